package com.pritetix.railway_exam.Helper;

import static com.pritetix.railway_exam.AppTestSupport.follow;
import static com.pritetix.railway_exam.AppTestSupport.home;
import static com.pritetix.railway_exam.AppTestSupport.latestDialog;
import static com.pritetix.railway_exam.AppTestSupport.layout;
import static com.pritetix.railway_exam.AppTestSupport.press;
import static com.pritetix.railway_exam.AppTestSupport.signedIn;
import static com.pritetix.railway_exam.AppTestSupport.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pritetix.railway_exam.Activity.BookmarkReviewActivity;
import com.pritetix.railway_exam.Activity.BookmarkedListActivity;
import com.pritetix.railway_exam.Activity.BookmarkedMainContentActivity;
import com.pritetix.railway_exam.Activity.CourseMainContentActivity;
import com.pritetix.railway_exam.Activity.MainActivity;
import com.pritetix.railway_exam.Adapter.ViewPagerAdapter;
import com.pritetix.railway_exam.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs 4 and 5: bookmarking in the quiz, the bookmark list and its practice, and bookmark review. */
@RunWith(RobolectricTestRunner.class)
public class BookmarksTest {
    MainActivity home;
    DBHelper db;

    @Before
    public void signIn() {
        ViewPagerAdapter.Attempted = 0;
        ViewPagerAdapter.CorrectAttempt = 0;
        ViewPagerAdapter.IncorrectAttempt = 0;
        signedIn("1");
        home = home();
        db = new DBHelper(home, MainActivity.DB_NAME);
    }

    private int bookmark(int questionId) {
        Cursor cursor = db.getDesiredColumn("question_table", questionId);
        cursor.moveToFirst();
        return cursor.getInt(9);
    }

    @Test
    public void starInTheQuizTogglesTheBookmark() {
        Intent intent = new Intent(home, CourseMainContentActivity.class).putExtra("SubCategoryId", 17).putExtra("SelectedCourse", "Number Series");
        CourseMainContentActivity quiz = Robolectric.buildActivity(CourseMainContentActivity.class, intent).setup().get();
        layout(quiz);
        ViewPager pager = quiz.findViewById(R.id.question_viewPager);
        String shown = ((TextView) pager.findViewWithTag("QuizQuestoin0")).getText().toString();
        Cursor cursor = db.getWritableDatabase().rawQuery("select index_id from question_table where question = ?", new String[]{shown});
        cursor.moveToFirst();
        int id = cursor.getInt(0);

        View star = quiz.getSupportActionBar().getCustomView().findViewById(R.id.bookmark_btn);
        star.performClick();
        assertEquals("Bookmarked", ShadowToast.getTextOfLatestToast());
        assertEquals(1, bookmark(id));
        star.performClick();
        assertEquals("Bookmark removed", ShadowToast.getTextOfLatestToast());
        assertEquals(0, bookmark(id));
    }

    @Test
    public void emptyBookmarkListSaysSo() {
        home.findViewById(R.id.open_bookmarks).performClick();
        BookmarkedListActivity list = follow(home, BookmarkedListActivity.class);
        assertEquals("Nothing Bookmarked", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ((RecyclerView) list.findViewById(R.id.bookmark_content)).getAdapter());
    }

    @Test
    public void bookmarksArePractisedWithAScoreCard() {
        db.upDateToTable(1, 16, "question_table");
        db.upDateToTable(1, 31, "question_table");
        home.findViewById(R.id.open_bookmarks).performClick();
        BookmarkedListActivity list = follow(home, BookmarkedListActivity.class);
        RecyclerView rows = list.findViewById(R.id.bookmark_content);
        assertEquals(2, rows.getAdapter().getItemCount());
        tapRow(rows, 1);
        BookmarkedMainContentActivity practice = follow(list, BookmarkedMainContentActivity.class);
        layout(practice);
        ViewPager pager = practice.findViewById(R.id.question_viewPager);
        assertEquals(1, pager.getCurrentItem());

        pager.findViewWithTag("optionB1").performClick(); // question 31: the answer is B
        assertEquals(1, ViewPagerAdapter.CorrectAttempt);
        practice.onBackPressed();
        assertEquals("10/20", ((TextView) latestDialog().findViewById(R.id.total_score)).getText().toString());
        press(DialogInterface.BUTTON_POSITIVE);
        Intent back = shadowOf(practice).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(0, ViewPagerAdapter.Attempted);
    }

    private BookmarkListFragment page(BookmarkReviewActivity review, int position) {
        layout(review);
        for (Fragment fragment : review.getSupportFragmentManager().getFragments()) {
            if (((BookmarkListFragment) fragment).position == position) {
                return (BookmarkListFragment) fragment;
            }
        }
        throw new AssertionError("no page " + position);
    }

    @Test
    public void reviewStoresEachAnswerAndResetClearsThem() {
        db.upDateToTable(1, 16, "question_table");
        db.upDateToTable(1, 17, "question_table");
        home.findViewById(R.id.open_bookmark_review).performClick();
        BookmarkReviewActivity review = follow(home, BookmarkReviewActivity.class);
        assertEquals(2, ((ViewPager) review.findViewById(R.id.review_pager)).getAdapter().getCount());

        // Question 16 (page 0) has the answer C; pick D.
        page(review, 0).getView().findViewById(R.id.radio_option_d).performClick();
        Cursor row = db.getDesiredColumn("question_table", 16);
        row.moveToFirst();
        assertEquals("true", row.getString(8));
        assertEquals(3, row.getInt(10));
        Cursor other = db.getDesiredColumn("question_table", 17);
        other.moveToFirst();
        assertEquals("false", other.getString(8));

        home.findViewById(R.id.open_bookmark_review).performClick();
        BookmarkReviewActivity again = follow(home, BookmarkReviewActivity.class);
        assertFalse("a saved answer shows again", page(again, 0).getView().findViewById(R.id.radio_option_a).isEnabled());
        assertTrue(page(again, 1).getView().findViewById(R.id.radio_option_a).isEnabled());

        again.findViewById(R.id.reset_answers).performClick();
        assertTrue(page(again, 0).getView().findViewById(R.id.radio_option_a).isEnabled());
        row = db.getDesiredColumn("question_table", 16);
        row.moveToFirst();
        assertEquals("false", row.getString(8));
    }
}
