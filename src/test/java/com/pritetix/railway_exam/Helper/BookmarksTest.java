/*
 * Tests bookmarks under Robolectric: starring a question in a course quiz, the bookmark list and
 * its practice screen, and the review pager that saves answers. Each test reads and writes the
 * app's own question database through a DBHelper opened on MainActivity.DB_NAME, so changes made
 * by the screens show up in the cursor reads. ViewPagerAdapter keeps its attempt counts in static
 * fields, which signIn sets back to zero before each test.
 */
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
import android.widget.EditText;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/** Bookmarking in the quiz, the bookmark list and its practice, and bookmark review. */
@RunWith(RobolectricTestRunner.class)
public class BookmarksTest {
    MainActivity home;
    DBHelper db;

    @Before
    public void signIn() {
        // These counters are static, so counts left by an earlier test in the same run would
        // otherwise carry into the asserts on CorrectAttempt and Attempted.
        ViewPagerAdapter.Attempted = 0;
        ViewPagerAdapter.CorrectAttempt = 0;
        ViewPagerAdapter.IncorrectAttempt = 0;
        signedIn("1");
        home = home();
        // Opens the same database the app uses, under MainActivity.DB_NAME.
        db = new DBHelper(home, MainActivity.DB_NAME);
    }

    /**
     * Reads column 9 of a question's row: the star sets this value to 1 and clears it to 0 in the
     * test below.
     */
    private int bookmark(int questionId) {
        Cursor cursor = db.getDesiredColumn("question_table", questionId);
        cursor.moveToFirst();
        return cursor.getInt(9);
    }

    @Test
    public void starInTheQuizTogglesTheBookmark() {
        Intent intent = new Intent(home, CourseMainContentActivity.class).putExtra("SubCategoryId", 17).putExtra("SelectedCourse", "Number Series");
        CourseMainContentActivity quiz = Robolectric.buildActivity(CourseMainContentActivity.class, intent).setup().get();
        // Laying out makes the pager build its pages, so the tagged question view exists.
        layout(quiz);
        ViewPager pager = quiz.findViewById(R.id.question_viewPager);
        // The question on page 0 is found by its tag and mapped to its index_id by its text, so
        // the test follows whichever question the quiz shows first.
        String shown = ((TextView) pager.findViewWithTag("QuizQuestoin0")).getText().toString();
        Cursor cursor = db.getWritableDatabase().rawQuery("select index_id from question_table where question = ?", new String[]{shown});
        cursor.moveToFirst();
        int id = cursor.getInt(0);

        // The star sits in the action bar's custom view. Each click flips the flag and shows a
        // toast naming the new state.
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
        // With nothing bookmarked, the list shows a toast and has no adapter.
        assertEquals("Nothing Bookmarked", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ((RecyclerView) list.findViewById(R.id.bookmark_content)).getAdapter());
    }

    /** Bookmarks questions 16 and 31, lists them and opens the practice at the given row. */
    private BookmarkedMainContentActivity practise(int row) {
        // A first argument of 1 marks the question, which bookmark() and the list read back.
        db.upDateToTable(1, 16, "question_table");
        db.upDateToTable(1, 31, "question_table");
        home.findViewById(R.id.open_bookmarks).performClick();
        BookmarkedListActivity list = follow(home, BookmarkedListActivity.class);
        RecyclerView rows = list.findViewById(R.id.bookmark_content);
        assertEquals(2, rows.getAdapter().getItemCount());
        // The row is tapped through the list's touch listener, and the practice screen it starts
        // is returned.
        tapRow(rows, row);
        return follow(list, BookmarkedMainContentActivity.class);
    }

    @Test
    public void bookmarksArePractisedWithAScoreCard() {
        BookmarkedMainContentActivity practice = practise(1);
        layout(practice);
        ViewPager pager = practice.findViewById(R.id.question_viewPager);
        // Opening from row 1 starts the pager at item 1.
        assertEquals(1, pager.getCurrentItem());

        // Tag optionB1 is option B on page 1.
        pager.findViewWithTag("optionB1").performClick(); // question 31: the answer is B
        assertEquals(1, ViewPagerAdapter.CorrectAttempt);
        // Back opens the score dialog. Its positive button returns home and sets Attempted back to
        // 0.
        practice.onBackPressed();
        assertEquals("10/20", ((TextView) latestDialog().findViewById(R.id.total_score)).getText().toString());
        press(DialogInterface.BUTTON_POSITIVE);
        Intent back = shadowOf(practice).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(0, ViewPagerAdapter.Attempted);
    }

