/*
 * Shows the bookmarked questions one per page in a ViewPager, reading them from the static list
 * BookmarkedListActivity.arrayList and opening at the list position passed in the "position"
 * extra. The field index tracks the shown page. The previous and next buttons, swiping, the go-to
 * dialog and an automatic advance 600 ms after a correct answer all move it, and each move also
 * refreshes the button visibility and the "n/total" counter in a custom action bar. Answer tallies
 * live in static fields of ViewPagerAdapter. Leaving after any attempt shows a score card, and its
 * Ok resets the tallies and returns to MainActivity. The text size is kept in the
 * "QuestionTextSize" preferences and applied by rebuilding the adapter, and the current question
 * can be shared as plain text.
 */
package com.pritetix.railway_exam.Activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.pritetix.railway_exam.Adapter.ViewPagerAdapter;
import com.pritetix.railway_exam.Helper.DBHelper;
import com.pritetix.railway_exam.Helper.ReaderViewPagerTransformer;
import com.pritetix.railway_exam.R;

public class BookmarkedMainContentActivity extends AppCompatActivity{

    /**
     * Replaced by savedTextSize whenever the text size changes; the score card reads its counts
     * through whichever instance is current.
     */
    ViewPagerAdapter viewPagerAdapter;
    ViewPager viewPager;
    /**
     * index is the zero-based list position of the page on screen; every navigation path keeps it
     * equal to the ViewPager's current item.
     */
    int index, currentlyopen = 0;
    DBHelper dbHelper;
    String QUESTION_TABLE = "question_table";
    TextView currentNumber;
    ImageView backButton,previous, next, share;

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    int textSize;
    ReaderViewPagerTransformer viewPagerTransformer;

    ShareDialog shareDialog;
    ImageView fb, whatsapp;

    ConnectivityManager cm;
    NetworkInfo activeNetwork;
    /**
     * Counts Facebook and WhatsApp share taps; with shareAddAfter at 1, showAd runs on every
     * second tap (1 is not above 1, 2 is) and the count returns to 0.
     */
    int shareCount=0, shareAddAfter = 1;
    /**
     * Bumped by each page selection and each go-to jump; showAd sets it back to 0 once it reaches
     * addAfter (4).
     */
    int count = 0;
    int addAfter = 4;

    //    Fb Ad
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, including the banner container.
        setContentView(R.layout.activity_bookmarked_main_content);

        //    Share dialog for fb
        shareDialog = new ShareDialog(BookmarkedMainContentActivity.this);

//        Facebook Ad
        adView = new AdView(this, getString(R.string.facebook_banner_id), AdSize.BANNER_HEIGHT_50);

//        Add the ad view to your activity layout
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);

