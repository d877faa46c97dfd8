/*
 * Drives the sign-in, GK news and news feed screens under Robolectric against the local servers
 * that servers() starts before each test. Each test opens a screen from a fresh MainActivity and
 * follows the intent that screen starts. It then polls with waitFor until the server's reply has
 * reached SharedPreferences or an adapter has been set, and only then checks the result. Toast
 * checks read the latest toast, so each one comes right after the action that raises it.
 */
package com.pritetix.railway_exam.Activity;

import static com.pritetix.railway_exam.AppTestSupport.follow;
import static com.pritetix.railway_exam.AppTestSupport.home;
import static com.pritetix.railway_exam.AppTestSupport.latestDialog;
import static com.pritetix.railway_exam.AppTestSupport.idle;
import static com.pritetix.railway_exam.AppTestSupport.row;
import static com.pritetix.railway_exam.AppTestSupport.servers;
import static com.pritetix.railway_exam.AppTestSupport.signedIn;
import static com.pritetix.railway_exam.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritetix.railway_exam.NotificationFeed.All_news_Feed;
import com.pritetix.railway_exam.NotificationFeed.NewsDetails;
import com.pritetix.railway_exam.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Sign-in, GK news by date and the news feed, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ServerScreensTest {

    @Before
    public void start() throws Exception {
        // Runs before each test, so the servers are up and INTERNET is granted before any screen
        // sends a request.
        servers();
    }

    @Test
    public void signInStoresTheUserIdTheServerGives() throws Exception {
        MainActivity home = home();
        // With no user stored, home() starts the sign-in screen, which follow checks and runs.
        SignInActivity signIn = follow(home, SignInActivity.class);
        SharedPreferences prefs = signIn.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

        // A click with both fields empty is rejected with a toast, and no reply is waited for.
        signIn.findViewById(R.id.sign_in).performClick();
        assertEquals("Please enter your mobile number and e-mail", ShadowToast.getTextOfLatestToast());

        // The number differs from run to run, so the server sees a new one. For example, a
        // nanoTime remainder of 67890123 gives 9867890123, and a small remainder gives a shorter
        // number.
        String number = "98" + (System.nanoTime() % 100000000L);
        ((EditText) signIn.findViewById(R.id.mobile_number)).setText(number);
        ((EditText) signIn.findViewById(R.id.email)).setText("new.user@example.com");
        signIn.findViewById(R.id.sign_in).performClick();
        // phoneKey is written from the server's reply, so polling for it waits out the round trip.
        waitFor("the sign-in reply", () -> prefs.getString("phoneKey", null) != null);
        assertTrue(signIn.isFinishing());
        assertEquals(number, prefs.getString("phoneNo", null));
        String userId = prefs.getString("phoneKey", null);

        // The same number signs in as the same user.
        prefs.edit().clear().commit();
        // The prefs were cleared above, so this second screen has to ask the server again instead
        // of reusing a stored id.
        SignInActivity again = Robolectric.buildActivity(SignInActivity.class).setup().get();
        ((EditText) again.findViewById(R.id.mobile_number)).setText(number);
        ((EditText) again.findViewById(R.id.email)).setText("new.user@example.com");
        again.findViewById(R.id.sign_in).performClick();
        waitFor("the second sign-in", () -> prefs.getString("phoneKey", null) != null);
        // The id from the second reply must equal the first, so the server maps a known number
        // back to the same user.
        assertEquals(userId, prefs.getString("phoneKey", null));
        // Now that phoneKey is stored again, a fresh home screen starts nothing, in particular no
        // sign-in screen.
        assertNull(shadowOf(home()).getNextStartedActivity());
    }

    /**
     * Opens the picker by clicking the date field, sets the date and presses OK, then idles so the
     * screen's date handler runs. The month is zero-based as in DatePickerDialog, so 11 is
     * December.
     */
    private static void pickDate(GK_CurrentAffairs gk, int year, int month, int day) {
        gk.findViewById(R.id.editDatePicker).performClick();
        DatePickerDialog picker = (DatePickerDialog) latestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void gkNewsListsTheServersArticlesAndFiltersByDate() throws Exception {
        // User 1 is stored first, so home opens without the sign-in screen.
        signedIn("1");
        MainActivity home = home();
        home.findViewById(R.id.open_gk_news).performClick();
        GK_CurrentAffairs gk = follow(home, GK_CurrentAffairs.class);
        RecyclerView list = gk.findViewById(R.id.recyclerv_view);
        // The adapter appears once the articles arrive, so waiting for it waits out the request.
        waitFor("the news", () -> list.getAdapter() != null);
        assertEquals(4, list.getAdapter().getItemCount());

        // Picking month 11, day 10 narrows the four articles down to the two of that day.
        pickDate(gk, 2026, 11, 10);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Vande Bharat sleeper trial", ((TextView) row(list, 0).findViewById(R.id.text_titel_newz)).getText().toString());

        // A day with no articles shows a toast and leaves the earlier two-article list in place.
        pickDate(gk, 2026, 11, 3);
        assertEquals("Sorry , No article available on given date..", ShadowToast.getTextOfLatestToast());
        assertEquals(2, list.getAdapter().getItemCount());
        pickDate(gk, 2020, 0, 1);
        // Two toasts in all: one for each empty day and none for the day that had articles.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(2, list.getAdapter().getItemCount());
        // The field still shows the last day that had articles, written day/month/year with a
        // one-based month, so the empty picks were not kept.
        assertEquals("10/12/2026", ((EditText) gk.findViewById(R.id.editDatePicker)).getText().toString().trim());

        // A second visit lists each article once.
        GK_CurrentAffairs second = Robolectric.buildActivity(GK_CurrentAffairs.class).setup().get();
        RecyclerView secondList = second.findViewById(R.id.recyclerv_view);
        waitFor("the news again", () -> secondList.getAdapter() != null);
        // Four again, not eight: a second screen does not add its articles to those loaded before.
        assertEquals(4, secondList.getAdapter().getItemCount());
    }

    @Test
    public void newsFeedListsTheFeedAndOpensAnArticle() throws Exception {
        signedIn("1");
        MainActivity home = home();
        home.findViewById(R.id.open_news_feed).performClick();
        All_news_Feed feed = follow(home, All_news_Feed.class);
        RecyclerView list = feed.findViewById(R.id.recyclerview);
        waitFor("the feed", () -> list.getAdapter() != null);
        // The three items come in the server's order, and the date row shows the server's RFC 822
        // style date string as it arrives.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("RRB NTPC 2026: Exam Pattern and Syllabus", ((TextView) row(list, 0).findViewById(R.id.title_text)).getText().toString());
        assertEquals("Mon, 14 Dec 2026 09:00:00 +0530", ((TextView) row(list, 0).findViewById(R.id.date_text)).getText().toString());

        // Clicking the card view of row 1 opens the article. Its link reaches NewsDetails as the
        // Link extra and is also the URL its WebView loads.
        row(list, 1).findViewById(R.id.cardView).performClick();
        NewsDetails details = follow(feed, NewsDetails.class);
        assertEquals("https://www.jagranjosh.com/articles/2.html", details.getIntent().getStringExtra("Link"));
        assertEquals("https://www.jagranjosh.com/articles/2.html", shadowOf((android.webkit.WebView) details.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
