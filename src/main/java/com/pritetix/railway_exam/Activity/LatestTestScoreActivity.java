/*
 * Shows every row of the latest_test_score table as a list of score cards, under a banner ad and a
 * custom action bar titled "Score Card". onCreate sets up the banner and the action bar, opens the
 * database through DBHelper, then calls getLatestTestDetails. That method reads the rows through
 * getAllData, maps each row's first nine columns into a LatestTestScoreModel and hands the list to
 * LatestTestScoreCardAdapter. Tapping a card's test action opens CourseMainContentActivity for
 * that row's category and closes this screen.
 */
package com.pritetix.railway_exam.Activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.pritetix.railway_exam.Adapter.LatestTestScoreCardAdapter;
import com.pritetix.railway_exam.Helper.DBHelper;
import com.pritetix.railway_exam.Helper.LatestTestScoreModel;
import com.pritetix.railway_exam.R;

import java.util.ArrayList;
import java.util.List;

public class LatestTestScoreActivity extends AppCompatActivity {

    /**
     * getAllData joins this into the SQL text as is, so it must be a plain table name.
     */
    String LATEST_TEST_DETAILS = "latest_test_score";

    private AdView adView;

    DBHelper dbHelper;

    /**
     * The adapter gets this same list, and the click callback indexes it by adapter position, so
     * both stay in step.
     */
    List<LatestTestScoreModel> arrayList;

    RecyclerView recyclerView;
    RecyclerView.LayoutManager recyclerLayoutManager;
    LatestTestScoreCardAdapter latestTestScoreCardAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latest_test_score);
        adView = new AdView(this, getString(R.string.facebook_banner_id), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();
        initBanner();
        changeTitleOfActionBar("Score Card");
        // getLatestTestDetails closes this helper again at its end, on both the empty path and the
        // filled path.
        dbHelper = new DBHelper(this,MainActivity.DB_NAME);
        arrayList = new ArrayList<>();
        recyclerView = findViewById(R.id.latest_test_score_card);
        // The layout manager is made here, but it is only attached to the RecyclerView once rows
        // exist.
        recyclerLayoutManager = new LinearLayoutManager(this);
        getLatestTestDetails(LATEST_TEST_DETAILS);
    }

    /**
     * On an empty table it shows a "Nothing found" toast and returns early after closing the
     * cursor and the helper. The RecyclerView then gets neither a layout manager nor an adapter.
     */
    private void getLatestTestDetails(String tableName) {

        Cursor cursor = getAllData(tableName);

        if (cursor.getCount() == 0) {
            Toast.makeText(this, "Nothing found", Toast.LENGTH_SHORT).show();
            cursor.close();
            dbHelper.close();
            return;
        }

        // Replaces the empty list made in onCreate with a fresh one.
        arrayList = new ArrayList<>();

        while (cursor.moveToNext()) {

            LatestTestScoreModel latestTestScoreModel  = new LatestTestScoreModel();
            // Columns are read by position, so this depends on the table's column order: main
            // category id, sub category id, name, time, date, score, attempted, correct,
            // incorrect. Columns 3 to 8 are kept as strings.
            latestTestScoreModel.setMainCategoryId(cursor.getInt(0));
            latestTestScoreModel.setSubCategoryId(cursor.getInt(1));
            latestTestScoreModel.setCategoryName(cursor.getString(2));
            latestTestScoreModel.setTime(cursor.getString(3));
            latestTestScoreModel.setDate(cursor.getString(4));
            latestTestScoreModel.setScore(cursor.getString(5));
            latestTestScoreModel.setQuestionAttempted(cursor.getString(6));
            latestTestScoreModel.setCorrectQuestion(cursor.getString(7));
            latestTestScoreModel.setIncorrectQuestion(cursor.getString(8));
            arrayList.add(latestTestScoreModel);

        }

        recyclerView.setLayoutManager(recyclerLayoutManager);

        // The callback reads the field arrayList, and pos is the tapped card's position; for
        // example, tapping the third card reads arrayList.get(2).
        latestTestScoreCardAdapter = new LatestTestScoreCardAdapter(arrayList, this, new LatestTestScoreCardAdapter.GiveTest() {
            @Override
            public void giveTest(int pos) {

                Intent intent = new Intent(LatestTestScoreActivity.this , CourseMainContentActivity.class);
                intent.putExtra("SelectedCourse" , arrayList.get(pos).getCategoryName());
                intent.putExtra("SubCategoryId" , arrayList.get(pos).getSubCategoryId());
                // The row's category name and sub category id go with a true GiveTestNowActivity
                // flag. finish() then takes this screen off the back stack.
                intent.putExtra("GiveTestNowActivity" , true);
                startActivity(intent);
                finish();

            }
        });

        recyclerView.setAdapter(latestTestScoreCardAdapter);

        // The cursor is closed only after every value has been copied into the models.
        cursor.close();
        dbHelper.close();

    }

    private Cursor getAllData(String tableName) {

        android.database.sqlite.SQLiteDatabase database = dbHelper.getWritableDatabase();

        String query = "select * from " + tableName;

        // With no selection args this returns all columns in table order, which the index-based
        // reads above rely on.
        return database.rawQuery(query, null);

    }

    /**
     * Inflates custom_actionbar and shows it in place of the default title. Its back button
     * finishes the screen with a slide-out animation. getSupportActionBar must return an action
     * bar, so the theme has to provide one.
     */
    private void changeTitleOfActionBar(String title) {

        /* Replace titlebar with custom titlebar*/
        final ActionBar actionBar = getSupportActionBar();
        final View actionBarView = getLayoutInflater().inflate(R.layout.custom_actionbar, null);
        final ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT,
                Gravity.CENTER);
        TextView titleTextview = actionBarView.findViewById(R.id.actionbar_title);
        ImageView backButton = actionBarView.findViewById(R.id.back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
            }
        });
        titleTextview.setText(title);
        actionBar.setCustomView(actionBarView, layoutParams);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
    }

    private void initBanner() {
        // Load errors are only printed to standard output; the other callbacks do nothing.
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

}
