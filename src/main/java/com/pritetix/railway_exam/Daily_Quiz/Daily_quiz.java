/*
 * Shows a paged list of quiz series fetched from the server. onCreate reads the stored user id,
 * logs an analytics event and calls loadQuizSeries, which the "more" button calls again for each
 * further page. loadQuizSeries posts the user id, a fixed type and an offset equal to the current
 * list size. On status "1" it appends each series to ar and rebinds a new adapter over the whole
 * list. Any other status ends paging, and network or parse failures open a dialog that leads back
 * to MainActivity. The same list ar feeds the request offset, the adapter and the ad insertion in
 * loadNativeAd.
 */
package com.pritetix.railway_exam.Daily_Quiz;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pritetix.railway_exam.Activity.MainActivity;
import com.pritetix.railway_exam.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Daily_quiz extends AppCompatActivity {
    TextView morequiz;
    static RecyclerView.LayoutManager recyclerLayoutManager;
    test_series_adapter gridView_adapter;
    /**
     * Holds one HashMap per series row and, once an ad loads, NativeAd objects too. Its size is
     * sent as the offset, so rows keep accumulating across loads.
     */
    ArrayList<Object> ar = new ArrayList<>();
    ArrayList<HashMap<String, String>> arUserData= new ArrayList<HashMap<String, String>>();
    SharedPreferences sharedpreferences;
    ConnectivityManager cm;
    NetworkInfo activeNetwork;
    String[] arrimg;
    AlphaAnimation inAnimation;
    AlphaAnimation outAnimation;
    TextView tvinternet;
    View v;
    FrameLayout progressBarHolder;
    private FirebaseAnalytics firebaseAnalytics;
    final String MyPREFERENCES = "MyPrefs" ;
    final String User_id = "phoneKey";
    final String number = "phoneNo";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_quiz);

        getSupportActionBar().setTitle("Play Live Quiz");

        morequiz=findViewById(R.id.moreQuiz);
        sharedpreferences=getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        firebase_Analytics(1,"Daily_Quiz");

        // Installs a VM policy built with no detections, replacing any VM policy set earlier in
        // the process.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        progressBarHolder = findViewById(R.id.progressBarHolder);
        morequiz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadQuizSeries();
            }
        });
        // Stays hidden until a response with status "1" makes it visible, so the user cannot
        // request another page before the first page has arrived.
        morequiz.setVisibility(View.GONE);
        // The first call sends offset 0, because ar is still empty at this point.
        loadQuizSeries();


    }

    /**
     * Starts MainActivity without calling super, so this activity is not finished and stays on the
     * back stack.
     */
    @Override
    public void onBackPressed() {
        Intent gotomain = new Intent(Daily_quiz.this, MainActivity.class);
        startActivity(gotomain);
    }

    public void loadQuizSeries()
    {
        // Read on every call, so this is null when the key was never saved; the value is captured
        // for getParams.
        final String user = sharedpreferences.getString(User_id, null);
        // Refreshes activeNetwork, which the check below reads. A null value skips the request and
        // shows the connectivity dialog instead.
        checkInternetConnection();
        if(activeNetwork!=null) {
        RequestQueue queue = Volley.newRequestQueue(Daily_quiz.this);
        String url = API_URLS.ALL_QUIZ_NEW;
            inAnimation = new AlphaAnimation(0f, 1f);
            inAnimation.setDuration(200);
            progressBarHolder.setAnimation(inAnimation);
            progressBarHolder.setVisibility(View.VISIBLE);
        StringRequest postRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response) {
                try {
                    outAnimation = new AlphaAnimation(1f, 0f);
                    outAnimation.setDuration(200);
                    progressBarHolder.setAnimation(outAnimation);
                    progressBarHolder.setVisibility(View.GONE);
                    JSONObject obj = new JSONObject(response);

                    // A missing "status" key throws JSONException and ends in showError. The
                    // progress overlay is already hidden by this point.
                    String success=obj.getString("status");
                    if(success.equals("1"))

                    {
                        morequiz.setVisibility(View.VISIBLE);
                        // getString returns the array's JSON text, which is then parsed back into
                        // a JSONArray.
                        JSONArray jsonArray = new JSONArray(obj.getString("series"));
                        Log.d("resp",response);
                        for (int i = 0; i <jsonArray.length() ; i++) {

                            HashMap<String,String> map = new HashMap<String, String>();

                            JSONObject c = jsonArray.getJSONObject(i);
                            map.put("series_id",c.getString("series_id"));
                            map.put("title",c.getString("title"));
                            map.put("type",c.getString("type"));
                            map.put("status",c.getString("status"));
                            map.put("duration",c.getString("duration"));

                            JSONArray jsonArr = c.getJSONArray("atempt");
                            // Only the first attempt entry is used. An empty "atempt" array
                            // throws, but rows parsed earlier in this response stay in ar.
                            JSONObject subdata = jsonArr.getJSONObject(0);
                            map.put("atempt_status",subdata.getString("atempt_status"));
                            // tot_num is stored only for attempted series, so rows with any other
                            // atempt_status have no "tot_num" key.
                            if (subdata.getString("atempt_status").equals("1"))
                            {
                                map.put("tot_num",subdata.getString("tot_num"));
                            }

                            ar.add(map);
                        }

                        // A new adapter is built over the same ar on every load. For example, a
                        // first load of 10 rows sends offset 0; pressing more sends offset 10, and
                        // the new adapter then shows all 20 rows.
                        RecyclerView seriesList = findViewById(R.id.flower_grid);
                        recyclerLayoutManager = new GridLayoutManager(Daily_quiz.this, 1);
                        gridView_adapter = new test_series_adapter(Daily_quiz.this, ar);

                        seriesList.setItemViewCacheSize(25);
                        seriesList.setDrawingCacheEnabled(true);
                        seriesList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                        seriesList.setLayoutManager(recyclerLayoutManager);
                        seriesList.setAdapter(gridView_adapter);


                    }
                    else
                    {
                        // Any status other than "1" is treated as the end of the list, and the
                        // more button is hidden again.
                        Toast.makeText(Daily_quiz.this,"Sorry!! No more quiz..",Toast.LENGTH_SHORT).show();
                      morequiz.setVisibility(View.GONE);
                    }

                }
                catch (JSONException e) {
                    e.printStackTrace();
                    showError();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                showError();
                error.printStackTrace();
            }
        }) {
            // Volley calls this when it builds the body, so the offset reflects ar.size() at send
            // time, not at the time the request was created.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id",user);
                // Fixed type value sent with every series request.
                params.put("type", "3");
                params.put("offset", ""+ar.size());


                return params;
            }
        };

            queue.add(postRequest);
            // The listener stops this call's own queue once its request finishes, whether it
            // succeeded or failed.
            queue.addRequestFinishedListener(finished -> queue.stop());
    }
    else { showErrorDialog();}
    }
    /**
     * Writes the cm and activeNetwork fields, which loadQuizSeries reads right after this call.
     */
    void checkInternetConnection() {
        cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        activeNetwork = cm.getActiveNetworkInfo();

    }
    /**
     * Hides the progress overlay in case it is showing. The dialog cannot be dismissed except
     * through OK, which goes to MainActivity.
     */
    private void showErrorDialog() {
        outAnimation = new AlphaAnimation(1f, 0f);
        outAnimation.setDuration(200);
        progressBarHolder.setAnimation(outAnimation);
        progressBarHolder.setVisibility(View.GONE);
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.internet_check_dialog);
        dialog.setCancelable(false);
        Button ok=dialog.findViewById(R.id.ok);
        TextView tv_error_msg=dialog.findViewById(R.id.error_msg);
        tv_error_msg.setText("Please Check Your Internet Connection");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent gotomain = new Intent(Daily_quiz.this,MainActivity.class);
                startActivity(gotomain);
            }
        });

        dialog.show();
    }
    /**
     * Same dialog as showErrorDialog but with a general message. Any exception while building or
     * showing it is printed and swallowed.
     */
    private void showError() {
        try {
            outAnimation = new AlphaAnimation(1f, 0f);
            outAnimation.setDuration(200);
            progressBarHolder.setAnimation(outAnimation);
            progressBarHolder.setVisibility(View.GONE);
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.internet_check_dialog);
            dialog.setCancelable(false);
            Button ok=dialog.findViewById(R.id.ok);
            TextView tv_error_msg=dialog.findViewById(R.id.error_msg);
            tv_error_msg.setText("Something Went Wrong !!! ");
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Intent gotomain = new Intent(Daily_quiz.this,MainActivity.class);
                    startActivity(gotomain);
                }
            });
            dialog.show();
        }
        catch (Exception e)
        {e.printStackTrace();}
    }


    /**
     * Requests a native ad. Any exception during setup is dropped without logging, and a load
     * failure only prints the error message.
     */
    private void loadNativeAd() {

        try {
            final NativeAd adView = new NativeAd(this, getString(R.string.facebook_native_id));
            adView.setAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                    // Native ad finished downloading all assets
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Native ad failed to load
                    System.out.println("" + adError.getErrorMessage());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Insert the loaded ad after every fourth list position
                    for (int i = 1; i <= ar.size(); i++) {
                        if ((i % 4) == 0) {
                            ar.add(i, adView);
                            // Relies on gridView_adapter having been set by an earlier successful
                            // load.
                            gridView_adapter.notifyDataSetChanged();
                        }
                    }

                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Native ad clicked
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Native ad impression
                }
            });
            // Request an ad
            adView.loadAd();
        } catch (Exception e) {
        }

    }
    /**
     * Logs a select_content event with the given id and name, then sets the user id from
     * preferences (null if it was never saved) and a user property holding the name.
     */
    void firebase_Analytics(int id,String name)
    {
        Bundle bundle = new Bundle();
        bundle.putInt(FirebaseAnalytics.Param.ITEM_ID, id);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, name);
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        firebaseAnalytics.setAnalyticsCollectionEnabled(true);
        // Both durations are in milliseconds: a minimum session of 5 seconds and a timeout of
        // 1,000,000 ms, about 16.7 minutes.
        firebaseAnalytics.setMinimumSessionDuration(5000);
        firebaseAnalytics.setSessionTimeoutDuration(1000000);
        firebaseAnalytics.setUserId(sharedpreferences.getString(User_id, null));
        firebaseAnalytics.setUserProperty("Daily_quiz",name);
    }

}