    @Test
    public void practiceButtonsGoToAndTheBarsBackButtonKeepWorking() {
        BookmarkedMainContentActivity practice = practise(0);
        View previous = practice.findViewById(R.id.previous_button);
        View next = practice.findViewById(R.id.next_button);
        // Starting from row 0, one next reaches page 1, the last of two, so next hides and
        // previous shows.
        next.performClick();
        assertEquals(View.VISIBLE, previous.getVisibility());
        assertEquals(View.INVISIBLE, next.getVisibility());

        // A goto value beyond int range, 99999999999 against 2147483647, gets the range toast
        // naming the two pages.
        practice.onOptionsItemSelected(new RoboMenuItem(R.id.action_goto));
        ((EditText) latestDialog().findViewById(R.id.goto_editText)).setText("99999999999");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Please select between 1 to 2", ShadowToast.getTextOfLatestToast());
        // Going to 1 shows the first page, where next is visible again.
        practice.onOptionsItemSelected(new RoboMenuItem(R.id.action_goto));
        ((EditText) latestDialog().findViewById(R.id.goto_editText)).setText("1");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(View.VISIBLE, next.getVisibility());

        // The back button in the action bar's custom view finishes the screen.
        practice.getSupportActionBar().getCustomView().findViewById(R.id.back_button).performClick();
        assertTrue(practice.isFinishing());
    }

    @Test
    public void reviewPageRecreatedByTheSystemKeepsItsQuestion() {
        // Two bookmarks, 16 and 17, give the review two pages.
        db.upDateToTable(1, 16, "question_table");
        db.upDateToTable(1, 17, "question_table");
        ActivityController<BookmarkReviewActivity> controller = Robolectric.buildActivity(BookmarkReviewActivity.class).setup();
        // recreate destroys and rebuilds the activity as after a configuration change, so the
        // pager's fragments are restored from saved state; each one must still know its question
        // id.
        controller.recreate();
        BookmarkReviewActivity review = controller.get();
        layout(review);
        for (Fragment fragment : review.getSupportFragmentManager().getFragments()) {
            // Finds the page for question 16 by its id field, not by its order.
            if (((BookmarkListFragment) fragment).id == 16) {
                fragment.getView().findViewById(R.id.radio_option_a).performClick();
            }
        }
        Cursor row = db.getDesiredColumn("question_table", 16);
        row.moveToFirst();
        // Column 8 becomes true once a question is answered, and column 10 holds the picked option
        // counted from zero: a gives 0, and d gives 3 in the next test.
        assertEquals("true", row.getString(8));
        assertEquals(0, row.getInt(10));
    }

    /**
     * Lays out the review so the pager attaches its fragments, then returns the one at that
     * position. With no match the test fails.
     */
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
        // Two bookmarks give two pages, and page 0 is question 16.
        assertEquals(2, ((ViewPager) review.findViewById(R.id.review_pager)).getAdapter().getCount());

        // Question 16 (page 0) has the answer C; pick D.
        page(review, 0).getView().findViewById(R.id.radio_option_d).performClick();
        Cursor row = db.getDesiredColumn("question_table", 16);
        row.moveToFirst();
        assertEquals("true", row.getString(8));
        // D is stored as 3, while question 17 is untouched and still false.
        assertEquals(3, row.getInt(10));
        Cursor other = db.getDesiredColumn("question_table", 17);
        other.moveToFirst();
        assertEquals("false", other.getString(8));

        // A second review reads the saved answers: the answered page has its options disabled and
        // the other page does not.
        home.findViewById(R.id.open_bookmark_review).performClick();
        BookmarkReviewActivity again = follow(home, BookmarkReviewActivity.class);
        assertFalse("a saved answer shows again", page(again, 0).getView().findViewById(R.id.radio_option_a).isEnabled());
        assertTrue(page(again, 1).getView().findViewById(R.id.radio_option_a).isEnabled());

        // Reset enables the options again and sets column 8 back to false.
        again.findViewById(R.id.reset_answers).performClick();
        assertTrue(page(again, 0).getView().findViewById(R.id.radio_option_a).isEnabled());
        row = db.getDesiredColumn("question_table", 16);
        row.moveToFirst();
        assertEquals("false", row.getString(8));
    }
}
