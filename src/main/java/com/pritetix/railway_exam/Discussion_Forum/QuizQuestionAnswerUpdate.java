package com.pritetix.railway_exam.Discussion_Forum;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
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

public class QuizQuestionAnswerUpdate extends AppCompatActivity implements ClickListener
{
    RecyclerView recyclerView;
    AskedQuizObj askedQuizObj;
    List<AskedQuizObj> askedQuizList;

    private String URLline = "https://quizforum.example/gk/services/public-quiz/question-response.php";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quizquestionanswerupdate);
        init();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        init();
    }


    public void init()
    {
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        askedQuizObj = (AskedQuizObj)getIntent().getSerializableExtra("QuizObject");
        Log.v("check","data");
        askedQuizList = new ArrayList<>();
        getQuestionAnswerFromServer();

    }

    private void getQuestionAnswerFromServer()
    {
        SharedPreferences pref = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        final String userphone = pref.getString("phoneKey", null);

        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Uploading Answer...");
        pDialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, URLline, new Response.Listener < String > () {
            @Override
            public void onResponse(String response)
            {
                parseData(response);
                pDialog.dismiss();
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                //Showing toast
                pDialog.dismiss();
                Toast.makeText(QuizQuestionAnswerUpdate.this,"Internet Problem", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map < String, String > getParams()
            {
                //Creating parameters
                Map < String, String > params = new HashMap <>();

                //Adding parameters
                params.put("type", "3");
                params.put("groupId", "1");
                params.put("quizId", askedQuizObj.getQuizId());

                //returning parameters
                return params;
            }
        };
        //Creating a Request Queue
        RequestQueue requestQueue = Volley.newRequestQueue(this);

        //Adding request to the queue
        requestQueue.add(stringRequest);
        requestQueue.addRequestFinishedListener(finished -> requestQueue.stop());
    }
    public void parseData(String data1)
    {
        try {
            askedQuizList.clear();
            JSONObject jobj = new JSONObject(data1);
            if (jobj.getString("status").equals("1"))
            {

                JSONArray category = jobj.getJSONArray("quiz");
                for (int j = 0; j < category.length(); j++)
                {
                    JSONObject newsObject = category.getJSONObject(j);
                    AskedQuizObj share_obj = new AskedQuizObj();

                    final String quizId = newsObject.getString("quizId");
                    String userId = newsObject.getString("userId");
                    String quizTitle = newsObject.getString("quizTitle");
                    String quiz = newsObject.getString("quiz");
                    String date_time = newsObject.getString("date_time");
                    String userEmail = newsObject.getString("userEmail");
                    share_obj.setQuizId(quizId);
                    share_obj.setUserId(userId);
                    share_obj.setQuizTitle(quizTitle);
                    share_obj.setQuiz(quiz);
                    share_obj.setDate_time(date_time);
                    share_obj.setUserEmail(userEmail);

                    JSONArray resItemsJsonArray = newsObject.getJSONArray("quiz-res");
                    for (int i = 0; i < resItemsJsonArray.length(); i++) {

                        JSONObject resItems = resItemsJsonArray.getJSONObject(i);
                        String resStatus = resItems.getString("res_status");
                        if (resStatus.equals("1"))
                        {

                            JSONArray responsesJsonArray = resItems.getJSONArray("res");
                            List<QuizAnswerByUser> list = new ArrayList<>();
                            for (int k = 0; k < responsesJsonArray.length(); k++)
                            {
                                JSONObject resObj = responsesJsonArray.getJSONObject(k);
                                QuizAnswerByUser ans = new QuizAnswerByUser();
                                String response = resObj.getString("response");
                                String user_id = resObj.getString("userId");
                                String datetime = resObj.getString("date_time");
                                if (datetime.equals("null"))
                                {
                                    datetime = "0 Seconds Ago";
                                }
                                String ansUserEmail = resObj.getString("userEmail");
                                ans.setResponse(response);
                                ans.setUserId(user_id);
                                ans.setDate_time(datetime);
                                ans.setUserEmail(ansUserEmail);
                                list.add(ans);
                            }
                            share_obj.setQuizAnserList(list);

                        }

                    }

                    askedQuizList.add(share_obj);        }

                if (askedQuizList.size() != 0) {
                    SingleAskedQuestionAdapter SingleAskedQuestionAdapter = new SingleAskedQuestionAdapter(this, askedQuizList);
                    final GridLayoutManager lLayout = new GridLayoutManager(this, 1);
                    recyclerView.setLayoutManager(lLayout);
                    recyclerView.setAdapter(SingleAskedQuestionAdapter);
                    SingleAskedQuestionAdapter.setClickListener(this);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(QuizQuestionAnswerUpdate.this, "Something Went Wrong !!! ", Toast.LENGTH_SHORT).show();
        }

    }
    @Override
    public void itemClicked(View view, int position)
    {

    }
}
