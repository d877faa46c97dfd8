/*
 * Screen that shows the news feed in a RecyclerView and replaces the action bar title with a
 * custom view that has a back button. onCreate sets the layout, passes this activity, the recycler
 * view and the feed address to ReadRss_All and runs it, and then installs the custom title.
 */
package com.pritetix.railway_exam.NotificationFeed;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pritetix.railway_exam.R;

public class All_news_Feed extends AppCompatActivity {

    RecyclerView recyclerView;
    String url = "https://www.jagranjosh.com/rss/josh/article.xml";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_news_fragment);
        getSupportActionBar().setTitle("News Editorial");
        recyclerView = findViewById(R.id.recyclerview);
        new ReadRss_All(this, recyclerView, url).execute();
        // Runs after setTitle, so the custom view reading "Notifications" is what appears.
        // changeTitleOfActionBar also hides the default "News Editorial" title.
        changeTitleOfActionBar("Notifications");
    }

    private void changeTitleOfActionBar(String title) {
        ActionBar actionBars = getSupportActionBar();
        LayoutInflater mInflater = getLayoutInflater();
        View mCustomView = mInflater.inflate(R.layout.custom_actionbar, null);
        // The custom view fills the whole action bar and is centered.
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        TextView mTitleTextView = mCustomView.findViewById(R.id.actionbar_title);
        ImageView backButton = mCustomView.findViewById(R.id.back_button);
        mTitleTextView.setText(title);
        actionBars.setCustomView(mCustomView, layoutParams);
        actionBars.setDisplayShowCustomEnabled(true);
        actionBars.setDisplayShowTitleEnabled(false);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calling overridePendingTransition right after finish sets the slide animation
                // used when this screen closes.
                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

            }
        });
    }
}
