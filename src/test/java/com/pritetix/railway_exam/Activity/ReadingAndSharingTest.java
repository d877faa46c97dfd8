/*
 * Robolectric tests for the current-affairs carousel and its detail pager, for sharing questions
 * and cards through chooser intents, WhatsApp and Facebook, and for the subject-notes screens.
 * Each test starts from a signed-in, laid-out home screen built in start(). Expected counts and
 * text come from the installed database and the current_affairs string array.
 */
package com.pritetix.railway_exam.Activity;

import static com.pritetix.railway_exam.AppTestSupport.follow;
import static com.pritetix.railway_exam.AppTestSupport.home;
import static com.pritetix.railway_exam.AppTestSupport.latestDialog;
import static com.pritetix.railway_exam.AppTestSupport.layout;
import static com.pritetix.railway_exam.AppTestSupport.row;
import static com.pritetix.railway_exam.AppTestSupport.signedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pritetix.railway_exam.Helper.DBHelper;
import com.pritetix.railway_exam.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/** Sharing, the current-affairs carousel and pager, and subject notes. */
@RunWith(RobolectricTestRunner.class)
public class ReadingAndSharingTest {
    /**
     * Rebuilt before every test, so tests never share a home screen.
     */
    MainActivity home;

    @Before
    public void start() {
        signedIn("1");
        home = home();
        layout(home);
    }

    /**
     * ViewPager children are not guaranteed to be in page order, so the loop matches each card's
     * text against the current_affairs entry for the given page and clicks that card.
     */
    private PagerDescriptionActivity openCard(int page) {
        ViewPager carousel = home.findViewById(R.id.current_affairs_carousel);
        carousel.setCurrentItem(page);
        layout(home);
        for (int i = 0; i < carousel.getChildCount(); i++) {
            View card = carousel.getChildAt(i).findViewById(R.id.viewPagerCard);
            if (((TextView) card.findViewById(R.id.pager_Content)).getText().toString()
                    .equals(home.getResources().getStringArray(R.array.current_affairs)[page])) {
                card.performClick();
            }
        }
        return follow(home, PagerDescriptionActivity.class);
    }

    /**
     * Reads the "n/total" counter from the custom action bar view.
     */
    private static String counter(androidx.appcompat.app.AppCompatActivity activity) {
        return ((TextView) activity.getSupportActionBar().getCustomView().findViewById(R.id.content_number)).getText().toString();
    }

    @Test
    public void carouselOpensThePagerAtTheTappedCard() {
        PagerDescriptionActivity pager = openCard(1);
        // Card index 1 opens as 2/5, and next then moves to index 2, shown as 3/5.
        assertEquals("2/5", counter(pager));
        pager.findViewById(R.id.bookmark_nextbtn).performClick();
        assertEquals("3/5", counter(pager));
        assertEquals(2, ((ViewPager) pager.findViewById(R.id.viewPager)).getCurrentItem());

        pager.findViewById(R.id.share_currentAffairs).performClick();
        // The share button starts a chooser, and the intent inside it under EXTRA_INTENT carries
        // the current card's text.
        Intent chooser = shadowOf(pager).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains(home.getResources().getStringArray(R.array.current_affairs)[2]));

        pager.onOptionsItemSelected(new RoboMenuItem(R.id.action_TextSize));
        ((ListView) latestDialog().findViewById(R.id.fontList)).performItemClick(null, 0, 0);
        // Size index 0 is saved under TEXT_SIZE; reading it with default 3 makes sure a missing
        // key fails the check.
        assertEquals(0, pager.getSharedPreferences("QuestionTextSize", Context.MODE_PRIVATE).getInt("TEXT_SIZE", 3));

        pager.onBackPressed();
        assertTrue(pager.isFinishing());
    }

    private CourseMainContentActivity quiz() {
        // Starts the quiz straight from an intent for sub-category 25, without going through home.
        Intent intent = new Intent(home, CourseMainContentActivity.class).putExtra("SubCategoryId", 25).putExtra("SelectedCourse", "Fundamental Rights");
        CourseMainContentActivity quiz = Robolectric.buildActivity(CourseMainContentActivity.class, intent).setup().get();
        layout(quiz);
        return quiz;
    }

    @Test
    public void questionIsSharedThroughTheChooserAndWhatsApp() {
        CourseMainContentActivity quiz = quiz();
        // The question share text contains the current question, page 0.
        quiz.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(quiz).getNextStartedActivity();
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains(quiz.mainContent.get(0).getQuestion_string()));

        quiz.onOptionsItemSelected(new RoboMenuItem(R.id.action_share_app));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(quiz).getNextStartedActivity().getAction());

        // With checkActivities on, starting an intent that no installed activity handles fails, so
        // the WhatsApp button falls back to its toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        quiz.findViewById(R.id.share_with_whatsapp).performClick();
        assertEquals("Whatsapp have not been installed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void facebookShareOpensItsDialogOrSaysThereIsNoNetwork() {
        CourseMainContentActivity quiz = quiz();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.INTERNET);
        quiz.findViewById(R.id.share_with_facebook).performClick();
        // With a network available, the Facebook button starts the Facebook SDK's activity for a
        // result.
        assertEquals("com.facebook.FacebookActivity", shadowOf(quiz).getNextStartedActivityForResult().intent.getComponent().getClassName());

        ConnectivityManager cm = (ConnectivityManager) quiz.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the same button shows the error dialog instead.
        shadowOf(cm).setActiveNetworkInfo(null);
        quiz.findViewById(R.id.share_with_facebook).performClick();
        assertEquals("Please Check Your Internet Connection", ((TextView) latestDialog().findViewById(R.id.error_msg)).getText().toString());
    }

    @Test
    public void subjectGridOpensTopicsAndATopicItsText() {
        ((GridView) home.findViewById(R.id.subject_grid)).performItemClick(null, 1, 1);
        SubjectiveSublist topics = follow(home, SubjectiveSublist.class);
        RecyclerView list = topics.findViewById(R.id.mainExamCourseContent);
        // Subject 1 has two topics; the first topic opens its text under the title "Parts of a
        // Computer".
        assertEquals(2, list.getAdapter().getItemCount());
        row(list, 0).performClick();
        SubjectiveDescription text = follow(topics, SubjectiveDescription.class);
        assertEquals("Parts of a Computer", text.getSupportActionBar().getTitle());
        ViewGroup content = text.findViewById(android.R.id.content);
        // The body is the first child of a ScrollView that is itself the content root's first
        // child, so the test depends on that layout.
        TextView body = (TextView) ((ScrollView) content.getChildAt(0)).getChildAt(0);
        assertTrue(body.getText().toString().startsWith("A computer has input devices"));
    }

    @Test
    public void aSubjectWithNoTopicsYetStillOpens() {
        // Adds a sixth subject with no topics; a new home screen shows it at grid index 5.
        new DBHelper(home, MainActivity.DB_NAME).getWritableDatabase().execSQL("insert into grid_Railway values (6, 'Coming Soon')");
        MainActivity again = home();
        ((GridView) again.findViewById(R.id.subject_grid)).performItemClick(null, 5, 5);
        SubjectiveSublist topics = follow(again, SubjectiveSublist.class);
        // A subject with no topics leaves the list without an adapter.
        assertEquals(null, ((RecyclerView) topics.findViewById(R.id.mainExamCourseContent)).getAdapter());
    }
}
