/*
 * Shows the sub-categories of one course, read from the local SQLite table sub_category by the
 * course id passed in the launching intent, and opens CourseMainContentActivity for the tapped
 * row. onCreate sets up the ads and the speed-mode switch, then reads the extras and calls
 * readSelectedSubCategories, which queries through getAllData, fills the static arrayList, sets
 * the custom action bar and binds the adapter. The switch state lives in the SwitchState
 * preferences under isChecked: initSwitch writes it on each toggle and the item click reads it
 * again. The adapter and the click handler both use arrayList, so a tapped position indexes the
 * same rows that are shown.
 */
package com.pritetix.railway_exam.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.pritetix.railway_exam.Adapter.RecyclerViewAdapter;
import com.pritetix.railway_exam.Helper.DBHelper;
import com.pritetix.railway_exam.Helper.DatabaseModel;
import com.pritetix.railway_exam.Helper.RecyclerItemClickListener;
import com.pritetix.railway_exam.R;

import java.util.ArrayList;
import java.util.List;

public class CourseContentActivity extends AppCompatActivity {

    DBHelper dbHelper;
    public static List syllabuscontaints;
    RecyclerView recyclerView;
    static RecyclerView.LayoutManager recyclerLayoutManager;
    RecyclerViewAdapter recyclerViewAdapter;
    /**
     * Static and replaced by each query that returns rows; the click handler indexes it by adapter
     * position, so it must hold the same rows the adapter was built from.
     */
    public static  ArrayList<DatabaseModel> arrayList;
    ImageView backbutton;
    /**
     * Stays empty unless the intent carries extras; then it holds the category extra, which
     * becomes the action-bar title.
     */
    String selectedCourse = "";
    String SUB_CAT_TABLE_NAME = "sub_category";
    Switch simpleSwitch;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    boolean  state;
    AdView adView;
    InterstitialAd interstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_content);

        simpleSwitch = findViewById(R.id.simpleSwitch);
        // Same preference file and key that initSwitch writes and the item click reads; a missing
        // key reads as false.
        sharedPreferences= getSharedPreferences("SwitchState",Context.MODE_PRIVATE);
        state= sharedPreferences.getBoolean("isChecked",false);

        adView = new AdView(this, getString(R.string.facebook_banner_id), AdSize.BANNER_HEIGHT_50);
        interstitialAd = new InterstitialAd(this,getString(R.string.new_facebook_fullscreen_id));
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

        // initBanner only attaches a listener to the banner already added to banner_container;
        // onResume attaches it again each time.
        initBanner();
        // Starts loading the interstitial here so that onBackPressed has something to show.
        initFullScreen();
        initSwitch();

        // Opened with the database name held by MainActivity; readSelectedSubCategories closes the
        // helper once it has read the rows.
        dbHelper = new DBHelper(this, MainActivity.DB_NAME);

        syllabuscontaints = new ArrayList<>();
        recyclerView = findViewById(R.id.course_containt);
        recyclerLayoutManager = new LinearLayoutManager(this);

        Bundle receivedBundle = getIntent().getExtras();
        if (receivedBundle != null) {
            // Defaults to -1 when the key is absent, and the query then looks for main_category_id
            // = -1.
            int course_id = receivedBundle.getInt("categoryId", -1);
            selectedCourse = receivedBundle.getString("category");

            readSelectedSubCategories(SUB_CAT_TABLE_NAME, course_id);
        }

        // backbutton is assigned only in changeTitleOfActionBar. That runs only when an extras
        // bundle arrived and the query returned at least one row; otherwise the bar keeps no
        // back button and system back closes the screen.
        if (backbutton != null) backbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();

        }
        interstitialAd.destroy();
        super.onDestroy();
    }
    @Override
    protected void onResume() {
        // Re-attaches the banner listener on each resume; the banner itself is not reloaded here.
        initBanner();
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Closes the screen with a right slide, runs the default back handling, then asks the
        // interstitial loaded by initFullScreen to show.
        finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        super.onBackPressed();
        interstitialAd.show();
    }

    /**
     * Replaces the action bar title with a view inflated from custom_actionbar that shows
     * selectedCategory, and keeps its back_button in the backbutton field for onCreate to wire.
     */
    private void changeTitleOfActionBar(String selectedCategory, int size) {

        ActionBar actionBar = getSupportActionBar();
        LayoutInflater inflater = getLayoutInflater();
        View alertLayout = inflater.inflate(R.layout.custom_actionbar, null);
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT,
                Gravity.CENTER
        );

        TextView actionbar_title = alertLayout.findViewById(R.id.actionbar_title);
        backbutton = alertLayout.findViewById(R.id.back_button);

        actionbar_title.setText(selectedCategory);

        // MATCH_PARENT with centre gravity makes the custom view fill the bar; turning off the
        // default title leaves only the custom text visible.
        actionBar.setCustomView(alertLayout, layoutParams);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);


    }

    /**
     * Fills arrayList with the rows whose main_category_id equals course_id and binds them to the
     * list. With zero rows it logs and returns at once, so the title, adapter and click listener
     * are not set.
     */
    private void readSelectedSubCategories(String table_name, int course_id) {

        Cursor cursor = getAllData(table_name, course_id);

        if (cursor.getCount() == 0) {
            Log.e("Sorry No Data Found", "");
            cursor.close();
            dbHelper.close();
            return;
        } else {
            arrayList = new ArrayList<>();

            while (cursor.moveToNext()) {
                DatabaseModel subCategories = new DatabaseModel();
                // Reads by column index, so the table's column order matters: index 1 goes to the
                // main category id, 2 to the row id, 3 to the name, and column 0 is not read.
                subCategories.setMainCategoryId(cursor.getInt(1));
                subCategories.setId(cursor.getInt(2));
                subCategories.setCategory(cursor.getString(3));
                arrayList.add(subCategories);

            }
            changeTitleOfActionBar(selectedCourse, arrayList.size());
            // The layout manager and adapter are set only when rows exist, so an empty result
            // leaves the list without either.
            recyclerView.setLayoutManager(recyclerLayoutManager);
            recyclerViewAdapter = new RecyclerViewAdapter(arrayList, CourseContentActivity.this);

            recyclerView.setAdapter(recyclerViewAdapter);

            // Each tap opens CourseMainContentActivity with the row's position, name and id, plus
            // the speed mode read fresh from preferences, so a toggle made on this screen is
            // carried into the next one.
            recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, recyclerView, new RecyclerItemClickListener.RecyclerTouchListener() {
                @Override
                public void onClickItem(View v, int position) {

                    Intent in = new Intent(CourseContentActivity.this, CourseMainContentActivity.class);
                    // For a tap on the third row, position is 2 and the extras carry the name and
                    // id of arrayList.get(2).
                    in.putExtra("MainContentPosition", position);
                    in.putExtra("SpeedMode", sharedPreferences.getBoolean("isChecked",false));
                    in.putExtra("SelectedCourse", arrayList.get(position).getCategory());
                    in.putExtra("SubCategoryId",arrayList.get(position).getId());
                    startActivity(in);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                }

                @Override
                public void onLongClickItem(View v, int position) {

                }
            }));
        }
        // The rows have already been copied into DatabaseModel objects, so closing the cursor and
        // helper here leaves the adapter's data intact.
        cursor.close();
        dbHelper.close();
    }

    /**
     * Builds the SQL by joining the table name and the int id; course_id 5 gives "select * from
     * sub_category where main_category_id=5". The caller owns the returned cursor and must close
     * it.
     */
    private Cursor getAllData(String table_name, int course_id) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        return db.rawQuery("select * from " + table_name + " where main_category_id" + "=" + course_id, null);
    }

    private void initSwitch() {

        // The saved state is applied before the listener is attached, so setting it here triggers
        // no write back to preferences.
        if (sharedPreferences.getBoolean("isChecked",false)){
              simpleSwitch.setChecked(true);
          }else {

              simpleSwitch.setChecked(false);
          }
        // Persist the switch state so the content screen can read the speed mode
        simpleSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Each branch stores the switch's new state under isChecked; apply updates the
                // in-memory preferences at once and writes to disk in the background.
                if (isChecked) {

                    editor = sharedPreferences.edit();
                    editor.putBoolean("isChecked",true);
                    editor.apply();

                } else {

                    editor = sharedPreferences.edit();
                    editor.putBoolean("isChecked",false);
                    editor.apply();

                }

            }

        });

    }

    private void initBanner() {


        // Only load errors are acted on, by printing the message; the other callbacks do nothing.
        adView.setAdListener(new AdListener() {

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
        });
    }

    private void initFullScreen() {



        // The listener is attached before loadAd so that callbacks from this load reach it; only
        // errors are printed.
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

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
        });
        interstitialAd.loadAd();

    }


}
