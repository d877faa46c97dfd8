/*
 * Builds the home screen in onCreate in a fixed order. First the SDK is set up, then
 * installDatabase runs, which must come before the DBHelper reads so the tables already exist.
 * Then come the carousel, the two grids and the button row. Each grid is filled from its table,
 * reading the id from column 0 and the name from column 1. The same list is captured by the click
 * listener, which passes that item's id and name to the next screen. The sign-in screen is started
 * last, only while MyPrefs holds no phoneKey.
 */
package com.pritetix.railway_exam.Activity;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.facebook.FacebookSdk;
import com.pritetix.railway_exam.Adapter.GridViewAdapter;
import com.pritetix.railway_exam.Adapter.SubjectiveGridAdapter;
import com.pritetix.railway_exam.Daily_Quiz.Daily_quiz;
import com.pritetix.railway_exam.Discussion_Forum.DiscussForumActivity;
import com.pritetix.railway_exam.Helper.DBHelper;
import com.pritetix.railway_exam.Helper.DatabaseModel;
import com.pritetix.railway_exam.Helper.DemoInfiniteAdapter;
import com.pritetix.railway_exam.Helper.SubjectiveGridModel;
import com.pritetix.railway_exam.NotificationFeed.All_news_Feed;
import com.pritetix.railway_exam.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The home screen. On first run it installs the question database from the SQL script in assets,
 * one statement a line; then it shows the current-affairs carousel, the course grid, the Railway
 * subject grid and a button for every other screen.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Also used by BookmarkReviewActivity. installDatabase tests this file's existence to decide
     * whether to run the script.
     */
    public static final String DB_NAME = "mobikan_railway.db";
    String MAIN_CATEGORY_TABLE = "main_category";
    /**
     * These table names are handed to the subject grid adapter and to SubjectiveSublist, so they
     * must match the tables the SQL script creates.
     */
    String GRID_TABLE = "grid_Railway";
    String SUB_TITLE_TABLE = "sub_Title_Railway";

    DBHelper dbHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The share dialogs of the quiz, bookmark and current-affairs screens need the SDK set up.
        FacebookSdk.setApplicationId(getString(R.string.facebook_app_id));
        FacebookSdk.sdkInitialize(getApplicationContext());
        installDatabase();
        dbHelper = new DBHelper(this, DB_NAME);

        ViewPager carousel = findViewById(R.id.current_affairs_carousel);
        // The pages are the strings of the current_affairs array resource. The final true is
        // passed to DemoInfiniteAdapter as it stands.
        carousel.setAdapter(new DemoInfiniteAdapter(this,
                new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.current_affairs))), true));

        final ArrayList<DatabaseModel> courses = new ArrayList<>();
        Cursor cursor = dbHelper.getAllData(MAIN_CATEGORY_TABLE);
        // Rows are added in cursor order, so a grid position equals the index in courses, which
        // the click listener relies on.
        while (cursor.moveToNext()) {
            DatabaseModel course = new DatabaseModel();
            course.setId(cursor.getInt(0));
            course.setCategory(cursor.getString(1));
            courses.add(course);
        }
        cursor.close();
        GridView courseGrid = findViewById(R.id.course_grid);
        courseGrid.setAdapter(new GridViewAdapter(this, courses));
        courseGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MainActivity.this, CourseContentActivity.class);
                // Here, position indexes courses directly because GridViewAdapter was given this
                // same list.
                intent.putExtra("categoryId", courses.get(position).getId());
                intent.putExtra("category", courses.get(position).getCategory());
                startActivity(intent);
            }
        });

        final ArrayList<SubjectiveGridModel> subjects = new ArrayList<>();
        cursor = dbHelper.getAllData(GRID_TABLE);
        while (cursor.moveToNext()) {
            SubjectiveGridModel subject = new SubjectiveGridModel();
            subject.setId(cursor.getInt(0));
            subject.setCategory(cursor.getString(1));
            subjects.add(subject);
        }
        cursor.close();
        // Both cursors have already been drained and closed, so the helper can be closed before
        // the grids are set up.
        dbHelper.close();
        GridView subjectGrid = findViewById(R.id.subject_grid);
        subjectGrid.setAdapter(new SubjectiveGridAdapter(this, subjects, GRID_TABLE));
        subjectGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MainActivity.this, SubjectiveSublist.class);
                // Besides the subject's position, id and name, the two table names travel in the
                // intent, so the next screen is told which tables to use.
                intent.putExtra("position", position);
                intent.putExtra("category_id", subjects.get(position).getId());
                intent.putExtra("selectedCourses", subjects.get(position).getCategory());
                intent.putExtra("sub_category_table", SUB_TITLE_TABLE);
                intent.putExtra("grid_table", GRID_TABLE);
                startActivity(intent);
            }
        });

        // buttons and screens are parallel arrays: the i-th button opens the i-th screen. A button
        // without a matching screen would throw ArrayIndexOutOfBoundsException in the loop.
        int[] buttons = {R.id.open_bookmarks, R.id.open_bookmark_review, R.id.open_score_card, R.id.open_gk_news,
                R.id.open_daily_quiz, R.id.open_forum, R.id.open_news_feed};
        final Class<?>[] screens = {BookmarkedListActivity.class, BookmarkReviewActivity.class, LatestTestScoreActivity.class,
                GK_CurrentAffairs.class, Daily_quiz.class, DiscussForumActivity.class, All_news_Feed.class};
        for (int i = 0; i < buttons.length; i++) {
            // Copied into a final local so that each anonymous listener captures its own screen.
            final Class<?> screen = screens[i];
            findViewById(buttons[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(MainActivity.this, screen));
                }
            });
        }

        // SignInActivity writes phoneKey on a successful sign-in. Until then, each creation of the
        // home screen opens sign-in on top of it.
        if (getSharedPreferences("MyPrefs", MODE_PRIVATE).getString("phoneKey", null) == null) {
            startActivity(new Intent(this, SignInActivity.class));
        }
    }

    /**
     * Runs assets/mobikan_railway.sql once, when the database file does not exist yet.
     */
    private void installDatabase() {
        // Only the file's existence is checked. Once the file is there, the script never runs
        // again, whatever tables the file holds.
        if (getDatabasePath(DB_NAME).exists()) {
            return;
        }
        // Opening the database writable creates the file.
        SQLiteDatabase db = new DBHelper(this, DB_NAME).getWritableDatabase();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open("mobikan_railway.sql"), "UTF-8"))) {
            // One transaction spans all the statements, so either every line is applied or all are
            // rolled back.
            db.beginTransaction();
            String line;
            while ((line = reader.readLine()) != null) {
                // Each non-blank line runs as one whole statement, so a statement spread over
                // several lines would be sent in pieces. An SQLException from a line is not caught
                // here; finally still ends the transaction and closes the database before it
                // propagates.
                if (!line.trim().isEmpty()) {
                    db.execSQL(line);
                }
            }
            db.setTransactionSuccessful();
        } catch (IOException e) {
            // Rethrown unchecked so onCreate does not go on to read tables that were never
            // created.
            throw new IllegalStateException("The shipped database could not be read", e);
        } finally {
            // Runs on both success and failure. If setTransactionSuccessful was not reached,
            // endTransaction rolls the statements back.
            db.endTransaction();
            db.close();
        }
    }
}
