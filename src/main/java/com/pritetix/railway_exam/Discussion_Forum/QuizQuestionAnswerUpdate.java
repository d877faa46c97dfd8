/*
 * Activity that shows one quiz question with all answers posted to it. It reads the question from
 * the "QuizObject" extra and POSTs type, groupId and that question's quizId to the
 * question-response endpoint. parseData turns the JSON reply into AskedQuizObj items, each with a
 * list of QuizAnswerByUser, and hands them to SingleAskedQuestionAdapter. init runs from both
 * onCreate and onResume, so the data is fetched again each time the screen comes back, for example
 * after QuizAnswerUpdate finishes. askedQuizList is replaced in init and cleared in parseData, so
 * every reply rebuilds the list from nothing.
 */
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
        // On first launch onCreate and onResume both call init, so two requests go out; because
        // parseData clears the list first, the later reply simply replaces the earlier one.
        init();
    }


    public void init()
    {
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        // This manager holds only until data arrives; parseData swaps in a one-column
        // GridLayoutManager together with the adapter.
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
                // getParams is called when Volley builds the body, so it uses whatever
                // askedQuizObj holds at that moment.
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
    public void parseData(String data)
    {
        try {
            // Cleared before parsing so a second reply doesn't append duplicate questions.
            askedQuizList.clear();
            JSONObject jobj = new JSONObject(data);
            // Any other status leaves the list empty and the RecyclerView unchanged, with no
            // message.
            if (jobj.getString("status").equals("1"))
            {

                JSONArray quizzes = jobj.getJSONArray("quiz");
                for (int j = 0; j < quizzes.length(); j++)
                {
                    JSONObject quizObject = quizzes.getJSONObject(j);
                    AskedQuizObj quizObj = new AskedQuizObj();

                    final String quizId = quizObject.getString("quizId");
                    String userId = quizObject.getString("userId");
                    String quizTitle = quizObject.getString("quizTitle");
                    String quiz = quizObject.getString("quiz");
                    String date_time = quizObject.getString("date_time");
                    String userEmail = quizObject.getString("userEmail");
                    quizObj.setQuizId(quizId);
                    quizObj.setUserId(userId);
                    quizObj.setQuizTitle(quizTitle);
                    quizObj.setQuiz(quiz);
                    quizObj.setDate_time(date_time);
                    quizObj.setUserEmail(userEmail);

                    // Each "quiz-res" entry with res_status "1" carries a "res" array of answers.
                    // If several entries qualify, each setQuizAnserList call replaces the last, so
                    // only the final one's answers are kept. Entries with any other status add
                    // nothing.
                    JSONArray resItemsJsonArray = quizObject.getJSONArray("quiz-res");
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
                                // org.json's getString returns the text "null" for a JSON null, so
                                // a missing time is shown as "0 Seconds Ago" instead.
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
                            quizObj.setQuizAnserList(list);

                        }

                    }

                    // The quiz is added whether or not any answer block qualified; the adapter
                    // then shows "0 answer" when its list is null.
                    askedQuizList.add(quizObj);        }

                // Example: a reply with two quizzes gives two rows. An empty result leaves any
                // earlier adapter in place.
                if (askedQuizList.size() != 0) {
                    SingleAskedQuestionAdapter adapter = new SingleAskedQuestionAdapter(this, askedQuizList);
                    final GridLayoutManager lLayout = new GridLayoutManager(this, 1);
                    recyclerView.setLayoutManager(lLayout);
                    recyclerView.setAdapter(adapter);
                    // Row taps reach itemClicked below, which does nothing.
                    adapter.setClickListener(this);
                }
            }

        } catch (JSONException e) {
            // One missing key in any item ends the whole parse, so no adapter is attached for that
            // reply, even for items parsed before it.
            e.printStackTrace();
            Toast.makeText(QuizQuestionAnswerUpdate.this, "Something Went Wrong !!! ", Toast.LENGTH_SHORT).show();
        }

    }
    @Override
    public void itemClicked(View view, int position)
    {

    }
}
