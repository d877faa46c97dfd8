/*
 * Plays the daily quiz under Robolectric against the local servers: the series list, the rules
 * dialog, answering in the question list, submitting, the scorecard, and the return to a list that
 * now shows the series as played. The helpers run in a fixed order. openList waits for the series
 * adapter, and play taps a row and confirms the rules dialog. loaded then waits until the question
 * screen's adapter exists, and answer checks radio buttons in that adapter's rows. The user stored
 * by signedIn decides which scores the server reports.
 */
package com.pritetix.railway_exam.Daily_Quiz;

import static com.pritetix.railway_exam.AppTestSupport.follow;
import static com.pritetix.railway_exam.AppTestSupport.home;
import static com.pritetix.railway_exam.AppTestSupport.idleFor;
import static com.pritetix.railway_exam.AppTestSupport.latestDialog;
import static com.pritetix.railway_exam.AppTestSupport.row;
import static com.pritetix.railway_exam.AppTestSupport.servers;
import static com.pritetix.railway_exam.AppTestSupport.signedIn;
import static com.pritetix.railway_exam.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritetix.railway_exam.Activity.MainActivity;
import com.pritetix.railway_exam.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

/** The daily quiz against the server stand-in, from the list through play to the scorecard. */
@RunWith(RobolectricTestRunner.class)
public class DailyQuizTest {
    /**
     * Radio ids in option order: index i is the button for the question's ans(i+1) field.
     */
    static final int[] OPTIONS = {R.id.stop1, R.id.stop2, R.id.stop3, R.id.stop4};

    @Before
    public void start() throws Exception {
        // Runs before each test, so every screen below has servers to reach and INTERNET granted.
        servers();
    }

