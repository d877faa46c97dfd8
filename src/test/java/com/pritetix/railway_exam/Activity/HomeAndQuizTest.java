/*
 * Robolectric tests that drive the real activities through the home screen, course lists, quizzes
 * and the score history, using AppTestSupport's static helpers. QuizViewPagerAdapter keeps its
 * attempt counters in static fields, so every test resets them before it starts. The expected
 * counts come from the database the home screen installs: 4 courses, 5 subjects, 5 carousel cards
 * and 10 questions in the first quiz. Tests that need a signed-in user call signedIn before
 * opening home.
 */
package com.pritetix.railway_exam.Activity;

import static com.pritetix.railway_exam.AppTestSupport.follow;
import static com.pritetix.railway_exam.AppTestSupport.home;
import static com.pritetix.railway_exam.AppTestSupport.idleFor;
import static com.pritetix.railway_exam.AppTestSupport.latestDialog;
import static com.pritetix.railway_exam.AppTestSupport.layout;
import static com.pritetix.railway_exam.AppTestSupport.press;
import static com.pritetix.railway_exam.AppTestSupport.row;
import static com.pritetix.railway_exam.AppTestSupport.signedIn;
import static com.pritetix.railway_exam.AppTestSupport.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pritetix.railway_exam.Adapter.QuizViewPagerAdapter;
import com.pritetix.railway_exam.Helper.DBHelper;
import com.pritetix.railway_exam.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** The home screen, a course, its quiz and the score history. */
@RunWith(RobolectricTestRunner.class)
public class HomeAndQuizTest {

    /**
     * The counters are static and outlive each test in the same JVM, so without this reset one
     * test's answers would shift the next test's counts.
     */
    @Before
    public void freshCounters() {
        QuizViewPagerAdapter.Attempted = 0;
        QuizViewPagerAdapter.CorrectAttempt = 0;
        QuizViewPagerAdapter.IncorrectAttempt = 0;
    }

