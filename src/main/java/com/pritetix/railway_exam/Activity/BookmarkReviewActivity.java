/*
 * Reads every row of question_table whose bookmark column is "1" into an in-memory list, once, in
 * onCreate. The list feeds a ViewPager in which each page is a BookmarkListFragment built from the
 * whole list plus its position. The reset button calls DBHelper.resetDatabase on the table and
 * then rebuilds the adapter, so the fragments are created anew from the same unchanged list.
 */
package com.pritetix.railway_exam.Activity;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pritetix.railway_exam.Helper.BookmarkListFragment;
import com.pritetix.railway_exam.Helper.DBHelper;
import com.pritetix.railway_exam.Helper.QuizDatabaseModel;
import com.pritetix.railway_exam.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through the bookmarked questions, one BookmarkListFragment each, which store the answer
 * picked and show it again on the next visit. Reset clears every saved answer.
 */
public class BookmarkReviewActivity extends AppCompatActivity {

    String QUESTION_TABLE = "question_table";
    DBHelper dbHelper;
    ViewPager viewPager;
    /**
     * Shared by reference with every fragment the adapter creates; page positions index into it.
     */
    List<QuizDatabaseModel> bookmarked = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookmark_review);
        getSupportActionBar().setTitle("Bookmark Review");
        dbHelper = new DBHelper(this, MainActivity.DB_NAME);
        viewPager = findViewById(R.id.review_pager);

        // Columns are read by position: 0 id, 2 question, 3 to 6 options a to d, 7 answer, with
        // column 1 unused. Reordering the table's columns breaks this mapping.
        Cursor cursor = dbHelper.getWritableDatabase().rawQuery("select * from " + QUESTION_TABLE + " where bookmark = ?", new String[]{"1"});
        while (cursor.moveToNext()) {
            QuizDatabaseModel question = new QuizDatabaseModel();
            question.setId(cursor.getInt(0));
            question.setQuestion_string(cursor.getString(2));
            question.setOption_a(cursor.getString(3));
            question.setOption_b(cursor.getString(4));
            question.setOption_c(cursor.getString(5));
            question.setOption_d(cursor.getString(6));
            question.setAnswer(cursor.getString(7));
            bookmarked.add(question);
        }
        cursor.close();
        // With no bookmarks the pager still gets an adapter whose count is zero, so no page shows
        // under the toast.
        if (bookmarked.isEmpty()) {
            Toast.makeText(this, "Nothing Bookmarked", Toast.LENGTH_SHORT).show();
        }
        showPages();

        findViewById(R.id.reset_answers).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dbHelper.resetDatabase(QUESTION_TABLE);
                showPages();
                Toast.makeText(BookmarkReviewActivity.this, "Saved answers cleared", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showPages() {
        // Remembers the open page so a reset keeps the user on the same question; on the first
        // call it is 0.
        int current = viewPager.getCurrentItem();
        // A fresh adapter makes the pager drop its fragments and build new ones through getItem.
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the visible page.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return BookmarkListFragment.newInstance(bookmarked, position, BookmarkReviewActivity.this);
            }

            @Override
            public int getCount() {
                return bookmarked.size();
            }
        });
        viewPager.setCurrentItem(current);
    }
}
