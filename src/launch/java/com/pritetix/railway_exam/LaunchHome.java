/*
 * Drives one headless start of the home screen and reports what it shows. AppServers is started
 * before anything else, then INTERNET is granted and MainActivity is built through its full
 * lifecycle. The main looper is drained before the view tree is read. The tree is then walked
 * depth-first to print visible texts, the next started activity is peeked, and the decor view is
 * rendered at 720x1280 into a PNG.
 */
package com.pritetix.railway_exam;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;



import com.pritetix.railway_exam.Activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import stubserver.AppServers;

/**
 * The app's start under Robolectric, its host here (README: the start command): brings up the
 * server stand-in, launches MainActivity, prints the texts the home screen shows and the screen it
 * opens next, and writes target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchHome {

    @Test
    public void launch() throws Exception {
        AppServers.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs everything already queued on the main looper, such as posted callbacks, so the
        // printed texts and the peeked intent reflect the settled screen.
        shadowOf(Looper.getMainLooper()).idle();
        View root = home.getWindow().getDecorView();
        System.out.println("Home screen shows:");
        print(root);
        // Only peeks, so the intent stays queued. Without a stored phoneKey, MainActivity starts
        // SignInActivity at the end of onCreate, and that is what shows here.
        Intent next = shadowOf(home).peekNextStartedActivity();
        if (next != null) {
            System.out.println("It then opens: " + next.getComponent().getShortClassName());
        }
        // Measures and lays out at exactly the bitmap's size so the drawing fills it; without this
        // pass the views may still have zero size.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        // The target directory must already exist, or FileOutputStream throws
        // FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/home.png");
    }

    /**
     * Depth-first walk; a view that is not VISIBLE is skipped with its whole subtree, so children
     * of a hidden or gone group never print.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // TextView subclasses such as Button and EditText also match; views with empty text print
        // nothing, but their children are still visited.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
