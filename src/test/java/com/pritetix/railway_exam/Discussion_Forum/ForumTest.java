/*
 * Exercises the discussion forum under Robolectric against the local servers: paging the question
 * list, asking a question, answering it from the opened question and from the full-screen form,
 * and reporting it. Every test starts from the home screen built in start, opens the forum through
 * it and waits until the list adapter is set. Server effects are checked by reading screens again
 * after the round trip. One test also reads the report bodies that the servers collect in
 * AppServers.reports.
 */
package com.pritetix.railway_exam.Discussion_Forum;

import static com.pritetix.railway_exam.AppTestSupport.follow;
import static com.pritetix.railway_exam.AppTestSupport.home;
import static com.pritetix.railway_exam.AppTestSupport.row;
import static com.pritetix.railway_exam.AppTestSupport.servers;
import static com.pritetix.railway_exam.AppTestSupport.signedIn;
import static com.pritetix.railway_exam.AppTestSupport.tapRow;
import static com.pritetix.railway_exam.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritetix.railway_exam.Activity.MainActivity;
import com.pritetix.railway_exam.R;
import com.pritetix.railway_exam.obj.AskedQuizObj;

import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.AppServers;

/** The discussion forum against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ForumTest {
    /**
     * Built anew before each test, after the user is stored, so it opens the forum and not the
     * sign-in screen.
     */
    MainActivity home;

    @Before
    public void start() throws Exception {
        // The order matters: the servers and the stored user must be in place before home() runs.
        servers();
        signedIn("1");
        home = home();
    }

    /**
     * Clicks open_forum on home and returns the forum once its first page has loaded.
     */
    private DiscussForumActivity openForum() throws Exception {
        home.findViewById(R.id.open_forum).performClick();
        return loaded(follow(home, DiscussForumActivity.class));
    }

    private static DiscussForumActivity loaded(DiscussForumActivity forum) throws Exception {
        waitFor("the questions", () -> ((RecyclerView) forum.findViewById(R.id.recyclerView)).getAdapter() != null);
        return forum;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Waits until the latest toast has the given text. These toasts follow a server reply, so an
     * immediate check would miss them.
     */
    private static void toast(String text) throws Exception {
        waitFor(text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void moreLoadsTheNextPageUntilNoneAreLeft() throws Exception {
        DiscussForumActivity forum = openForum();
        RecyclerView list = forum.findViewById(R.id.recyclerView);
        // The first page holds two questions.
        assertEquals(2, list.getAdapter().getItemCount());
        int shown;
        // Each round clicks more and waits for either more rows or the end toast. The loop stops
        // after a round that added nothing, so shown then holds the count before that last click,
        // which is the whole list.
        do {
            shown = list.getAdapter().getItemCount();
            forum.findViewById(R.id.moreQuiz).performClick();
            // A copy, because the lambda can only capture an effectively final local, and shown
            // changes each round.
            int before = shown;
            waitFor("the next page", () -> list.getAdapter().getItemCount() > before
                    || "No More Discussion Available...".equals(ShadowToast.getTextOfLatestToast()));
        } while (list.getAdapter().getItemCount() > shown);
        // Reaching the end hides the more button.
        assertEquals(View.GONE, forum.findViewById(R.id.moreQuiz).getVisibility());
        assertTrue(shown >= 3);
        // The last row is the oldest question, with one answer. Its asked-by line is the poster's
        // e-mail followed by asked a question.
        View oldest = row(list, shown - 1);
        assertEquals("How many railway zones does Indian Railways have?", text(oldest, R.id.txtQuiz));
        assertEquals("1 answer", text(oldest, R.id.txtToatlNumberOfAnswer));
        assertEquals("asha@example.com asked a question", text(oldest, R.id.textViewUserEmail));
    }

    @Test
    public void askOpenAnswerAndReport() throws Exception {
        DiscussForumActivity forum = openForum();
        forum.findViewById(R.id.btnUploadQuestion).performClick();
        UploadQuestionActivity ask = follow(forum, UploadQuestionActivity.class);
        ask.findViewById(R.id.btnPublish).performClick();
        // Publishing an empty question shows a toast and starts nothing.
        assertEquals("Please Write Your Question", ShadowToast.getTextOfLatestToast());
        ((EditText) ask.findViewById(R.id.etQuizAnswer)).setText("What is the age limit for RRB ALP?");
        ask.findViewById(R.id.btnPublish).performClick();
        // After the upload the screen starts a fresh forum list; peek leaves the intent in place
        // for follow.
        waitFor("the upload", () -> shadowOf(ask).peekNextStartedActivity() != null);

        DiscussForumActivity refreshed = loaded(follow(ask, DiscussForumActivity.class));
        RecyclerView list = refreshed.findViewById(R.id.recyclerView);
        // The new question comes first, so the list runs newest first.
        assertEquals("What is the age limit for RRB ALP?", text(row(list, 0), R.id.txtQuiz));

        // Open it by tapping the row, and answer in the row.
        tapRow(list, 0);
        // tapRow sent a real touch, so this checks that the row's touch listener started the
        // question screen.
        QuizQuestionAnswerUpdate open = follow(refreshed, QuizQuestionAnswerUpdate.class);
        RecyclerView single = open.findViewById(R.id.recyclerView);
        waitFor("the question", () -> single.getAdapter() != null);
        View question = row(single, 0);
        question.findViewById(R.id.btnPublish).performClick();
        // An empty answer sets an error on the field instead of publishing.
        assertEquals("Fill Answer", ((EditText) question.findViewById(R.id.etQuizAnswer)).getError().toString());
        ((EditText) question.findViewById(R.id.etQuizAnswer)).setText("18 to 30 years, with relaxation for reserved categories.");
        question.findViewById(R.id.btnPublish).performClick();
        toast("Answer Published successfully");

        // Answer again through the full-screen form that the answer button opens.
        question.findViewById(R.id.btnAnswer).performClick();
        // The form opened by btnAnswer shows the question's text. An empty publish shows a toast,
        // and a filled one sends and closes the form.
        QuizAnswerUpdate form = follow(open, QuizAnswerUpdate.class);
        assertEquals("What is the age limit for RRB ALP?", ((TextView) form.findViewById(R.id.txtQuiz)).getText().toString());
        form.findViewById(R.id.btnPublish).performClick();
        assertEquals("Please Update Answer", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.etQuizAnswer)).setText("See the official notice for the exact dates.");
        form.findViewById(R.id.btnPublish).performClick();
        // isFinishing turns true once the form has its server reply and finishes.
        waitFor("the form to close", form::isFinishing);

        // Rebuilt from the opened screen's intent, so the question is loaded from the server
        // again.
        QuizQuestionAnswerUpdate reopened = org.robolectric.Robolectric.buildActivity(QuizQuestionAnswerUpdate.class, open.getIntent()).setup().get();
        RecyclerView answers = reopened.findViewById(R.id.recyclerView);
        waitFor("the answers", () -> answers.getAdapter() != null);
        View answered = row(answers, 0);
        // Two answers now: one published from the row and one from the form.
        assertEquals("2 answer", text(answered, R.id.txtToatlNumberOfAnswer));
        assertEquals(4, ((LinearLayout) answered.findViewById(R.id.quizAnswerByUserLayout)).getChildCount());

        // The list's answer count includes the second answer too.
        DiscussForumActivity listAgain = openForum();
        RecyclerView rows = listAgain.findViewById(R.id.recyclerView);
        assertEquals("2 answer", text(row(rows, 0), R.id.txtToatlNumberOfAnswer));

        row(rows, 0).findViewById(R.id.btnReport).performClick();
        // Report opens an alert dialog of choices. Item 1 is picked, and the server's confirmation
        // toast is awaited.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        toast("Report Submitted Successfully");
    }

    @Test
    public void reportFromTheOpenedQuestion() throws Exception {
        DiscussForumActivity forum = openForum();
        tapRow(forum.findViewById(R.id.recyclerView), 0);
        QuizQuestionAnswerUpdate open = follow(forum, QuizQuestionAnswerUpdate.class);
        RecyclerView single = open.findViewById(R.id.recyclerView);
        waitFor("the question", () -> single.getAdapter() != null);
        row(single, 0).findViewById(R.id.btnReport).performClick();
        // Item 2 of the report choices is sent as the value Offensive, as the body check below
        // shows.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        toast("Report Submitted Successfully");
        // The last report body the servers received. Its quizId must be the opened question's, and
        // its userId the stored user 1.
        JSONObject received = AppServers.reports.get(AppServers.reports.size() - 1);
        assertEquals(((AskedQuizObj) open.getIntent().getSerializableExtra("QuizObject")).getQuizId(), received.getString("quizId"));
        assertEquals("Offensive", received.getString("value"));
        assertEquals("1", received.getString("userId"));
    }
}