//        Request an ad
        adView.loadAd();

        // initBanner attaches a listener to adView, so the AdView has to be created above before
        // this call.
        initBanner();

        //Define the control of the Activity as needed
        viewPager = findViewById(R.id.question_viewPager);
        previous  = findViewById(R.id.previous_button);
        next      = findViewById(R.id.next_button);
        share     = findViewById(R.id.share);

        fb        = findViewById(R.id.share_with_facebook);
        whatsapp  = findViewById(R.id.share_with_whatsapp);

        dbHelper = new DBHelper(this,MainActivity.DB_NAME);

        //For text size of the question
        sharedPreferences = getSharedPreferences("QuestionTextSize", MODE_PRIVATE);
        // The stored value is a position in the font size list, not a point size; 3 is used when
        // nothing has been saved yet.
        textSize = sharedPreferences.getInt("TEXT_SIZE", 3);

        Bundle extra = getIntent().getExtras();
        // The counters are static and a practice left without the score card's Ok keeps them, so
        // each practice starts from zero.
        setDefaultValue();
        if(extra != null) {
            // The extra is the zero-based position in the bookmarked list, so it can be passed
            // straight to setCurrentItem.
            index = currentlyopen = extra.getInt("position");
            // The button views are already found above, which setbtnvisibility needs.
            setbtnvisibility();

            viewPagerAdapter = new ViewPagerAdapter(BookmarkedListActivity.arrayList, BookmarkedMainContentActivity.this,textSize,
                    new ViewPagerAdapter.AnswerIsCorrect() {
                        @Override
                        public void isCorrct(boolean isCorrect) {
                            // Only a correct answer advances; a wrong one leaves the page in place
                            // so the reader can see the result.
                            if (isCorrect) {
                                viewPager.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The runnable reads index when it runs, 600 ms later, so
                                        // a move made in the meantime is respected and nothing
                                        // advances past the last question.
                                        if (index != BookmarkedListActivity.arrayList.size() - 1) {
                                            index++;
                                            viewPager.setCurrentItem(index);
                                            setbtnvisibility();

                                            currentlyopen++;
                                            changeTitleOfActionBar(index + 1, BookmarkedListActivity.arrayList.size());
                                        }
                                    }
                                }, 600);
                            }
                        }
                    });

            viewPager.setAdapter(viewPagerAdapter);
            // Needed after setAdapter, which would otherwise show the first page instead of the
            // tapped bookmark.
            viewPager.setCurrentItem(index);
            viewPager.setPageMargin(8);

            viewPagerTransformer = new ReaderViewPagerTransformer(ReaderViewPagerTransformer.TransformType.ZOOM);
            // Passing true draws pages in reverse order, which the zoom transform relies on for
            // overlapping pages.
            viewPager.setPageTransformer(true, viewPagerTransformer);

            // Builds the custom action bar, and with it the currentNumber view that page changes
            // later update. Example: opening the third of 10 bookmarks shows "3/10".
            changeTitleOfActionBar(index + 1, BookmarkedListActivity.arrayList.size());
        }

        // Listeners go on last, once the views and the adapter exist.
        initControl();
    }

    /**
     * Previous is hidden at index 0 and next at the last index, each shown again elsewhere, so a
     * jump between the ends leaves the right one visible. A one-item list hides both.
     */
    void setbtnvisibility(){
        if(index == 0){
            previous.setVisibility(View.INVISIBLE);
            next.setVisibility(index == BookmarkedListActivity.arrayList.size()-1 ? View.INVISIBLE : View.VISIBLE);
        }
        else if(index == BookmarkedListActivity.arrayList.size()-1){
            next.setVisibility(View.INVISIBLE);
            previous.setVisibility(View.VISIBLE);
        }
        else {
            previous.setVisibility(View.VISIBLE);
            next.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // With any answer recorded the back press opens the score card and stays on screen; the
        // activity closes only from the card's Ok.
        if (ViewPagerAdapter.getAttempted()!=0){
            showResult(viewPagerAdapter.getInCorrectAttempt(),viewPagerAdapter.getCorrectAttempt(), BookmarkedListActivity.arrayList.size());
        }
        else {
            finish();
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.course_main_content_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_TextSize){
            textSize();
        }
        else if (id == R.id.action_goto){
            initGoTo();
        }
        else if (id == R.id.action_share_app) {
            shareApp();
        }

        // Always hands the item to the superclass, so a handled item still returns its result.
        return super.onOptionsItemSelected(item);
    }

    private void shareApp() {
        // Plain-text send through a chooser, carrying only a fixed app store address rather than a
        // question.
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
        sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.example.quizapp");
        startActivity(Intent.createChooser(sendIntent, "Share via"));
    }

    private void initControl(){

        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard stops index from going below 0, even though setbtnvisibility already
                // hides this button on the first page.
                if(index!=0 ){
                    index--;
                    viewPager.setCurrentItem(index);
                    setbtnvisibility();

                    currentlyopen--;
                    changeTitleOfActionBar(index +1, BookmarkedListActivity.arrayList.size());
                }
            }
        });


        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same guard at the other end: index never goes past arrayList.size() - 1.
                if(index!= BookmarkedListActivity.arrayList.size()-1){
                    index++;
                    viewPager.setCurrentItem(index);
                    setbtnvisibility();

                    currentlyopen++;
                    changeTitleOfActionBar(index +1, BookmarkedListActivity.arrayList.size());
                }
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");

                // Builds the text from the question at index when tapped, so it always matches the
                // page on screen.
                String myQuestion = "Question :- \n"+BookmarkedListActivity.arrayList.get(index).getQuestion_string()
                        +"\n\nOptions :- \n A - "+BookmarkedListActivity.arrayList.get(index).getOption_a()+"\n B - "+ BookmarkedListActivity.arrayList.get(index).getOption_b()
                        +"\n C - "+BookmarkedListActivity.arrayList.get(index).getOption_c()+"\n D - "+BookmarkedListActivity.arrayList.get(index).getOption_d() +
                        "\n\n\n\nhttps://play.google.com/store/apps/details?id=com.example.quizapp";
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
                sendIntent.putExtra(Intent.EXTRA_TEXT, myQuestion);
                startActivity(Intent.createChooser(sendIntent, "Share via"));
            }
        });

        fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refreshes activeNetwork just before it is read; null means no active network, so
                // the error dialog shows instead of the share sheet.
                checkInternetConnection();
                if (activeNetwork != null) shareWithFB();
                else showErrorDialog();

                // The tap counts toward showAd whether or not a share actually opened.
                shareCount++;
                if(shareCount > shareAddAfter){
                    showAd();
                    shareCount = 0;
                }
            }
        });

        whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareWithWhatsapp();
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Runs on every scroll frame of a swipe, so count is reset as soon as it has
                // reached addAfter.
                showAd();
            }

            @Override
            public void onPageSelected(int position) {
                //update the index of the Activity
                currentlyopen = position+1;
                // setCurrentItem from the buttons, go-to and auto-advance also lands here, so
                // index is set twice on those paths with the same value.
                index = position;
                setbtnvisibility();

                // Only updates the text, relying on currentNumber from the last
                // changeTitleOfActionBar call.
                changeActionCurrentNumber(position+1, BookmarkedListActivity.arrayList.size());
                // Together with the go-to jump, this is what advances count toward addAfter.
                count++;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void changeTitleOfActionBar(int current, int size){

        ActionBar actionBar = getSupportActionBar();
        // Each call inflates a fresh custom view and replaces the previous one, so backButton and
        // currentNumber then point into the new view, and the new back button gets its listener.
        View view = getLayoutInflater().inflate(R.layout.custom_actionbar,null);
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);

        TextView textViewTitle = view.findViewById(R.id.actionbar_title);
        backButton = view.findViewById(R.id.back_button);
        // Same rule as onBackPressed: any recorded attempt shows the score card; otherwise the
        // activity closes with the slide animation.
        backButton.setOnClickListener(v -> {
            if (ViewPagerAdapter.getAttempted() !=  0)
                showResult(viewPagerAdapter.getInCorrectAttempt(),viewPagerAdapter.getCorrectAttempt(), BookmarkedListActivity.arrayList.size());
            else {
                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            }
        });

        currentNumber  = view.findViewById(R.id.content_number);

        textViewTitle.setText("Bookmarked Question");
        // current is one-based, so callers pass index + 1.
        currentNumber.setText(current+"/"+size);
        currentNumber.setVisibility(View.VISIBLE);

        actionBar.setCustomView(view,layoutParams);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
    }

    /**
     * Cheaper than changeTitleOfActionBar because it rewrites the existing counter view instead of
     * inflating a new bar.
     */
    private void changeActionCurrentNumber(int current, int total_content){
        currentNumber.setText(current+"/"+total_content);
    }

    //Method For Go To Question Number
    private void initGoTo() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(BookmarkedMainContentActivity.this);
        builder.setTitle("Go To Question Number");

        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.go_to_layout,null);

        //Get the go to EditText value
        final EditText input = view.findViewById(R.id.goto_editText);

        builder.setView(view);
        builder.setPositiveButton("Go", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog view still holds the typed text after dismiss, so reading the input
                // here still works.
                dialog.dismiss();
                String get_goto_value = input.getText().toString();
                if (!get_goto_value.isEmpty()) {
                    // Only empty input is checked before parsing. Text that is not a decimal int,
                    // such as a number beyond int range, counts as 0 and gets the range message.
                    int pos;
                    try { pos = Integer.parseInt(get_goto_value); } catch (NumberFormatException e) { pos = 0; }
                    // Example with 12 bookmarks: "5" opens index 4 and shows "5/12", while "0" or
                    // "13" shows "Please select between 1 to 12".
                    if (pos >= 1 && pos <= BookmarkedListActivity.arrayList.size()) {
                        index = pos - 1;//We doing -1 because ArrayList is start form 0, but we entered num/position from 1
                        viewPager.setCurrentItem(index);
                        setbtnvisibility();

                        changeTitleOfActionBar(pos, BookmarkedListActivity.arrayList.size());
                        // A go-to jump counts toward addAfter just like a swipe.
                        count++;
                    } else
                        Toast.makeText(BookmarkedMainContentActivity.this, "Please select between 1 to " + BookmarkedListActivity.arrayList.size(), Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(BookmarkedMainContentActivity.this, "Please enter the Question Number", Toast.LENGTH_SHORT).show();
            }
        });

        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        builder.show();
    }

    //Methods to configuring text size
    private void textSize(){
        // The custom dialog lists the sizes from R.array.fontsizelist as single-choice rows, with
        // the stored position checked.
        final Dialog textDialog = new Dialog(this,R.style.AlertDialogCustom);
        textDialog.setContentView(R.layout.custom_text_size);
        textDialog.setTitle("Joke Text Size");

        final ListView fontSizeList = textDialog.findViewById(R.id.fontList);
        Button dismiss_btn = textDialog.findViewById(R.id.dismiss_btn);

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_list_item_single_choice, getResources().getStringArray(R.array.fontsizelist));

        fontSizeList.setAdapter(arrayAdapter);
        // Same default as onCreate, so the checked row matches the size in use when nothing has
        // been saved.
        int pos = sharedPreferences.getInt("TEXT_SIZE",3);
        fontSizeList.setItemChecked(pos,true);
        textDialog.show();

        dismiss_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textDialog.dismiss();
            }
        });

        fontSizeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pages are rebuilt with the new size first, then the position is saved so the
                // next launch opens with it; the dialog stays open until dismissed.
                savedTextSize(position);

                editor = sharedPreferences.edit();
                editor.putInt("TEXT_SIZE",position);
                editor.apply();
            }
        });
    }

    private void savedTextSize(int pos){
        // Builds a new adapter with the same list and the same auto-advance callback as onCreate,
        // changing only the size.
        viewPagerAdapter = new ViewPagerAdapter(BookmarkedListActivity.arrayList, BookmarkedMainContentActivity.this,pos,
                new ViewPagerAdapter.AnswerIsCorrect() {
                    @Override
                    public void isCorrct(boolean isCorrect) {
                        if (isCorrect) {
                            viewPager.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (index != BookmarkedListActivity.arrayList.size() - 1) {
                                        index++;
                                        viewPager.setCurrentItem(index);
                                        setbtnvisibility();

                                        currentlyopen++;
                                        changeTitleOfActionBar(index + 1, BookmarkedListActivity.arrayList.size());
                                    }
                                }
                            }, 600);
                        }
                    }
                });

        viewPager.setAdapter(viewPagerAdapter);
        // Setting a new adapter returns the pager to its first page, so this puts the reader back
        // on the same question.
        viewPager.setCurrentItem(index);
        setbtnvisibility();

    }

    private void shareWithFB(){
        // When the share dialog cannot show link content, the tap does nothing.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setQuote("Question :- \n"+BookmarkedListActivity.arrayList.get(index).getQuestion_string()
                            +"\n\nOptions :- \n A - "+BookmarkedListActivity.arrayList.get(index).getOption_a()+"\n B - "+ BookmarkedListActivity.arrayList.get(index).getOption_b()
                            +"\n C - "+BookmarkedListActivity.arrayList.get(index).getOption_c()+"\n D - "+BookmarkedListActivity.arrayList.get(index).getOption_d()+"\n")
                    .setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=com.example.quizapp"))
                    .build();
            shareDialog.show(linkContent);  // Show facebook ShareDialog
        }
    }

    //Internet Dialog
    private void showErrorDialog(){
        final Dialog dialog = new Dialog(BookmarkedMainContentActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.internet_check_dialog);
        dialog.setCancelable(false);

        Button ok = dialog.findViewById(R.id.ok);
        TextView error_msg = dialog.findViewById(R.id.error_msg);
        error_msg.setText("Please Check Your Internet Connection");

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Stores both the manager and its active network in fields that the Facebook share click reads
     * right afterwards.
     */
    void checkInternetConnection(){
        cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        activeNetwork = cm.getActiveNetworkInfo();
    }

    private void shareWithWhatsapp() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");

        String myQuestion = "Question :- \n"+BookmarkedListActivity.arrayList.get(index).getQuestion_string()
                +"\n\nOptions :- \n A - "+BookmarkedListActivity.arrayList.get(index).getOption_a()+"\n B - "+ BookmarkedListActivity.arrayList.get(index).getOption_b()
                +"\n C - "+BookmarkedListActivity.arrayList.get(index).getOption_c()+"\n D - "+BookmarkedListActivity.arrayList.get(index).getOption_d()+
                "\n\n\nhttps://play.google.com/store/apps/details?id=com.example.quizapp";
        sendIntent.putExtra(Intent.EXTRA_TEXT, myQuestion);
        // Limiting the intent to the WhatsApp package skips the chooser; when the app is absent,
        // startActivity throws ActivityNotFoundException.
        sendIntent.setPackage("com.whatsapp");

        // The exception is caught so a missing app only shows a toast and the activity keeps
        // running.
        try {
            startActivity(sendIntent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(BookmarkedMainContentActivity.this, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
        }
        // Counted even when the app was missing, so the ad cadence follows taps rather than
        // completed shares.
        shareCount++;
        if(shareCount > shareAddAfter){
            showAd();
            shareCount = 0;
        }
    }

    //Method to show the score card of the attempts
    private void showResult(int wrong, int correct, int attempted) {
        // The third argument is the number of questions in the list, not the number answered;
        // unanswered ones are derived from it.
        AlertDialog.Builder builder = new AlertDialog.Builder(BookmarkedMainContentActivity.this);

        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View score_card = layoutInflater.inflate(R.layout.score_card,null);

        TextView wrong_score       = score_card.findViewById(R.id.wrong_score);
        TextView correct_score     = score_card.findViewById(R.id.correct_score);
        TextView unattempted_score = score_card.findViewById(R.id.unattemped_score);
        TextView total_score       = score_card.findViewById(R.id.total_score);

        wrong_score.setText(""+wrong);
        correct_score.setText(""+correct);
        // Example: 5 questions with 3 correct and 1 wrong shows 1 unattempted.
        unattempted_score.setText(""+(attempted-(wrong+correct)));
        // Each question is worth 10, so the same example shows "30/50".
        total_score.setText((correct*10)+"/"+(attempted*10));

        builder.setView(score_card);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The tallies are static, so they are cleared before leaving or the next practice
                // would start with them.
                setDefaultValue();
                Intent intent = new Intent(BookmarkedMainContentActivity.this, MainActivity.class);
                // CLEAR_TOP returns to an existing MainActivity and drops the screens above it,
                // instead of adding another copy on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            }
        });

        builder.show();

    }

    //set the value of attempt to default value
    private void setDefaultValue(){
        // All four static tallies go back to 0; onCreate and the score card's Ok both call this.
        ViewPagerAdapter.Attempted      = 0;
        ViewPagerAdapter.CorrectAttempt = 0;
        ViewPagerAdapter.IncorrectAttempt   = 0;
        ViewPagerAdapter.Score          = 0;
    }

    //Method to Show Add
    private void showAd() {
        // Only resets count once it has reached addAfter; the page and share handlers call it but
        // it shows nothing itself.
        if(count >= addAfter) {
            count = 0;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sets a fresh listener on the same AdView each time the activity resumes; the ad is
        // requested only once, in onCreate.
        initBanner();
    }

    // Facebook Ad initialization
    private void initBanner(){

        // Only errors are acted on, by printing the message to standard output; the load, click
        // and impression callbacks do nothing.
        AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                System.out.println("Fb error message  :"+adError.getErrorMessage());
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
        };

        // Attach the listener to the banner
        adView.setAdListener(adListener);

    }
}
