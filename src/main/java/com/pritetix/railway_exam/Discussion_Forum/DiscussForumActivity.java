/*
 * Sets up the screen in a fixed order: onCreate loads a banner ad and wires the more link, then
 * init sets up the RecyclerView and an empty list before the first fetch. loadQuizzes posts the
 * page request. parseData reads the JSON reply, builds each question with its answers and appends
 * them, then either attaches an AskedQuestionAdapter on the first non-empty page or tells the
 * existing one the data changed. A status other than "1" hides the more link. Row taps and the
 * upload button start other activities, and back always starts MainActivity.
 */
package com.pritetix.railway_exam.Discussion_Forum;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.pritetix.railway_exam.Activity.MainActivity;
import com.pritetix.railway_exam.R;
import com.pritetix.railway_exam.inter.ClickListener;
import com.pritetix.railway_exam.obj.AskedQuizObj;
import com.pritetix.railway_exam.obj.QuizAnswerByUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the forum quiz list in pages; each fetch adds to askedQuizList, which one adapter shows.
 */
public class DiscussForumActivity extends AppCompatActivity implements View.OnClickListener, ClickListener {
    NetworkInfo activeNetwork;
    ConnectivityManager cm;
    RecyclerView recyclerView;
    List<AskedQuizObj> askedQuizList;
    /**
     * Endpoint for pages of forum questions; every fetch posts to it.
     */
    private String URLline="https://quiz-service.example/gk/services/public-quiz/quiz.php";
    Button btnUploadQuestion;
    TextView viewMore;
    private AdView adView;
    CharSequence[] values = {" Not Educational ", " Wrong ", " Offensive "};
    AlertDialog alertDialog1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
        setContentView(R.layout.discussforum);

