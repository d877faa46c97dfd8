/*
 * Opens the page named by the "Link" intent extra, which the news adapters set, in a WebView with
 * JavaScript enabled. A progress bar covers the page while it loads. onPageStarted hides the
 * WebView and shows the bar. Whichever of onPageCommitVisible or onPageFinished comes first swaps
 * them back, and the later call repeats the same change with no further effect.
 */
package com.pritetix.railway_exam.NotificationFeed;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.pritetix.railway_exam.R;

public class NewsDetails extends AppCompatActivity {

    WebView webView;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_govt_releases);
        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progress_bar);

        // Clears the cache and history before loading, so each opened link is fetched again and
        // back navigation starts empty.
        webView.clearCache(true);
        webView.clearHistory();

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        try {
            webView.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    progressBar.setVisibility(View.VISIBLE);

                    // INVISIBLE keeps the WebView's space in the layout while the page loads,
                    // unlike GONE.
                    webView.setVisibility(View.INVISIBLE);
                }

                // This callback exists only from API 23 on; onPageFinished below shows the page
                // on older devices too.
                @TargetApi(Build.VERSION_CODES.M)
                @Override
                public void onPageCommitVisible(WebView view, String url) {
                    super.onPageCommitVisible(view, url);
                    progressBar.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    progressBar.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                }

            });
        } catch (Exception e) {

        }
        // Loading starts only after the client is set, so onPageStarted also fires for this first
        // page.
        webView.loadUrl(getIntent().getStringExtra("Link"));
    }
}
