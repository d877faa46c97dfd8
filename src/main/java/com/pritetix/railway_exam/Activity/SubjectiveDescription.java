/*
 * Builds its view in code rather than from a layout: a padded TextView inside a ScrollView, so
 * long topic texts can scroll.
 */
package com.pritetix.railway_exam.Activity;

import android.os.Bundle;
import android.text.Html;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows one subject topic: its name (selectedCourses) as the title and its text
 * (text_description), both handed over by MainExamRecyclerviewAdapter.
 */
public class SubjectiveDescription extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(getIntent().getStringExtra("selectedCourses"));
        String text = getIntent().getStringExtra("text_description");
        TextView description = new TextView(this);
        // Padding is given in pixels, and setTextSize(18) is in sp.
        description.setPadding(32, 32, 32, 32);
        description.setTextSize(18);
        // The text is parsed as HTML, so tags render as formatting. A missing extra becomes an
        // empty string rather than passing null to fromHtml.
        description.setText(Html.fromHtml(text == null ? "" : text, Html.FROM_HTML_MODE_LEGACY));
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(description);
        setContentView(scrollView);
    }
}
