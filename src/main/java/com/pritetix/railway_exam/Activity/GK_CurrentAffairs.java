/*
 * Shows current-affairs news fetched over HTTP as a JSON array with Volley, and lets the user
 * filter it by a date chosen through the editDatePicker field. onCreate shows a progress dialog
 * via circle, sets the action bar and starts SendRequest; the response listener fills the static
 * arrayList, sets the allowed date range and wires the date picker, while the error listener shows
 * a toast. Picking a date runs updateLabel, which filters arrayList to that day's articles and
 * swaps in a new adapter, or falls back to the last accepted date. minDate, maxDate, currentDate
 * and mdate are set only inside the response listener, so the date field does nothing until a
 * response arrives.
 */
package com.pritetix.railway_exam.Activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.pritetix.railway_exam.Adapter.GkNewzAdapter;
import com.pritetix.railway_exam.Helper.NewsModel;
import com.pritetix.railway_exam.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public  class GK_CurrentAffairs extends AppCompatActivity {
    EditText editText;
    /**
     * Holds the date being picked; it is reset to currentDate whenever a pick is rejected.
     */
    Calendar myCalendar;
    String today;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager recyclerLayoutManager;
    GkNewzAdapter gkNewzAdapter;
    List<NewsModel> list;
    /**
     * Static, so it outlives this activity and is shared by all instances. SendRequest refills it
     * from each response.
     */
    static List<NewsModel> arrayList = new ArrayList<>();
    SimpleDateFormat dateFormatate;
    ProgressDialog dialog;
    private int mYear, mMonth, mDay;
    public int id;
    int datevalue = 0;
    View view;
    FirebaseDatabase database;
    DatabaseReference myRef;
    int i = 0;
    /**
     * minDate is the oldest article date, maxDate the instant myCalendar was created, and
     * currentDate the last accepted pick, which starts at that same instant.
     */
    Date minDate, maxDate, currentDate;
    long days;
    DatePickerDialog.OnDateSetListener mdate;
    private Calendar mcalendar;
    String currentDateSave;

    AdView adView;
    InterstitialAd interstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gk__current_affairs);
        // Its time at creation later becomes both maxDate and the first currentDate.
        myCalendar = Calendar.getInstance();

        recyclerView = findViewById(R.id.recyclerv_view);
        recyclerLayoutManager = new LinearLayoutManager(this);

        database = FirebaseDatabase.getInstance();
        myRef = database.getReference().child("news");
        // The dialog is shown before the request starts so the response and error listeners can
        // dismiss it.
        circle(view);
        editText = findViewById(R.id.editDatePicker);



        changeTitleOfActionBar("Latest News/ Current Affairs");
        SendRequest();

        adView = new AdView(this, getString(R.string.facebook_banner_id), AdSize.BANNER_HEIGHT_50);
        interstitialAd = new InterstitialAd(this,getString(R.string.facebook_fullscreen_id));
        LinearLayout adcontanner = findViewById(R.id.banner_container);
        adcontanner.addView(adView);
        adView.loadAd();
        initFullScreen();
    }

    private void SendRequest() {

        // Expects a JSON array of objects, each with news_date in dd/MM/yyyy, heading and
        // description.
        StringRequest request = new StringRequest(Request.Method.GET, "http://gk-news.example/gk/services/gk.php?status=1", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Dismissed before parsing so the spinner closes even if parsing fails. The error
                // listener below dismisses it too.
                dialog.dismiss();

                try {
                    // If the body is not an array, the catch runs before clear, so arrayList keeps
                    // its earlier content; a missing key partway through leaves it partly filled.
                    JSONArray jsonArray = new JSONArray(response);
                    arrayList.clear();
                    Log.d("response", "" + jsonArray);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        NewsModel model = new NewsModel();
                        model.setDate(jsonObject.getString("news_date"));
                        model.setNewsTitle(jsonObject.getString("heading"));
                        model.setNewsDec(jsonObject.getString("description"));
                        arrayList.add(model);

                    }
                    // A ParseException on any article date jumps to the outer catch, which skips
                    // the picker setup and the adapter binding.
                    ArrayList<Date> dateList = new ArrayList<Date>();
                    for (int i = 0; i < arrayList.size(); i++) {
                        NewsModel article = arrayList.get(i);
                        SimpleDateFormat date_format = new SimpleDateFormat("dd/MM/yyyy");

                        Date date = date_format.parse(article.getDate());
                        dateList.add(date);

                    }
                    // An empty array leaves dateList empty, and then no day before now can be
                    // picked.
                    minDate = dateList.isEmpty() ? myCalendar.getTime() : Collections.min(dateList);
                    // myCalendar has not been changed yet, so this is still the instant of
                    // onCreate; updateLabel rejects any later pick.
                    maxDate = myCalendar.getTime();
                    currentDate = myCalendar.getTime();
                    mdate = new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                            myCalendar.set(Calendar.YEAR, year);
                            myCalendar.set(Calendar.MONTH, month);
                            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                            updateLabel();

                        }
                    };
                    editText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The picker opens on myCalendar's current fields, which are the last
                            // picked or restored date.
                            new DatePickerDialog(GK_CurrentAffairs.this, mdate, myCalendar
                                    .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                                    myCalendar.get(Calendar.DAY_OF_MONTH)).show();

                        }
                    });


                    // This field value has no trailing space, while updateLabel formats with one;
                    // the dd/MM/yyyy parser reads only the leading part, so both forms parse to
                    // the same day.
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                    today = sdf.format(new Date()); //get the current date
                    editText.setText(today);

                    List<NewsModel> list = new ArrayList<>();
                    for (int i = 0; i < arrayList.size(); i++) {
                        NewsModel article = arrayList.get(i);
                        Log.d("dt", "" + arrayList.size());
                        try {
                            SimpleDateFormat sdf2 = new SimpleDateFormat("dd/MM/yyyy");
                            if (sdf2.parse(editText.getText().toString()).compareTo(sdf2.parse(article.getDate())) == 0) {
                                list.add(article);
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                            Log.d("error", "" + e);
                        }
                    }
                    // Binds every parsed article; filtering by day only happens once a date is
                    // picked and updateLabel runs.
                    recyclerView.setLayoutManager(recyclerLayoutManager);
                    gkNewzAdapter = new GkNewzAdapter(GK_CurrentAffairs.this, arrayList);
                    recyclerView.setAdapter(gkNewzAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                Toast.makeText(GK_CurrentAffairs.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
            }
        });
        // Sets a 3000 ms initial timeout and keeps Volley's default retry count and backoff
        // multiplier, so each retry waits longer than the one before.
        request.setRetryPolicy(new DefaultRetryPolicy(
                3000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // A new queue is created on every call, and stopped once its request is done.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(request);
        requestQueue.addRequestFinishedListener(finished -> requestQueue.stop());
    }


    /**
     * Accepts the picked day only if it lies between minDate and maxDate and at least one article
     * has that date; otherwise myCalendar goes back to currentDate and a toast is shown. onDateSet
     * changes only year, month and day, so myCalendar keeps the time of day from onCreate: picking
     * today equals maxDate and passes, and picking the oldest article's day falls after its
     * midnight minDate and passes too.
     */
    private void updateLabel() {
        if ((myCalendar.getTime().compareTo(minDate) >= 0) && (myCalendar.getTime().compareTo(maxDate) <= 0)) {
            String myFormat = "dd/MM/yyyy ";
            SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

            List<NewsModel> list = new ArrayList<>();
            // The field is written first because the filter below reads the picked date back from
            // it.
            editText.setText(sdf.format(myCalendar.getTime()));
            for (int i = 0; i < arrayList.size(); i++) {
                NewsModel article = arrayList.get(i);
                Log.d("dt", "" + arrayList.size());
                try {
                    SimpleDateFormat sdf2 = new SimpleDateFormat("dd/MM/yyyy");
                    // Both sides parse to midnight in the default time zone, so a compareTo of 0
                    // means the same calendar day.
                    if (sdf2.parse(editText.getText().toString()).compareTo(sdf2.parse(article.getDate())) == 0) {
                        list.add(article);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                    Log.d("error", "" + e);
                }
            }
            // With no article on that day, the field and myCalendar return to the last accepted
            // date.
            if (list.size() == 0) {
                myCalendar.setTime(currentDate);
                String myFormat1 = "dd/MM/yyyy ";
                SimpleDateFormat sdf1 = new SimpleDateFormat(myFormat1, Locale.US);
                editText.setText(sdf1.format(myCalendar.getTime()));
                Toast.makeText(this, "Sorry , No article available on given date..", Toast.LENGTH_SHORT).show();
            } else {
                // Remembered so that a later rejected pick returns here.
                currentDate = myCalendar.getTime();
                String myFormat2 = "dd/MM/yyyy ";
                SimpleDateFormat sdf2 = new SimpleDateFormat(myFormat2, Locale.US);
                editText.setText(sdf2.format(myCalendar.getTime()));
                GkNewzAdapter gkNewzAdapter1 = new GkNewzAdapter(this, list);
                recyclerView.setAdapter(gkNewzAdapter1);
            }
        } else {
            // The field was not rewritten in this branch, so it still shows the last accepted
            // date.
            myCalendar.setTime(currentDate);
            Toast.makeText(this, "Sorry , No article available on given date..", Toast.LENGTH_SHORT).show();


        }
    }

    /**
     * The custom back button only finishes the screen; it does not show the interstitial or start
     * MainActivity as onBackPressed does.
     */
    private void changeTitleOfActionBar(String name) {
        ActionBar actionBar = getSupportActionBar();
        LayoutInflater inflater = getLayoutInflater();
        View alertLayout = inflater.inflate(R.layout.custom_actionbar, null);
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT,
                Gravity.CENTER
        );

        TextView actionbar_title = alertLayout.findViewById(R.id.actionbar_title);
        ImageView backButton = alertLayout.findViewById(R.id.back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        actionbar_title.setText(name);

        actionBar.setCustomView(alertLayout, layoutParams);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);


    }


    /**
     * The dialog can be cancelled by back or by touching outside it, so the user can close it
     * before the response arrives; the listeners still call dismiss afterwards.
     */
    public void circle(View view) {
        dialog = new ProgressDialog(this);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        adView.destroy();
        interstitialAd.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then the interstitial is asked to show and
        // MainActivity is started.
        super.onBackPressed();

        interstitialAd.show();
        startActivity(new Intent(this, MainActivity.class));

    }


    private void initFullScreen() {



        // The listener is attached before loadAd so that callbacks from this load reach it; only
        // errors are printed.
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                System.out.println("Fb error message  :"+adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        interstitialAd.loadAd();

    }


}