    @Test
    public void homeInstallsTheDatabaseAndFillsTheGrids() {
        // No sign-in is stored here, which is why the last assertion expects SignInActivity to be
        // started.
        MainActivity home = home();
        GridView courses = home.findViewById(R.id.course_grid);
        assertEquals(4, courses.getAdapter().getCount());
        assertEquals("General Knowledge", ((TextView) courses.getAdapter().getView(0, null, courses).findViewById(R.id.grid_title)).getText().toString());
        assertEquals(5, ((GridView) home.findViewById(R.id.subject_grid)).getAdapter().getCount());
        assertEquals(5, ((ViewPager) home.findViewById(R.id.current_affairs_carousel)).getAdapter().getCount());
        assertEquals(SignInActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signedInHomeOpensNoSignIn() {
        // With a user id stored first, the home screen starts no other activity.
        signedIn("1");
        assertNull(shadowOf(home()).getNextStartedActivity());
    }

    /**
     * Each call signs in and builds a fresh MainActivity, so any state that must survive between
     * calls has to be kept in preferences or the database.
     */
    private CourseContentActivity openCourse(int position) {
        signedIn("1");
        MainActivity home = home();
        GridView courses = home.findViewById(R.id.course_grid);
        courses.performItemClick(null, position, position);
        return follow(home, CourseContentActivity.class);
    }

    @Test
    public void courseListsItsSubCategoriesAndKeepsSpeedMode() {
        CourseContentActivity course = openCourse(0);
        RecyclerView list = course.findViewById(R.id.course_containt);
        // The first course has two sub-categories in the installed data.
        assertEquals(2, list.getAdapter().getItemCount());
        ((Switch) course.findViewById(R.id.simpleSwitch)).setChecked(true);

        // A new activity instance still shows the switch checked, so the speed-mode choice is
        // stored rather than held in the old activity.
        CourseContentActivity again = openCourse(0);
        assertTrue(((Switch) again.findViewById(R.id.simpleSwitch)).isChecked());
        // Row 1 opens sub-category id 2, and the quiz intent carries the speed-mode flag.
        tapRow(again.findViewById(R.id.course_containt), 1);
        Intent quiz = shadowOf(again).getNextStartedActivity();
        assertEquals(2, quiz.getIntExtra("SubCategoryId", 0));
        assertTrue(quiz.getBooleanExtra("SpeedMode", false));
    }

    /**
     * Opens the first sub-category of the first course and lays the quiz out so that its page
     * views can be found by tag.
     */
    private CourseMainContentActivity openQuiz() {
        CourseContentActivity course = openCourse(0);
        tapRow(course.findViewById(R.id.course_containt), 0);
        CourseMainContentActivity quiz = follow(course, CourseMainContentActivity.class);
        layout(quiz);
        return quiz;
    }

    /**
     * Option views are tagged "QuizOption" + letter + page index, e.g. QuizOptionB3 for option B
     * on the fourth page.
     */
    private static TextView option(CourseMainContentActivity quiz, int page, String letter) {
        return quiz.findViewById(R.id.question_viewPager).findViewWithTag("QuizOption" + letter + page);
    }

    /**
     * Any letter other than the answer is wrong: A is used unless A is the answer, in which case B
     * is used.
     */
    private static String wrongLetter(String answer) {
        return answer.equals("A") ? "B" : "A";
    }

    @Test
    public void quizScoresMovesOnAndStoresTheResult() {
        CourseMainContentActivity quiz = openQuiz();
        ViewPager pager = quiz.findViewById(R.id.question_viewPager);
        assertEquals(10, pager.getAdapter().getCount());

        // A right answer on page 0 raises the correct counter at once.
        option(quiz, 0, quiz.mainContent.get(0).getAnswer()).performClick();
        assertEquals(1, QuizViewPagerAdapter.getCorrectAttempt());
        // The pager moves on after a delay; 700 ms of main-looper time is enough, as the next
        // assertion checks.
        idleFor(700);
        assertEquals("a right answer moves on", 1, pager.getCurrentItem());
        // Lays the quiz out again after the page change, before looking up page 1's options.
        layout(quiz);

        TextView wrong = option(quiz, 1, wrongLetter(quiz.mainContent.get(1).getAnswer()));
        // A wrong pick counts as incorrect, disables that option and gives it the incorrect
        // background.
        wrong.performClick();
        assertEquals(1, QuizViewPagerAdapter.getInCorrectAttempt());
        assertFalse(wrong.isEnabled());
        assertEquals(R.drawable.selected_quiz_incorrect, shadowOf(wrong.getBackground()).getCreatedFromResId());
        // After 1500 ms the pager has still not moved, so only right answers advance on their own,
        // and the right option is then marked.
        idleFor(1500);
        assertEquals("a wrong answer stays", 1, pager.getCurrentItem());
        TextView right = option(quiz, 1, quiz.mainContent.get(1).getAnswer());
        assertEquals("the right answer is shown", R.drawable.selected_quiz_correct, shadowOf(right.getBackground()).getCreatedFromResId());

        // Previous and next each step one page.
        quiz.findViewById(R.id.previous_button).performClick();
        assertEquals(0, pager.getCurrentItem());
        quiz.findViewById(R.id.next_button).performClick();
        assertEquals(1, pager.getCurrentItem());

        // With answers attempted, back shows the score card instead of finishing.
        quiz.onBackPressed();
        AlertDialog scoreCard = (AlertDialog) latestDialog();
        // The score is 10 per correct answer out of 10 questions × 10 = 100, so one right answer
        // gives 10/100.
        assertEquals("10/100", ((TextView) scoreCard.findViewById(R.id.total_score)).getText().toString());
        // Unattempted is 10 questions − 2 answered = 8.
        assertEquals("8", ((TextView) scoreCard.findViewById(R.id.unattemped_score)).getText().toString());
        // Confirming finishes the quiz and sets the attempted counter back to 0.
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(quiz.isFinishing());
        assertEquals(0, QuizViewPagerAdapter.getAttempted());

        Calendar now = Calendar.getInstance();
        // Reads the saved row for sub-category 1, the quiz just taken, straight from the app's
        // database file.
        Cursor row = new DBHelper(quiz, MainActivity.DB_NAME).getWritableDatabase()
                .rawQuery("select test_date, score, question_attempted, correct, incorrect from latest_test_score where sub_category_id = 1", null);
        row.moveToFirst();
        // Calendar.MONTH counts from 0, hence + 1; the stored date has no zero padding.
        assertEquals(now.get(Calendar.DAY_OF_MONTH) + "/" + (now.get(Calendar.MONTH) + 1) + "/" + now.get(Calendar.YEAR), row.getString(0));
        assertEquals("10", row.getString(1));
        assertEquals("2", row.getString(2));
        assertEquals("1", row.getString(3));
        assertEquals("1", row.getString(4));
    }

    @Test
    public void lastQuestionAnsweredShowsTheScoreCard() {
        CourseMainContentActivity quiz = openQuiz();
        ViewPager pager = quiz.findViewById(R.id.question_viewPager);
        // Jumps straight to the last page, index 9.
        pager.setCurrentItem(9);
        layout(quiz);
        // A right answer on the final question opens the score card instead of advancing, within
        // 500 ms.
        option(quiz, 9, quiz.mainContent.get(9).getAnswer()).performClick();
        idleFor(500);
        assertTrue(latestDialog().isShowing());
        assertEquals("10/100", ((TextView) latestDialog().findViewById(R.id.total_score)).getText().toString());
    }

    /**
     * Opens the go-to dialog through the menu handler, types the number and presses its positive
     * button.
     */
    private static void goTo(CourseMainContentActivity quiz, String number) {
        quiz.onOptionsItemSelected(new RoboMenuItem(R.id.action_goto));
        AlertDialog dialog = (AlertDialog) latestDialog();
        ((EditText) dialog.findViewById(R.id.goto_editText)).setText(number);
        press(DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void goToQuestionNumberChecksTheEntry() {
        CourseMainContentActivity quiz = openQuiz();
        goTo(quiz, "");
        assertEquals("Please enter the Question Number", ShadowToast.getTextOfLatestToast());
        // 11 is past the last of the ten questions.
        goTo(quiz, "11");
        assertEquals("Please select between 1 to 10", ShadowToast.getTextOfLatestToast());
        // An 11-digit entry overflows int, yet it still gets the range message as a third toast
        // rather than a crash.
        goTo(quiz, "99999999999");
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals("Please select between 1 to 10", ShadowToast.getTextOfLatestToast());
        // Entries count from 1: question 5 is pager index 4, and the action bar counter shows
        // 5/10.
        goTo(quiz, "5");
        assertEquals(4, ((ViewPager) quiz.findViewById(R.id.question_viewPager)).getCurrentItem());
        assertEquals("5/10", ((TextView) quiz.getSupportActionBar().getCustomView().findViewById(R.id.content_number)).getText().toString());
    }

    @Test
    public void aQuizLeftWithoutItsScoreCardLeavesTheNextQuizAtZero() {
        CourseMainContentActivity quiz = openQuiz();
        option(quiz, 0, quiz.mainContent.get(0).getAnswer()).performClick();
        // One answer leaves Attempted at 1 because no score card was confirmed.
        assertEquals(1, QuizViewPagerAdapter.getAttempted());

        // A fresh quiz starts its counter at 0 even though the previous one left it at 1.
        CourseMainContentActivity next = openQuiz();
        assertEquals(0, QuizViewPagerAdapter.getAttempted());
        // With nothing attempted, back finishes the quiz directly.
        next.onBackPressed();
        assertTrue(next.isFinishing());
    }

    @Test
    public void aCourseOrSubCategoryWithNothingInItStillOpens() {
        signedIn("1");
        DBHelper db = new DBHelper(home(), MainActivity.DB_NAME);
        // Adds a fifth course with no sub-categories.
        db.getWritableDatabase().execSQL("insert into main_category values (5, 'Coming Soon')");
        // Adds a sub-category without questions to the first course; it shows as that course's row
        // 2.
        db.getWritableDatabase().execSQL("insert into sub_category values (6, 1, 40, 'No Questions Yet')");
        MainActivity home = home();
        ((GridView) home.findViewById(R.id.course_grid)).performItemClick(null, 4, 4);
        CourseContentActivity empty = follow(home, CourseContentActivity.class);
        // An empty course leaves the list with no adapter rather than an empty one.
        assertNull(((RecyclerView) empty.findViewById(R.id.course_containt)).getAdapter());

        CourseContentActivity course = openCourse(0);
        tapRow(course.findViewById(R.id.course_containt), 2);
        CourseMainContentActivity quiz = follow(course, CourseMainContentActivity.class);
        // A sub-category with no questions shows a toast and finishes the quiz at once.
        assertEquals("Nothing found", ShadowToast.getTextOfLatestToast());
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void textSizeIsKeptForTheNextQuiz() {
        CourseMainContentActivity quiz = openQuiz();
        // The font dialog lists seven sizes; choosing the last one, index 6, must carry over to
        // the next quiz.
        quiz.onOptionsItemSelected(new RoboMenuItem(R.id.action_TextSize));
        ListView sizes = latestDialog().findViewById(R.id.fontList);
        assertEquals(7, sizes.getAdapter().getCount());
        sizes.performItemClick(null, 6, 6);

        CourseMainContentActivity next = openQuiz();
        TextView question = next.findViewById(R.id.question_viewPager).findViewWithTag("QuizQuestoin0");
        // Index 6 gives 30 sp, so the expected size is 30 × scaledDensity pixels, with 0.5 px
        // allowed for rounding.
        assertEquals(30f * next.getResources().getDisplayMetrics().scaledDensity, question.getTextSize(), 0.5f);
    }

    @Test
    public void speedModeMovesOnWhenTimeIsUp() {
        CourseContentActivity course = openCourse(0);
        ((Switch) course.findViewById(R.id.simpleSwitch)).setChecked(true);
        tapRow(course.findViewById(R.id.course_containt), 0);
        CourseMainContentActivity quiz = follow(course, CourseMainContentActivity.class);
        layout(quiz);
        ViewPager pager = quiz.findViewById(R.id.question_viewPager);
        // In speed mode, each page shows its question timer.
        assertEquals(View.VISIBLE, pager.findViewWithTag("questionTimer0").getVisibility());
        // After 14 s the page has not moved, but by 15.5 s it has, so the time limit per question
        // falls between the two.
        idleFor(14000);
        assertEquals(0, pager.getCurrentItem());
        idleFor(1500);
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void scoreHistoryShowsResultsAndReopensAQuiz() {
        // One right answer, then back and confirm, saves a result for sub-category 1.
        CourseMainContentActivity quiz = openQuiz();
        option(quiz, 0, quiz.mainContent.get(0).getAnswer()).performClick();
        quiz.onBackPressed();
        press(DialogInterface.BUTTON_POSITIVE);

        MainActivity home = home();
        home.findViewById(R.id.open_score_card).performClick();
        LatestTestScoreActivity scores = follow(home, LatestTestScoreActivity.class);
        RecyclerView list = scores.findViewById(R.id.latest_test_score_card);
        // Row 0 is the quiz just scored: it shows its total and hides the not-taken label.
        View taken = row(list, 0);
        assertEquals("10", ((TextView) taken.findViewById(R.id.total_Score)).getText().toString());
        assertEquals(View.GONE, taken.findViewById(R.id.no_test_given_yet).getVisibility());
        // Row 1 has no result yet, so it shows the not-taken label and its button.
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.no_test_given_yet).getVisibility());

        // Give Test Now opens that sub-category's quiz, which has five questions, and marks it as
        // started from the score list.
        row(list, 1).findViewById(R.id.give_Test_Now).performClick();
        CourseMainContentActivity again = follow(scores, CourseMainContentActivity.class);
        assertEquals(5, again.mainContent.size());
        assertTrue(again.giveTestNowSource);
    }
}