    /**
     * Opens the list from home and returns it once the series have loaded into flower_grid.
     */
    private static Daily_quiz openList(MainActivity home) throws Exception {
        home.findViewById(R.id.open_daily_quiz).performClick();
        Daily_quiz list = follow(home, Daily_quiz.class);
        waitFor("the series", () -> ((RecyclerView) list.findViewById(R.id.flower_grid)).getAdapter() != null);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Taps a series row and checks that the rules dialog gives a limit ending in 10 min. It then
     * presses ok and returns the question screen once its questions have loaded.
     */
    private static Daily_quiz_questions play(Daily_quiz list, int position) throws Exception {
        row(list.findViewById(R.id.flower_grid), position).performClick();
        Dialog rules = latestDialog();
        assertTrue(((TextView) rules.findViewById(R.id.timelimit)).getText().toString().endsWith("10 min."));
        rules.findViewById(R.id.ok).performClick();
        return loaded(follow(list, Daily_quiz_questions.class));
    }

    private static Daily_quiz_questions loaded(Daily_quiz_questions quiz) throws Exception {
        // The screen sets adapter when the questions arrive, so a non-null adapter means its rows
        // can be answered.
        waitFor("the questions", () -> quiz.adapter != null);
        return quiz;
    }

    /** Picks the right option of the question at position, or a wrong one. */
    private static void answer(Daily_quiz_questions quiz, int position, boolean right) {
        // Walks ans1 to ans4 and checks the first option whose match with trueans equals right.
        // With right false this is the first wrong option, for example ans2 when ans1 is the true
        // answer. If no option matches, nothing is checked.
        HashMap<String, String> question = (HashMap<String, String>) quiz.questions.get(position);
        View row = row(quiz.findViewById(R.id.question_list), position);
        for (int i = 0; i < 4; i++) {
            if (question.get("ans" + (i + 1)).equals(question.get("trueans")) == right) {
                ((RadioButton) row.findViewById(OPTIONS[i])).setChecked(true);
                return;
            }
        }
    }

    private static int background(View cell) {
        // The resource id the cell's background was created from, so it can be compared with the
        // drawable ids.
        return shadowOf(cell.getBackground()).getCreatedFromResId();
    }

    @Test
    public void playedSeriesIsMarkedByTheServerAndShowsItsScorecard() throws Exception {
        // User 2 has no score yet for series 0, which is why the row below reads Play Now.
        signedIn("2");
        MainActivity home = home();
        Daily_quiz list = openList(home);
        RecyclerView series = list.findViewById(R.id.flower_grid);
        assertEquals(2, series.getAdapter().getItemCount());
        assertEquals("Railway GK Quiz 1", text(row(series, 0), R.id.syllabus));
        assertEquals("Play Now !!!", text(row(series, 0), R.id.play));

        Daily_quiz_questions quiz = play(list, 0);
        assertEquals(10, quiz.adapter.getItemCount());
        // Questions 0 to 6 answered right give 7 marks.
        for (int i = 0; i < 7; i++) {
            answer(quiz, i, true);
        }
        // Question 7 is wrong. Question 8 goes wrong, right, wrong, so it ends wrong, and question
        // 9 stays unanswered. The asserts below show that changing an answer replaces it: 7 marks
        // and 2 wrong, not 8 and 3.
        answer(quiz, 7, false);
        answer(quiz, 8, false);
        answer(quiz, 8, true);
        answer(quiz, 8, false);
        assertEquals(7, quiz.adapter.tot_marks());
        assertEquals(2, quiz.adapter.wrong_question());

        // Submitting sends the answers, and the scorecard is started after the marks reply, hence
        // the wait.
        quiz.findViewById(R.id.submit_quiz).performClick();
        waitFor("the marks", () -> shadowOf(quiz).peekNextStartedActivity() != null);
        Quiz_Solution1 scorecard = follow(quiz, Quiz_Solution1.class);
        assertEquals("7", scorecard.getIntent().getStringExtra("score"));
        RecyclerView grid = scorecard.findViewById(R.id.score_grid);
        waitFor("the answers", () -> grid.getAdapter() != null);
        assertEquals("Your Score : 7/10", ((TextView) scorecard.findViewById(R.id.score_text)).getText().toString());
        // The grid cells follow the answers: 0 right, 7 wrong, 9 unanswered.
        assertEquals(R.drawable.correct_answer, background(row(grid, 0)));
        assertEquals(R.drawable.incorrect_answer, background(row(grid, 7)));
        assertEquals(R.drawable.unattempted_answer, background(row(grid, 9)));
        RecyclerView solutions = scorecard.findViewById(R.id.solution_list);
        assertEquals(10, solutions.getAdapter().getItemCount());
        View first = row(solutions, 0);
        assertEquals("Mumbai", ((RadioButton) first.findViewById(R.id.stop1)).getText().toString());
        // The first solution row shows its first option checked, the option that answer picked for
        // question 0.
        assertTrue(((RadioButton) first.findViewById(R.id.stop1)).isChecked());

        // Back from the scorecard starts Daily_quiz with CLEAR_TOP. Building it from that intent
        // loads the list again, now with the server's record of the played series.
        scorecard.onBackPressed();
        Intent back = shadowOf(scorecard).getNextStartedActivity();
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        Daily_quiz again = Robolectric.buildActivity(Daily_quiz.class, back).setup().get();
        RecyclerView updated = again.findViewById(R.id.flower_grid);
        waitFor("the series again", () -> updated.getAdapter() != null);
        assertEquals("Previous Score : 7/10", text(row(updated, 0), R.id.score));
        assertEquals("See Scorecard !!!", text(row(updated, 0), R.id.play));
        assertEquals("Play Now !!!", text(row(updated, 1), R.id.play));

        // Tapping a played series starts Quiz_Solution1 with the stored score 7 instead of the
        // rules and question screens.
        row(updated, 0).performClick();
        Intent seeScorecard = shadowOf(again).getNextStartedActivity();
        assertEquals(Quiz_Solution1.class.getName(), seeScorecard.getComponent().getClassName());
        assertEquals("7", seeScorecard.getStringExtra("score"));
    }

    @Test
    public void moreLoadsTheNextPageUntilThereIsNone() throws Exception {
        signedIn("1");
        Daily_quiz list = openList(home());
        RecyclerView series = list.findViewById(R.id.flower_grid);
        // The first page has two series; more adds a third, which becomes the last row.
        list.findViewById(R.id.moreQuiz).performClick();
        waitFor("the next page", () -> series.getAdapter().getItemCount() == 3);
        assertEquals("Geography Quiz 1", text(row(series, 2), R.id.syllabus));
        // A second click finds no further page: it shows a toast, hides the button and keeps the
        // three rows.
        list.findViewById(R.id.moreQuiz).performClick();
        waitFor("the end of the list", () -> "Sorry!! No more quiz..".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, list.findViewById(R.id.moreQuiz).getVisibility());
        assertEquals(3, series.getAdapter().getItemCount());
    }

    @Test
    public void timeUpSubmitsWhatWasAnswered() throws Exception {
        signedIn("3");
        // Opens the question screen straight from an intent with a duration of 5, without the list
        // or the rules dialog.
        Intent intent = new Intent(home(), Daily_quiz_questions.class)
                .putExtra("series_id", "103").putExtra("duration", 5).putExtra("title", "Geography Quiz 1");
        Daily_quiz_questions quiz = loaded(Robolectric.buildActivity(Daily_quiz_questions.class, intent).setup().get());
        // One right and one wrong answer, so the timed-out submit should score 1.
        answer(quiz, 0, true);
        answer(quiz, 1, false);
        // 240000 ms of looper time is under 5 minutes and starts nothing.
        idleFor(4 * 60 * 1000);
        assertEquals(null, shadowOf(quiz).peekNextStartedActivity());
        // 61000 ms more makes 301000 ms in all, past 300000, so the timer submits by itself;
        // waitFor then lets the marks reply arrive.
        idleFor(61 * 1000);
        waitFor("the marks", () -> shadowOf(quiz).peekNextStartedActivity() != null);
        assertEquals("1", shadowOf(quiz).getNextStartedActivity().getStringExtra("score"));
    }

    @Test
    public void noNetworkShowsTheOfflineDialog() throws Exception {
        signedIn("1");
        MainActivity home = home();
        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the screen's connectivity check fails.
        shadowOf(cm).setActiveNetworkInfo(null);
        home.findViewById(R.id.open_daily_quiz).performClick();
        Daily_quiz list = follow(home, Daily_quiz.class);
        // Instead of loading, the screen shows the offline dialog, and the series list has no
        // adapter.
        assertEquals("Please Check Your Internet Connection", ((TextView) latestDialog().findViewById(R.id.error_msg)).getText().toString());
        assertEquals(null, ((RecyclerView) list.findViewById(R.id.flower_grid)).getAdapter());
    }
}
