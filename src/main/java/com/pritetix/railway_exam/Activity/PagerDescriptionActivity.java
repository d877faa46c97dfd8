/*
 * Shows text items passed in the launching intent one per page in a ViewPager. It adds a page
 * counter in a custom action bar, previous and next buttons, a text size choice and sharing.
 * onCreate reads listPosition and pagerContent, builds CurrentViewPagerAdapter with the saved text
 * size index and opens at that position. Swipes and button presses both change CurrentIndex, and
 * then the counter and the button visibility are refreshed. Sharing goes to a system chooser, to
 * WhatsApp, or to the Facebook share dialog after a connectivity check. The banner and the
 * interstitial are created in onCreate and destroyed in onDestroy.
 */
package com.pritetix.railway_exam.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.pritetix.railway_exam.Adapter.CurrentViewPagerAdapter;
import com.pritetix.railway_exam.Helper.ReaderViewPagerTransformer;
import com.pritetix.railway_exam.R;

import java.util.ArrayList;

public class PagerDescriptionActivity extends AppCompatActivity implements View.OnClickListener {


    CurrentViewPagerAdapter currentAffairsAdapter;
    ReaderViewPagerTransformer viewPagerTransformer;
    ImageView backButton;
    ArrayList<String> pagerContent;
    ViewPager viewPager;
    TextView textView,currentNumber;
    /**
     * CurrentIndex is the zero-based page on screen, and the counter shows it plus one. textSize
     * is the fontsizelist position read at start.
     */
    int CurrentIndex , textSize;
    ImageView share, whatsapp , facebook , next , previous;
    ShareDialog shareDialog;
    NetworkInfo activeNetwork;
    ConnectivityManager cm;

    /**
     * count rises once per selected page, and showAd resets it when it reaches addAfter (4).
     * shareCount rises per share and is reset once it passes shareAddAfter (1), that is, on the
     * second share.
     */
    int count = 0, shareCount = 0, shareAddAfter = 1 , addAfter = 4;

