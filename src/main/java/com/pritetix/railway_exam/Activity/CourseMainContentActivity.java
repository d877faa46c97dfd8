/*
 * Runs a practice quiz for one sub-category. onCreate reads that sub-category's rows from the
 * local SQLite question table into mainContent and hands them to a QuizViewPagerAdapter, which
 * shows one question per page. The field index holds the visible page, and the arrow buttons,
 * bookmark star, share actions, go-to dialog and the counter in the custom action bar all read it.
 * Answer tallies live in static fields of the adapter. Leaving through the system back or the
 * action bar's back arrow shows a score card once anything was attempted, and its Ok writes date,
 * time and counts into the latest-score table before the screen closes.
 */
package com.pritetix.railway_exam.Activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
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
import android.widget.ProgressBar;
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
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pritetix.railway_exam.Adapter.QuizViewPagerAdapter;
import com.pritetix.railway_exam.Helper.DBHelper;
import com.pritetix.railway_exam.Helper.QuizDatabaseModel;
import com.pritetix.railway_exam.Helper.ReaderViewPagerTransformer;
import com.pritetix.railway_exam.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CourseMainContentActivity extends AppCompatActivity {
    /**
     * Name of the table that storeTestDetailsInDatabase updates through the six upDate*ToTable
     * methods.
     */
    String LATEST_TEST_SCORE = "latest_test_score";
    ViewPager viewPager;
    QuizViewPagerAdapter viewPagerAdapter;
    ReaderViewPagerTransformer viewPagerTransformer;
    String title = "";

    /**
     * Stays null when the sub-category has no rows, and onCreate uses that null to close the
     * screen.
     */
    List<QuizDatabaseModel> mainContent;

    DBHelper myDb;
    ProgressBar pd;

    /**
     * currentlyopen is the 1-based number of the visible page and is set to position + 1 in
     * onPageSelected.
     */
    int currentpos = 0,currentlyopen = 0;
    /**
     * When true, the score card's Ok finishes the screen and onCreate skips the analytics event.
     */
    boolean giveTestNowSource;

    private AdView adView;
    private InterstitialAd interstitialAd;

    ImageView previous,next,share,fb,whatsapp,backButton,bookmark;
    TextView questionCounter;
    ShareDialog shareDialog;

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Index into the font-size list, read from the "TEXT_SIZE" preference with 3 as the default
     * and passed to every adapter built here.
     */
    int textSize;


    FirebaseAnalytics firebaseAnalytics;
    String QUESTION_TABLE = "question_table";

    /**
     * SpeedMode flag from the intent, handed unchanged to each QuizViewPagerAdapter.
     */
    boolean state;
    ConnectivityManager cm;
    /**
     * Filled by checkInternetConnection; a null value there means no active network and leads to
     * the error dialog.
     */
    NetworkInfo activeNetwork;
    /**
     * shareCount counts share-button taps, and the ad check runs once it exceeds shareAddAfter, so
     * on the second tap with the value 1.
     */
    int shareCount = 0,shareAddAfter = 1;
    /**
     * count grows by one per page selection and per go-to jump, and showAd acts once it reaches
     * addAfter. index is the 0-based current page.
     */
    int count = 0,addAfter = 4,pos =0,index=0;

    /**
     * Filled by getBookmarkedInfo with only id and bookmark flag per row.
     */
    List<QuizDatabaseModel> secondaryContent;
    TextView currentNumber;
    /**
     * Question id reported by the adapter for the shown question; toogleBookmark and
     * addorRemoveBookmark both act on this id.
     */
    int questionIndexId;

    /**
     * A second helper on the same database name. myDb serves only isBookmarked and is closed after
     * each lookup, while this one does the queries, bookmark writes and score updates.
     */
    DBHelper dbHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_main_content);

        //Ad Implement...
        adView = new AdView(this, getString(R.string.facebook_banner_id), AdSize.BANNER_HEIGHT_50);
        // The interstitial gets its listener and starts loading in initFullScreen; it is shown
        // from onBackPressed.
        interstitialAd = new InterstitialAd(this,getString(R.string.facebook_fullscreen_id));

        LinearLayout adContainer = findViewById(R.id.banner_container);
        // The banner must be inside the container before loadAd so it has a place in the layout
        // when it arrives.
        adContainer.addView(adView);
        adView.loadAd();

        initBanner();
        initFullScreen();

        viewPager = findViewById(R.id.question_viewPager);
        shareDialog = new ShareDialog(this);

        previous = findViewById(R.id.previous_button);
        next = findViewById(R.id.next_button);
        share = findViewById(R.id.share);
        fb = findViewById(R.id.share_with_facebook);
        whatsapp = findViewById(R.id.share_with_whatsapp);

        sharedPreferences = getSharedPreferences("QuestionTextSize", MODE_PRIVATE);
        // 3 is the default index; the text-size dialog checks the same default.
        textSize = sharedPreferences.getInt("TEXT_SIZE",3);

        //Firebase Analytics
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        myDb = new DBHelper(this,MainActivity.DB_NAME);

        Bundle bundle = getIntent().getExtras();
        dbHelper = new DBHelper(this,MainActivity.DB_NAME);
        // Without extras nothing below runs, so the pager gets no adapter and the arrow buttons
        // get no listeners.
        if (bundle != null) {
            pos = bundle.getInt("MainContentPosition");
            state = bundle.getBoolean("SpeedMode");
            giveTestNowSource  = bundle.getBoolean("GiveTestNowActivity",false);
            if(giveTestNowSource) {
                title = bundle.getString("SelectedCourse");
                getTheContentOfSelectedCategory(bundle.getInt("SubCategoryId"),QUESTION_TABLE);
            }else {
                title = bundle.getString("SelectedCourse");
                getTheContentOfSelectedCategory(bundle.getInt("SubCategoryId"),QUESTION_TABLE);

                //Firebase Analytics
                firebase_Analytics(bundle.getInt("SubCategoryId"),title);
            }
            // Both branches load the same table; only the non-test path logs analytics.
            // A sub-category with no questions has nothing to practise, so the screen closes.
            if (mainContent == null) {
                Toast.makeText(this, "Nothing found", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            currentlyopen = 1;
            // The counters are static and a quiz left without the score card's Ok keeps them, so
            // each quiz starts from zero.
            setDefaultValue();
            // The adapter reports three things back: whether an answer was right, which question
            // id is shown, and when a question's time runs out.
            viewPagerAdapter = new QuizViewPagerAdapter(mainContent, this,textSize,state, new QuizViewPagerAdapter.CheckAnswerIsCorrect() {
                @Override
                public void isCorrect(boolean value) {
                    if(value){
                        // After a right answer it waits 600 ms, then moves one page on; the index
                        // check keeps the pager still on the last question.
                        viewPager.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (index != mainContent.size() - 1) {
                                    viewPager.setCurrentItem(index + 1);
                                    setbtnvisibility();
                                }
                            }
                        },600);
                    }
                }
            }, new QuizViewPagerAdapter.CheckQuestionIndexId() {
                @Override
                public void getIndexId(int value) {
                    // Storing the id first matters because toogleBookmark looks up the bookmark
                    // flag for questionIndexId.
                    questionIndexId  = value;
                    toogleBookmark();
                }
            }, new QuizViewPagerAdapter.IsTimeUp() {
                @Override
                public void isTimeUp(boolean up) {
                    // A timed-out question moves the pager one page on from index.
                    viewPager.setCurrentItem(index+1);
                }
            });
            viewPager.setAdapter(viewPagerAdapter);
            viewPager.setPageMargin(8);
            viewPagerTransformer = new ReaderViewPagerTransformer(ReaderViewPagerTransformer.TransformType.ZOOM);
            // The first argument asks the pager to draw pages in reverse order while the zoom
            // transform runs.
            viewPager.setPageTransformer(true, viewPagerTransformer);
            setbtnvisibility();
            // The counter starts at "1/N", with N the number of loaded questions.
            changeTitleOfActionBar(title, index+1,mainContent.size());
            // Listeners are attached only after the adapter is set, since the page listener and
            // the share buttons read mainContent and viewPagerAdapter.
            initControl();
        }
    }

    @Override
    public void onBackPressed() {
        // With any attempt the score card opens and the screen waits for its Ok. With none the
        // screen closes with the slide animation.
        if(QuizViewPagerAdapter.getAttempted() != 0) {
            // The attempt counters are static on the adapter, so they outlive this activity. The
            // result dialog resets them when its OK button is pressed, and onCreate on each start.
            showResult(QuizViewPagerAdapter.getInCorrectAttempt(), QuizViewPagerAdapter.getCorrectAttempt(), mainContent.size());
            interstitialAd.show();
        }else {
            finish();
            overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
            super.onBackPressed();
            interstitialAd.show();
        }
    }

    /**
     * Inflates a fresh custom view on every call, so backButton, currentNumber and bookmark always
     * point at the newest views. The new star shows the layout's image until toogleBookmark next
     * runs.
     */
    private void changeTitleOfActionBar(String title,int current_position,int total_size) {
        //display custom title on action bar
        ActionBar actionBar = getSupportActionBar();
        View actionBarView = getLayoutInflater().inflate(R.layout.custom_actionbar,null);
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        TextView textView = actionBarView.findViewById(R.id.actionbar_title);

        backButton = actionBarView.findViewById(R.id.back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as onBackPressed, but without showing the interstitial.
                if(QuizViewPagerAdapter.getAttempted() != 0) {
                    showResult(QuizViewPagerAdapter.getInCorrectAttempt(), QuizViewPagerAdapter.getCorrectAttempt(), mainContent.size());
                }else {
                    finish();
                    overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);

                }
            }
        });
        currentNumber = actionBarView.findViewById(R.id.content_number);
        bookmark = actionBarView.findViewById(R.id.bookmark_btn);

        textView.setText(title);
        currentNumber.setText(current_position + "/" + total_size);
        currentNumber.setVisibility(View.VISIBLE);
        bookmark.setVisibility(View.VISIBLE);

        actionBar.setCustomView(actionBarView,layoutParams);
        // Custom view display is switched on and the default title off, so only the inflated
        // layout shows.
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

        bookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addorRemoveBookmark();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Attaches the banner listener again each time the screen returns to the foreground.
        initBanner();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.course_main_content_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Ids not listed here fall through to the call on the superclass.
        switch (item.getItemId()){
            case R.id.action_TextSize:
                textSize();
                break;
            case R.id.action_goto:
                initGoTo();
                break;
            case R.id.action_share_app:
                shareApp();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Previous is hidden on the first page and next on the last, each shown again elsewhere, so a
     * jump between the ends leaves the right one visible. A middle page shows both.
     */
    void setbtnvisibility() {
        if (index == 0) {
            previous.setVisibility(View.INVISIBLE);
            // With a single question index 0 is also the last page, so both arrows are hidden.
            next.setVisibility(index == mainContent.size() - 1 ? View.INVISIBLE : View.VISIBLE);
        } else if (index == mainContent.size() - 1) {
            next.setVisibility(View.INVISIBLE);
            previous.setVisibility(View.VISIBLE);
        } else {
            previous.setVisibility(View.VISIBLE);
            next.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps columns by position: 0 id, 1 category id, 2 question, 3 to 6 options A to D, 7 answer,
     * 9 bookmark flag. Column 8 is not read, so the table's column order must match this mapping.
     */
    private void getTheContentOfSelectedCategory(int subCategory, String tableName) {
        Cursor cursor = getAllData(tableName,subCategory);
        // An empty result returns before mainContent is created, leaving it null for onCreate's
        // check.
        if (cursor.getCount() == 0) {
            Log.e("Sorry No Data Found","");
            cursor.close();
            return;
        }
        mainContent = new ArrayList<>();
        while (cursor.moveToNext()) {
            QuizDatabaseModel info = new QuizDatabaseModel();
            info.setId(cursor.getInt(0));
            info.setCategory_id(cursor.getString(1));
            info.setQuestion_string(cursor.getString(2));
            info.setOption_a(cursor.getString(3));
            info.setOption_b(cursor.getString(4));
            info.setOption_c(cursor.getString(5));
            info.setOption_d(cursor.getString(6));
            info.setAnswer(cursor.getString(7));
            info.setBookmark(cursor.getInt(9));
            mainContent.add(info);
        }
        cursor.close();
    }

    /**
     * Runs the same sub-category query but keeps only id and bookmark flag. On an empty result
     * secondaryContent keeps its previous value.
     */
    private void getBookmarkedInfo(String tableName,int subCategoryId) {
        Cursor cursor = getAllData(tableName,subCategoryId);
        if (cursor.getCount() == 0) {
            Log.e("Sorry No Data Found","");
            return;
        }
        secondaryContent = new ArrayList<>();
        while (cursor.moveToNext()) {
            QuizDatabaseModel info = new QuizDatabaseModel();
            info.setId(cursor.getInt(0));
            info.setBookmark(cursor.getInt(9));
            secondaryContent.add(info);
        }
        dbHelper.close();
    }

    /**
     * Returns the open cursor, so each caller must close it.
     */
    private Cursor getAllData(String tableName,int subCategoryId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // subCategoryId is an int, so only digits reach the SQL. tableName is always one of this
        // class's table constants.
        return db.rawQuery("select * from " + tableName + " where sub_category_id=" + subCategoryId, null);
    }

    /**
     * A filled star marks a bookmarked question and an outlined star one that is not.
     */
    private void toogleBookmark() {
        Log.e("ToogleBookmarkId",""+questionIndexId);
        if(isBookmarked(questionIndexId)){
            Log.e("Bookmarked","false");
            bookmark.setImageResource(R.drawable.white_star);
        }else {
            Log.e("Bookmarked","true");
            bookmark.setImageResource(R.drawable.white_star_border);
        }
    }

    /**
     * Reads the stored flag for questionIndexId and writes the opposite through dbHelper, 1 to add
     * and 0 to remove, switching the icon to match before the write.
     */
    private void addorRemoveBookmark() {
        if(isBookmarked(questionIndexId)){
            bookmark.setImageResource(R.drawable.white_star_border);
            dbHelper.upDateToTable(0,questionIndexId,QUESTION_TABLE);
            isBookmarked(questionIndexId);
            Toast.makeText(this, "Bookmark removed", Toast.LENGTH_SHORT).show();
        }else {
            bookmark.setImageResource(R.drawable.white_star);
            dbHelper.upDateToTable(1,questionIndexId,QUESTION_TABLE);
            isBookmarked(questionIndexId);
            Toast.makeText(this, "Bookmarked", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * When several rows match, the last one decides. myDb is closed after every lookup.
     */
    private boolean isBookmarked(int questionId) {
        // Stays false when no row has this id, so an unknown question shows as not bookmarked.
        boolean b = false;
        Cursor cursor = myDb.getDesiredColumn(QUESTION_TABLE,questionId);
        if (cursor.moveToFirst()) {
            do {
                // Column 9 holds the flag; any non-zero value counts as bookmarked.
                b = cursor.getInt(9)!=0;
            } while (cursor.moveToNext());
        }
        cursor.close();
        myDb.close();
        return b;
    }

    /**
     * Logs a SELECT_CONTENT event with the sub-category id and title as item id and name.
     */
    private void firebase_Analytics(int id,String title){
        Bundle bundle = new Bundle();
        bundle.putInt(FirebaseAnalytics.Param.ITEM_ID,id);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME,title);
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT,bundle);

        firebaseAnalytics.setAnalyticsCollectionEnabled(true);
        // The minimum session length is 5000 ms and the session timeout is 1000000 ms, about 16.7
        // minutes. The user id is the signed-in user's.
        firebaseAnalytics.setMinimumSessionDuration(5000);
        firebaseAnalytics.setSessionTimeoutDuration(1000000);
        firebaseAnalytics.setUserId(getSharedPreferences("MyPrefs", MODE_PRIVATE).getString("phoneKey", null));
        // Tags later events with the quiz category title as a user property.
        firebaseAnalytics.setUserProperty("Quiz Category",title);
    }

    private void initControl() {
        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard keeps a tap on the first page from asking for page -1.
                if (index != 0) {
                    viewPager.setCurrentItem(index - 1);
                    setbtnvisibility();
                }
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (index != mainContent.size() - 1) {
                    viewPager.setCurrentItem(index + 1);
                    setbtnvisibility();
                }
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the current question and its four options as plain text, followed by the
                // store link, through the system chooser.
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                String shareText = "Question :- \n" + mainContent.get(index).getQuestion_string() + "\n\n"
                        + "Options :- \n A - " + mainContent.get(index).getOption_a() + "\n B - "
                        + mainContent.get(index).getOption_b() + "\n C - "
                        + mainContent.get(index).getOption_c() + "\n D - "
                        + mainContent.get(index).getOption_d() + "\n\n\n\n"
                        + "https://play.google.com/store/apps/details?id=com.example.quizapp";
                share.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
                share.putExtra(Intent.EXTRA_TEXT, shareText);
                startActivity(Intent.createChooser(share, "Share via"));
            }
        });

        fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked on every tap, so the share dialog opens only when a
                // network is active; otherwise the error dialog shows.
                checkInternetConnection();
                if (activeNetwork != null) {
                    shareWithFB();
                } else {
                    showErrorDialog();
                }
                //check fullscreen add
                shareCount++;
                // Example with shareAddAfter 1: first tap leaves shareCount at 1; the second makes
                // it 2, calls showAd and resets it to 0.
                if (shareCount > shareAddAfter) {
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
                // This callback fires many times during one swipe. showAd acts only while count is
                // at least addAfter and resets count to 0, so a swipe triggers it at most once.
                showAd();
            }

            @Override
            public void onPageSelected(int position) {
                // index is set before setbtnvisibility and the counter update, because both read
                // the current page from it.
                currentlyopen = position + 1;
                int current_index = position + 1;
                index = position;
                toogleBookmark();
                setbtnvisibility();
                changeActionCurrentNumber(current_index,mainContent.size());
                // Example: four page changes bring count from 0 to 4, which meets addAfter and
                // lets the next scroll callback run displayInterstitial.
                count = count + 1;
                // Tells the adapter which page is now showing.
                viewPagerAdapter.pageChanged(position);
                Log.e("Page Selected Called","true");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Updates only the text of the current counter view; the star image is set by toogleBookmark.
     */
    private void changeActionCurrentNumber(int pos,int size) {
        currentNumber.setText(pos + "/" + size);
        bookmark.setVisibility(View.VISIBLE);
    }

    private void textSize() {
        final Dialog dialog = new Dialog(this,R.style.AlertDialogCustom);
        dialog.setContentView(R.layout.custom_text_size);
        dialog.setTitle("Joke Text Size");

        ListView list = dialog.findViewById(R.id.fontList);
        Button dissmisbtn = dialog.findViewById(R.id.dismiss_btn);

        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, getResources().getStringArray(R.array.fontsizelist)));
        // Checks the saved choice, using the same default of 3 as onCreate, so the list opens on
        // the size in use.
        list.setItemChecked(sharedPreferences.getInt("TEXT_SIZE",3), true);

        dialog.show();
        dissmisbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                //React to item selection
                savedTextSize(position);
                editor = sharedPreferences.edit();
                editor.putInt("TEXT_SIZE",position);
                editor.apply();
            }
        });
    }

    private void savedTextSize(int size) {
        textSize = size;
        // Builds a new adapter with the same list and flag, changing only the text size, since the
        // size is fixed when an adapter is built. The id callback here only stores the id.
        viewPagerAdapter = new QuizViewPagerAdapter(mainContent, this, textSize,state, new QuizViewPagerAdapter.CheckAnswerIsCorrect() {
            @Override
            public void isCorrect(boolean value) {
                if(value){
                    viewPager.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (index != mainContent.size() - 1) {
                                viewPager.setCurrentItem(index + 1);
                                setbtnvisibility();
                            }
                        }
                    },600);
                }
            }
        }, new QuizViewPagerAdapter.CheckQuestionIndexId() {
            @Override
            public void getIndexId(int value) {
                questionIndexId  = value;
            }
        }, new QuizViewPagerAdapter.IsTimeUp() {
            @Override
            public void isTimeUp(boolean up) {
                viewPager.setCurrentItem(index+1);
            }
        });
        viewPager.setAdapter(viewPagerAdapter);
        // Puts the pager back on the question that was showing before the new adapter was set.
        viewPager.setCurrentItem(index);
        setbtnvisibility();
    }

    private void initGoTo() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Go To Question Number");
        View view = LayoutInflater.from(this).inflate(R.layout.go_to_layout, null);
        final EditText input = view.findViewById(R.id.goto_editText);
        alert.setView(view);
        alert.setPositiveButton("Go", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                String text = input.getText().toString();
                // Empty input gets its own message instead of the range message.
                if (!text.isEmpty()) {
                    // Text that is not a decimal int counts as 0. The range check then limits the
                    // number to 1..size.
                    int pos;
                    try { pos = Integer.parseInt(text); } catch (NumberFormatException e) { pos = 0; }
                    if (pos >= 1 && pos <= mainContent.size()) {
                        //Position starts with 1 while viewers starts with 0
                        viewPager.setCurrentItem(pos - 1);
                        setbtnvisibility();
                        // Rebuilds the action bar with the chosen number, since the counter shows
                        // position, not index. The jump also counts toward the ad counter.
                        changeTitleOfActionBar(title,pos,mainContent.size());
                        count = count + 1;
                    } else {
                        Toast.makeText(CourseMainContentActivity.this, "Please select between 1 to " + mainContent.size(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(CourseMainContentActivity.this, "Please enter the Question Number", Toast.LENGTH_SHORT).show();
                }
            }
        });
        alert.setNegativeButton(android.R.string.cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        alert.show();
    }

    private void shareWithFB() {
        // When the share dialog cannot show link content, the tap does nothing and gives no
        // message.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent content = new ShareLinkContent.Builder()
                    .setQuote("Question :- \n" + mainContent.get(index).getQuestion_string() + "\n\n"
                            + "Options :- \n A - " + mainContent.get(index).getOption_a() + "\n B - "
                            + mainContent.get(index).getOption_b() + "\n C - "
                            + mainContent.get(index).getOption_c() + "\n D - "
                            + mainContent.get(index).getOption_d() + "\n")
                    .setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=com.example.quizapp"))
                    .build();
            shareDialog.show(content);
        }
    }

    private void showErrorDialog() {
        // The dialog cannot be cancelled by back or an outside tap, so only its OK button closes
        // it.
        final Dialog d = new Dialog(this);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.internet_check_dialog);
        d.setCancelable(false);
        Button ok = d.findViewById(R.id.ok);
        TextView errorMsg = d.findViewById(R.id.error_msg);
        errorMsg.setText("Please Check Your Internet Connection");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });
        d.show();
    }

    void checkInternetConnection() {
        cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // Leaves activeNetwork null when there is no active network; the Facebook share tap reads
        // that field right after.
        activeNetwork = cm.getActiveNetworkInfo();
    }

    private void shareWithWhatsapp() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        // setPackage limits the intent to one app. If it is absent, startActivity throws
        // ActivityNotFoundException, which becomes the toast below.
        sendIntent.setPackage("com.whatsapp");
        String shareText = "Question :- \n" + mainContent.get(index).getQuestion_string() + "\n\n"
                + "Options :- \n A - " + mainContent.get(index).getOption_a() + "\n B - "
                + mainContent.get(index).getOption_b() + "\n C - "
                + mainContent.get(index).getOption_c() + "\n D - "
                + mainContent.get(index).getOption_d() + "\n\n\n"
                + "https://play.google.com/store/apps/details?id=com.example.quizapp";
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        try {
            startActivity(sendIntent);
        }
        catch(ActivityNotFoundException ex){
            Toast.makeText(this, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
        }

        //show an ad once shareCount exceeds shareAddAfter
        shareCount = shareCount + 1;
        // The counter advances even when the share failed, and it is the same counter the Facebook
        // button uses.
        if (shareCount > shareAddAfter) {
            showAd();
            shareCount = 0;
        }
    }

    /**
     * Shares only the store link, not the current question.
     */
    private void shareApp(){
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
        share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.example.quizapp");
        startActivity(Intent.createChooser(share, "Share via"));
    }

    /**
     * Example: 20 questions, 7 right and 3 wrong gives score 70, unattempted 10, attempted 10 and
     * the total shown as "70/200". Each right answer is worth 10.
     */
    private void showResult(int incorrect_answers, int correct_answer_number,int totalQuestions) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        View score_card = LayoutInflater.from(this).inflate(R.layout.score_card, null);
        TextView wrong_score = score_card.findViewById(R.id.wrong_score);
        TextView correct_score = score_card.findViewById(R.id.correct_score);
        TextView unattempted_score = score_card.findViewById(R.id.unattemped_score);
        TextView total_score = score_card.findViewById(R.id.total_score);

        int score = correct_answer_number * 10;
        int unAttempted = totalQuestions - (incorrect_answers + correct_answer_number);
        // Equals incorrect plus correct, because unAttempted was taken from the same total.
        int attempted_question = totalQuestions - unAttempted;

        wrong_score.setText(""+incorrect_answers);
        correct_score.setText(""+correct_answer_number);
        unattempted_score.setText(""+unAttempted);
        total_score.setText(score +"/"+ totalQuestions*10);

        alertDialog.setView(score_card);
        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The static counters are cleared first; the values to store are already held in
                // this method's parameters and locals.
                setDefaultValue();
                // The current page's question supplies the category id that picks the score row.
                storeTestDetailsInDatabase(viewPager.getCurrentItem(), score, attempted_question, correct_answer_number, incorrect_answers);

                if(giveTestNowSource){
                    finish();
                }
            }
        });
        alertDialog.show();
    }

    private void setDefaultValue(){
        // Clears all four static tallies on the adapter; they are shared by every adapter
        // instance.
        QuizViewPagerAdapter.Attempted = 0;
        QuizViewPagerAdapter.CorrectAttempt = 0;
        QuizViewPagerAdapter.IncorrectAttempt = 0;
        QuizViewPagerAdapter.Score = 0;
    }

    private void showAd(){
        // Fires only once count has reached addAfter, then starts the count again from 0.
        if (count >= addAfter) {
            displayInterstitial();
            count = 0;
        }
    }

    private void storeTestDetailsInDatabase(int position ,int score,int question_attempted,int correct,int incorrect) {
        Calendar calendar = Calendar.getInstance();
        String date = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        // Calendar.MONTH counts from 0, hence the + 1.
        String month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        String year = String.valueOf(calendar.get(Calendar.YEAR));
        String hour = String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
        String minute = String.valueOf(calendar.get(Calendar.MINUTE));

        // Parts are not zero-padded, so minute 5 is written as "5", not "05".
        String current_date = date+ "/" + month + "/" + year;
        String current_time = hour + ":" + minute;

        // The question's category id must be decimal text, since Integer.parseInt throws
        // NumberFormatException otherwise. Each of the six updates opens and closes the database
        // on its own.
        upDateDateToTable(current_date,Integer.parseInt(mainContent.get(position).getCategory_id()),LATEST_TEST_SCORE);
        upDateTimeToTable(current_time,Integer.parseInt(mainContent.get(position).getCategory_id()),LATEST_TEST_SCORE);
        upDateScoreToTable(String.valueOf(score),Integer.parseInt(mainContent.get(position).getCategory_id()),LATEST_TEST_SCORE);
        upDateQuestionAttemptedTable(String.valueOf(question_attempted),Integer.parseInt(mainContent.get(position).getCategory_id()),LATEST_TEST_SCORE);
        upDateCorrectToTable(String.valueOf(correct),Integer.parseInt(mainContent.get(position).getCategory_id()),LATEST_TEST_SCORE);
        upDateInCorrectToTable(String.valueOf(incorrect),Integer.parseInt(mainContent.get(position).getCategory_id()),LATEST_TEST_SCORE);
        // The screen closes after the updates, on every Ok.
        finish();
        overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
    }

    /**
     * Sets the date column on every row with this sub_category_id, with both values bound as
     * parameters. No matching row means no change.
     */
    public void upDateDateToTable(String date, int subCategoryId,String tableName) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.execSQL("Update "+tableName+" set test_date = ? where sub_category_id = ?", new Object[]{date, String.valueOf(subCategoryId)});
        db.close();
    }

    /**
     * Same pattern as the date update, for the test_time column.
     */
    public void upDateTimeToTable(String time,int subCategoryId,String tableName) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.execSQL("Update "+tableName+" set test_time = ? where sub_category_id = ?", new Object[]{time, String.valueOf(subCategoryId)});
        db.close();
    }
    /**
     * Same pattern, storing the score as text in the score column.
     */
    public void upDateScoreToTable(String score, int subCategoryId,String tableName){
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.execSQL("Update "+tableName+" set score = ? where sub_category_id = ?", new Object[]{score, String.valueOf(subCategoryId)});
        db.close();
    }
    /**
     * Same pattern, for the question_attempted column.
     */
    public void upDateQuestionAttemptedTable(String question_attempted, int subCategoryId,String tableName){
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.execSQL("Update "+tableName+" set question_attempted = ? where sub_category_id = ?", new Object[]{question_attempted, String.valueOf(subCategoryId)});
        db.close();
    }
    /**
     * Same pattern, for the correct column.
     */
    public void upDateCorrectToTable(String correct, int subCategoryId,String tableName){
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.execSQL("Update "+tableName+" set correct = ? where sub_category_id = ?", new Object[]{correct, String.valueOf(subCategoryId)});
        db.close();
    }
    /**
     * Same pattern, for the incorrect column.
     */
    public void upDateInCorrectToTable(String incorrect, int subCategoryId,String tableName){
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.execSQL("Update "+tableName+" set incorrect = ? where sub_category_id = ?", new Object[]{incorrect, String.valueOf(subCategoryId)});
        db.close();
    }

    //FB Banner Ad Implement
    private void initBanner() {
        // Set an AdListener for the AdView
        adView.setAdListener(new AdListener() {
            // Only load errors do anything: their message is printed to standard output. The other
            // callbacks are empty.
            @Override
            public void onError(Ad ad, com.facebook.ads.AdError error) {
                System.out.println("Fb error message  :" + error.getErrorMessage());
            }
            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }
            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });
    }

    //FB Full Screen Ad Implement
    private void initFullScreen() {
        // Only onError acts, printing the error message; the listener must be set before loadAd
        // below.
        interstitialAd.setAdListener(new InterstitialAdListener() {

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
            }

            @Override
            public void onError(Ad ad, AdError error) {
                // Ad error callback
                System.out.println("Fb error message  :" + error.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });

        // Loads one interstitial per activity creation; onBackPressed calls show on it.
        interstitialAd.loadAd();
    }

    /**
     * Called from showAd once count reaches addAfter; showAd resets count after this returns.
     */
    public void displayInterstitial() {
        // Interstitials are not shown from here.
    }
}