        // A 50dp banner using the id from string resources, added to banner_container and loaded
        // straight away.
        adView = new AdView(this, getString(R.string.facebook_banner_id), AdSize.BANNER_HEIGHT_50);

        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();
        initBanner();
        viewMore=findViewById(R.id.moreQuiz);
        // Each tap asks for the next page; the offset comes from how many quizzes are already
        // held.
        viewMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               loadQuizzes();

            }
        });


        init();
    }
    /**
     * Attaches a listener to the banner that prints load errors and ignores the other callbacks.
     */
    private void initBanner() {

        final AdListener adListener = new AdListener() {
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

        };

        adView.setAdListener(adListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void init() {
        //getting views
        btnUploadQuestion=findViewById(R.id.btnUploadQuestion);
        btnUploadQuestion.setOnClickListener(this);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The list must exist before loadQuizzes, because the request reads its size for the
        // offset; the first fetch therefore sends offset "0".
        askedQuizList = new ArrayList<>();
        loadQuizzes();
    }

 

    @Override
    public void onClick(View v) {

        // Only the upload button is routed here; it opens the screen for posting a question.
        if(v.getId()==R.id.btnUploadQuestion){

            Intent intent =new Intent(getApplicationContext(), UploadQuestionActivity.class);
            startActivity(intent);
        }
    }


    /**
     * Posts one page request and shows a progress dialog until the reply or an error arrives; both
     * dismiss it. Each call builds a new queue, which is stopped once the request finishes.
     */
    private void loadQuizzes() {


        SharedPreferences mSharedPreferences = getSharedPreferences("MyPrefs",Context.MODE_PRIVATE);

        final String userId=mSharedPreferences.getString("phoneKey", null);




        final ProgressDialog  pDialog = new ProgressDialog(this);

        pDialog.setMessage("Fetching Data...");
        pDialog.show();



        StringRequest stringRequest = new StringRequest(Request.Method.POST, URLline,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("rsp", response+"ff");

                        parseData(response);
                         pDialog.dismiss();

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        pDialog.dismiss();
                        Toast.makeText(DiscussForumActivity.this, "Internet Problem", Toast.LENGTH_SHORT).show();

                    }
                }
        )
        {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                params.put("type", "3");
                params.put("groupId", "1");
                // This is read when Volley builds the body. Holding 20 quizzes sends offset "20",
                // so the next page starts after those rows.
                params.put("offset", ""+askedQuizList.size());

                return params;
            }


        };
        RequestQueue requestQueue = Volley.newRequestQueue(DiscussForumActivity.this);
        requestQueue.add(stringRequest);
        requestQueue.addRequestFinishedListener(finished -> requestQueue.stop());
    }

    /**
     * On status "1", each element of the quiz array becomes an AskedQuizObj appended to
     * askedQuizList. A missing field throws JSONException mid-loop: quizzes already appended stay
     * in the list, but the adapter is not told of them in this call.
     */
    public void parseData(String response) {

        try {
            JSONObject jsonObject = new JSONObject(response);
            String status = jsonObject.getString("status");
            if (status.equals("1")) {
                JSONArray  array= jsonObject.getJSONArray("quiz");

                for (int i = 0; i < array.length(); i++) {

                    JSONObject quizObject = array.getJSONObject(i);

                    AskedQuizObj askedQuizObj=new AskedQuizObj();


                    String quizId = quizObject.getString("quizId");
                    String quizUserId = quizObject.getString("userId");
                    String quizTitle = quizObject.getString("quizTitle");
                    String quiz = quizObject.getString("quiz");
                    String date_time = quizObject.getString("date_time");
                    String userEmail=quizObject.getString("userEmail");

                    askedQuizObj.setQuizId(quizId);
                    askedQuizObj.setUserId(quizUserId);
                    askedQuizObj.setQuizTitle(quizTitle);
                    askedQuizObj.setQuiz(quiz);
                    askedQuizObj.setDate_time(date_time);
                    askedQuizObj.setUserEmail(userEmail);


                    // Each quiz-res entry with res_status "1" builds a new answer list and passes
                    // it to setQuizAnserList; with no such entry, the setter is not called for
                    // this quiz.
                    JSONArray  quiz_res= quizObject.getJSONArray("quiz-res");

                    for (int j = 0; j < quiz_res.length(); j++) {

                        JSONObject resItem = quiz_res.getJSONObject(j);

                        String res_status = resItem.getString("res_status");

                        if(res_status.equals("1")){

                            JSONArray res= resItem.getJSONArray("res");
                            List<QuizAnswerByUser> quizAnswerByUserList=new ArrayList<>();

                            for (int k = 0; k < res.length(); k++) {

                                JSONObject answerObject = res.getJSONObject(k);

                                QuizAnswerByUser obj=new QuizAnswerByUser();


                                String answer = answerObject.getString("response");
                                String answerUserId = answerObject.getString("userId");
                                String answerDateTime = answerObject.getString("date_time");
                                String answerUserEmail = answerObject.getString("userEmail");


                                obj.setResponse(answer);
                                obj.setUserId(answerUserId);

                                // org.json returns the text "null" for a JSON null, so an answer
                                // with no time is shown as "Few seconds ago".
                                if(answerDateTime.equals("null")){

                                    answerDateTime="Few seconds ago";

                                }

                                obj.setDate_time(answerDateTime);
                                obj.setUserEmail(answerUserEmail);

                                quizAnswerByUserList.add(obj);

                            }

                            askedQuizObj.setQuizAnserList(quizAnswerByUserList);

                        }

                    }



                    askedQuizList.add(askedQuizObj);


                }


                // With an empty list no adapter is set. The first page sets one over askedQuizList;
                // a later page only tells it of the new rows, so the list keeps its place.
                if (recyclerView.getAdapter() != null) {
                    recyclerView.getAdapter().notifyDataSetChanged();
                } else if(askedQuizList.size()!=0){



                        AskedQuestionAdapter adapter = new AskedQuestionAdapter(this, askedQuizList);
                        // A one-column grid replaces the LinearLayoutManager set in init, so rows
                        // still stack one per line.
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
                        recyclerView.setLayoutManager(gridLayoutManager);
                        recyclerView.setAdapter(adapter);
                    // Row taps come back to itemClicked on this activity.
                    adapter.setClickListener(this);



                }




            }else{

                // Any status other than "1" is taken to mean there are no more pages: the more
                // link is hidden, so this screen offers no way to ask for further pages.
                Toast.makeText(this, "No More Discussion Available...", Toast.LENGTH_SHORT).show();
                viewMore.setVisibility(View.GONE);


            }

        }catch (JSONException e){
            e.printStackTrace();
            // A reply that isn't JSON or lacks a required field ends here with a toast.
            Toast.makeText(this, "Something Went Wrong !!! ", Toast.LENGTH_SHORT).show();
        }


    }
    /**
     * Stores the active network info; getActiveNetworkInfo returns null when no network is active.
     */
    void checkInternetConnection(){
        cm =
                (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);

        activeNetwork = cm.getActiveNetworkInfo();

    }

    /**
     * Called from the adapter's row click with the row position. It opens the same detail screen
     * as the Answer button, with the quiz under "QuizObject".
     */
    @Override
    public void itemClicked(View view, int position) {

        AskedQuizObj quiz=askedQuizList.get(position);
        Intent intent =new Intent (getApplicationContext(), QuizQuestionAnswerUpdate.class);
        intent.putExtra("QuizObject", quiz);
        startActivity(intent);

    }


    /**
     * Starts MainActivity with no transition animation. super is not called, so the back press
     * does not finish this activity.
     */
    @Override
    public void onBackPressed() {
         Intent intent = new Intent(DiscussForumActivity.this, MainActivity.class);
        startActivity(intent);
        overridePendingTransition(0, 0);

    }
}