    private AdView adView;
    private InterstitialAd interstitialAd;

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pager_description);

        adView = new AdView(this, getString(R.string.facebook_banner_id), AdSize.BANNER_HEIGHT_50);
        // This interstitial is loaded in initFullScreen and shown only from displayInterstitial or
        // onBackPressed.
        interstitialAd = new InterstitialAd(this, getString(R.string.facebook_fullscreen_id));

        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

        initBanner();

        initFullScreen();


        viewPager = findViewById(R.id.viewPager);
        shareDialog = new ShareDialog(this);

        previous = findViewById(R.id.bookmark_prevbtn);
        next = findViewById(R.id.bookmark_nextbtn);
        facebook  = findViewById(R.id.share_with_facebook);
        whatsapp = findViewById(R.id.share_with_whatsapp);
        share = findViewById(R.id.share_currentAffairs);


        // TEXT_SIZE is a position in the fontsizelist array, defaulting to 3.
        sharedPreferences = getSharedPreferences("QuestionTextSize", MODE_PRIVATE);
        textSize = sharedPreferences.getInt("TEXT_SIZE", 3);

        // Everything below needs the extras. Without them no adapter or listeners are set and
        // pagerContent stays null.
        if (getIntent().getExtras() != null) {
            // listPosition defaults to 0. pagerContent must arrive as a serialized ArrayList of
            // strings.
            CurrentIndex = getIntent().getIntExtra("listPosition" , 0);
            pagerContent = (ArrayList<String>)getIntent().getSerializableExtra("pagerContent");
            currentAffairsAdapter = new CurrentViewPagerAdapter(pagerContent , this , textSize);
            viewPager.setAdapter(currentAffairsAdapter);
            // Adds an 8 pixel gap between pages.
            viewPager.setPageMargin(8);
            viewPagerTransformer = new ReaderViewPagerTransformer(ReaderViewPagerTransformer.TransformType.ZOOM);
            // The ZOOM transform runs while pages scroll, and passing true makes the pager draw
            // later pages first.
            viewPager.setPageTransformer(true, viewPagerTransformer);
            viewPager.setCurrentItem(CurrentIndex);
            changeTitleOfActionBar(CurrentIndex + 1);
            setbtnvisibility();
            previous.setOnClickListener(this);
            next.setOnClickListener(this);
            share.setOnClickListener(this);
            whatsapp.setOnClickListener(this);
            facebook.setOnClickListener(this);

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    // Runs on every scroll frame; showAd here only resets count once it reaches
                    // addAfter.
                    showAd();

                }

                @Override
                public void onPageSelected(int position) {

                    // Swipes and setCurrentItem calls from the buttons both arrive here. So
                    // CurrentIndex, the counter and the buttons are refreshed again even after
                    // nextButton or previousButton has already done it.
                    CurrentIndex = position;

                    setbtnvisibility();

                    changeTitleOfActionBar(CurrentIndex + 1);

                    count++;

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

        }
    }

    /**
     * Previous is hidden on the first page and next on the last, each shown again elsewhere, so a
     * single page hides both. A middle page shows both.
     */
    void setbtnvisibility(){
        if (CurrentIndex == 0){
            previous.setVisibility(View.INVISIBLE);
            next.setVisibility(CurrentIndex == pagerContent.size() - 1 ? View.INVISIBLE : View.VISIBLE);
        } else if (CurrentIndex == pagerContent.size() - 1){
            next.setVisibility(View.INVISIBLE);
            previous.setVisibility(View.VISIBLE);
        }
        else {
            previous.setVisibility(View.VISIBLE);
            next.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu holds the action_TextSize item handled below.
        getMenuInflater().inflate(R.menu.current_affairs_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the text size item is handled here; every item then goes on to the superclass.
        if (item.getItemId() == R.id.action_TextSize)
            textSize();

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();
        if (id == R.id.share_currentAffairs) {
            share();

        } else if (id == R.id.share_with_whatsapp) {
            shareWithWhatsapp();

        } else if (id == R.id.share_with_facebook) {
            // activeNetwork is refreshed just before use. Null means no active network, and the
            // error dialog shows instead of the share.
            checkInternetConnection();
            if (activeNetwork != null) {
                shareWithFB();
            } else {
                showErrorDialog();
            }
            // Counted whether or not the share went ahead. On the second tap shareCount passes 1
            // and is reset to 0 here, and showAd also resets count if it has reached 4.
            shareCount++;
            if (shareCount > shareAddAfter) {
                showAd();
                shareCount = 0;
            }

        } else if (id == R.id.bookmark_nextbtn) {
            nextButton();
        } else if (id == R.id.bookmark_prevbtn) {
            previousButton();
        }
    }

    /**
     * There is no bound check here. It relies on setbtnvisibility hiding the button on the first
     * page, so CurrentIndex does not drop below 0. setCurrentItem also fires onPageSelected, which
     * adds one to count.
     */
    private void previousButton() {

        CurrentIndex--;

        viewPager.setCurrentItem(CurrentIndex);

        changeTitleOfActionBar(CurrentIndex+1);

        setbtnvisibility();

    }

    /**
     * Sends a fixed store link text through the system chooser.
     */
    private void shareApp() {

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = "https://play.google.com/store/apps/details?id=com.example.quizapp";
        String shareSub = "Subject Here";
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }

    /**
     * It relies on setbtnvisibility hiding the button on the last page, so CurrentIndex stays
     * within pagerContent.
     */
    private void nextButton() {

        CurrentIndex++;

        viewPager.setCurrentItem(CurrentIndex);

        changeTitleOfActionBar(CurrentIndex+1);

        setbtnvisibility();

    }

    /**
     * The dialog lists fontsizelist with the saved position checked. Each tap rebuilds the pager
     * at that size and saves the position, and the dialog stays open until its dismiss button is
     * pressed.
     */
    private void textSize() {
        final Dialog dialog = new Dialog(this, R.style.AlertDialogCustom);
        dialog.setContentView(R.layout.custom_text_size);
        dialog.setTitle("Joke Text Size");
        ListView listView = dialog.findViewById(R.id.fontList);
        Button dialogButton = dialog.findViewById(R.id.dismiss_btn);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, getResources().getStringArray(R.array.fontsizelist)));
        listView.setItemChecked(sharedPreferences.getInt("TEXT_SIZE", 3), true);
        dialog.show();
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The pager is rebuilt with the tapped position before the preference is written.
                // apply() stores it asynchronously, and onCreate reads it back on the next start.
                savedTextSize(position);
                editor = sharedPreferences.edit();
                editor.putInt("TEXT_SIZE", position);
                editor.apply();
            }
        });
    }

    /**
     * Setting a new adapter puts the pager back at its first page, so CurrentIndex is restored
     * right after. The new adapter gets the same list with the chosen size index.
     */
    private void savedTextSize(int size) {

        currentAffairsAdapter = new CurrentViewPagerAdapter(pagerContent, PagerDescriptionActivity.this, size);
        viewPager.setAdapter(currentAffairsAdapter);
        viewPager.setCurrentItem(CurrentIndex);
        setbtnvisibility();

    }

    /**
     * A fresh action bar view is inflated on each call, and that happens on every page change. The
     * counter reads num/size; for example, CurrentIndex 2 with 10 items shows 3/10.
     */
    private void changeTitleOfActionBar(int num) {

        /* Replace titlebar with custom titlebar*/
        final ActionBar actionBar = getSupportActionBar();
        final View actionBarView = getLayoutInflater().inflate(R.layout.custom_actionbar, null);
        final ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT,
                Gravity.CENTER);
        TextView titleTextview = actionBarView.findViewById(R.id.actionbar_title);
        backButton = actionBarView.findViewById(R.id.back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
            }
        });
        currentNumber = actionBarView.findViewById(R.id.content_number);
        titleTextview.setText("करेंट अफेयर्स");
        currentNumber.setText(num +"/"+ pagerContent.size());
        currentNumber.setVisibility(View.VISIBLE);
        actionBar.setCustomView(actionBarView, layoutParams);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
    }

    /**
     * shareCount rises first, so showAdd can reset it to 0 once it passes shareAddAfter. The
     * message is the current page's text followed by a store link.
     */
    private void share() {
        shareCount++;
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = "Latest Current Affair :- \n\n"+ pagerContent.get(CurrentIndex)+"\n\n\n"+"https://play.google.com/store/apps/details?id=com.example.quizapp";
        String shareSub = "Subject Here";
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
        showAdd();
    }

    private void showAdd() {
        if (shareCount > shareAddAfter)
            shareCount=0;
    }

    /**
     * If canShow returns false for link content, nothing is shown.
     */
    private void shareWithFB(){
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setQuote("Latest Current Affairs :- \n\n" + pagerContent.get(CurrentIndex))
                    .setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=com.example.quizapp"))
                    .build();
            shareDialog.show(linkContent);
        }
    }

    /**
     * The dialog is not cancelable, so only its OK button closes it.
     */
    private void showErrorDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.internet_check_dialog);
        dialog.setCancelable(false);
        Button dialogButton = dialog.findViewById(R.id.ok);
        TextView textView = dialog.findViewById(R.id.error_msg);
        textView.setText("Please Check Your Internet Connection");
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * getActiveNetworkInfo returns null when no network is active. onClick reads the result from
     * activeNetwork.
     */
    void checkInternetConnection() {
        cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        activeNetwork = cm.getActiveNetworkInfo();
    }

    private void shareWithWhatsapp() {
        Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
        whatsappIntent.setType("text/plain");
        // setPackage limits the intent to WhatsApp. If that app is absent, startActivity throws
        // ActivityNotFoundException, which the catch turns into a toast.
        whatsappIntent.setPackage("com.whatsapp");
        String shareBody = "Latest Current Affairs :- \n\n"+pagerContent.get(CurrentIndex)+"\n\n\n"+"https://play.google.com/store/apps/details?id=com.example.quizapp";
        whatsappIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        try {
            startActivity(whatsappIntent);
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(this, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
        }
        // Counted whether or not the app opened, and reset to 0 once it passes shareAddAfter.
        shareCount++;
        if (shareCount > shareAddAfter) {
            shareCount = 0;
        }
    }

    /**
     * Only resets count to 0 once it has reached addAfter.
     */
    private void showAd() {
        if (count >= addAfter)
            count = 0;
    }

    public void displayInterstitial() {
        // show() is called only after the ad reports itself loaded.
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume attaches a new listener to the banner in place of the previous one.
        initBanner();
    }

    private void initBanner(){
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                System.out.println("Fb error message  :" + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }
        });
    }

    private void initFullScreen(){
        // The listener is set before loadAd so that load events reach it. Only errors are acted
        // on, by printing them.
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                System.out.println("Fb error message  :" + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }
        });

        // initialize the request for loading the ad.
        interstitialAd.loadAd();
    }

    @Override
    protected void onDestroy() {
        // Both ads are destroyed before the superclass tears the activity down.
        adView.destroy();
        interstitialAd.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The screen closes, and the interstitial shows if one has loaded.
        super.onBackPressed();
        interstitialAd.show();
    }
}
