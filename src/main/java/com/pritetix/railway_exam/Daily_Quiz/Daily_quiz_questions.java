/*
 * Runs a timed quiz through two server calls that share the post helper. loadQuestions fills the
 * questions list and the adapter and only then starts the countdown, so submit has nothing to send
 * before the questions arrive. submit is reached from the button or from the timer's end. The
 * submitted flag lets only the first call through, and a network error clears it so the user can
 * try again. A successful submit hands the series, title and score on to Quiz_Solution1 and
 * finishes this screen.
 */
package com.pritetix.railway_exam.Daily_Quiz;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.pritetix.railway_exam.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Plays one quiz series: loads its questions (extras series_id and title), shows them through
 * test_series_question_adapter with the time left of the series' duration (minutes), and submits
 * the chosen answers when the user submits or the time runs out; then opens the scorecard.
 */
public class Daily_quiz_questions extends AppCompatActivity {
    final String MyPREFERENCES = "MyPrefs";
    final String User_id = "phoneKey";
    String seriesId, title, user;
    TextView timeLeft;
    RecyclerView questionList;
    test_series_question_adapter adapter;
    /**
     * Holds the maps built by toMaps, typed as Object for the adapter. submit casts each element
     * back to a HashMap, so nothing else may be stored here.
     */
    ArrayList<Object> questions = new ArrayList<>();
    CountDownTimer countDownTimer;
    /**
     * Set before the submit request is sent and cleared only by the error listener. It stops the
     * timer and the button from both submitting.
     */
    boolean submitted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_quiz_questions);
        seriesId = getIntent().getStringExtra("series_id");
        title = getIntent().getStringExtra("title");
        getSupportActionBar().setTitle(title);
        SharedPreferences sharedpreferences = getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
        user = sharedpreferences.getString(User_id, null);
        timeLeft = findViewById(R.id.time_left);
        questionList = findViewById(R.id.question_list);
        questionList.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.submit_quiz).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
        // The duration extra is in minutes, defaulting to 10 when the intent lacks it.
        loadQuestions(getIntent().getIntExtra("duration", 10));
    }

    private void loadQuestions(final int minutes) {
        post(API_URLS.SERIES_QUESION, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    // With any other status the adapter stays null and no timer starts, so submit
                    // returns at once.
                    if (!obj.getString("status").equals("1")) {
                        Toast.makeText(Daily_quiz_questions.this, "Sorry!! No question found..", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    questions.addAll(toMaps(obj.getJSONArray("questions")));
                    adapter = new test_series_question_adapter(Daily_quiz_questions.this, questions);
                    questionList.setAdapter(adapter);
                    startTimer(minutes);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, null);
    }

    /** Each question object becomes a map of its fields: que_id, que_no, que_desc, ans1 to ans4, trueans. */
    static ArrayList<HashMap<String, String>> toMaps(JSONArray array) throws JSONException {
        ArrayList<HashMap<String, String>> maps = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject c = array.getJSONObject(i);
            HashMap<String, String> map = new HashMap<>();
            // Every key of the object is copied, not only the expected ones. getString coerces
            // numbers to text, so fields such as que_no arrive as strings.
            for (Iterator<String> keys = c.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, c.getString(key));
            }
            maps.add(map);
        }
        return maps;
    }

    private void startTimer(int minutes) {
        // minutes * 60000L is computed as a long: 10 minutes gives 600000 ms, ticking every 1000
        // ms.
        countDownTimer = new CountDownTimer(minutes * 60000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, split into minutes and seconds: 125300 ms gives 125 s, shown
                // as 02:05.
                long seconds = millisUntilFinished / 1000;
                timeLeft.setText(String.format("Time Left : %02d:%02d", seconds / 60, seconds % 60));
            }

            @Override
            public void onFinish() {
                timeLeft.setText("Time Up !!!");
                submit();
            }
        }.start();
    }

    /**
     * Sends the option chosen for each question, keyed by its que_id ("" when unattempted); the
     * server marks them and keeps the attempt.
     */
    void submit() {
        // There is nothing to submit until the questions have loaded, and only one submit may be
        // in progress.
        if (adapter == null || submitted) {
            return;
        }
        submitted = true;
        if (countDownTimer != null) {
            // Cancelling keeps onFinish from running a second submit after a button submit.
            countDownTimer.cancel();
        }
        final JSONObject answers = new JSONObject();
        try {
            for (int i = 0; i < questions.size(); i++) {
                // Answers are matched to questions by index, so adapter.getAns() must hold one
                // entry per question in the same order; each JSON key is that question's que_id.
                answers.put(((HashMap<String, String>) questions.get(i)).get("que_id"), adapter.getAns().get(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> params = new HashMap<>();
        // The whole answer object travels as one form field, a JSON string, next to the common
        // fields that post adds.
        params.put("answers", answers.toString());
        post(API_URLS.QUIZ_SUBMIT_NEW, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    if (obj.getString("status").equals("1")) {
                        Intent intent = new Intent(Daily_quiz_questions.this, Quiz_Solution1.class);
                        intent.putExtra("series_id", seriesId);
                        intent.putExtra("title", title);
                        intent.putExtra("score", obj.getString("tot_num"));
                        intent.putExtra("key", "0");
                        startActivity(intent);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, params);
    }

    /** Posts user_id, type and series_id, with any further fields, to url. */
    private void post(String url, Response.Listener<String> listener, final Map<String, String> extra) {
        StringRequest request = new StringRequest(Request.Method.POST, url, listener, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Clearing the flag lets a later submit retry after a network failure; during
                // loadQuestions it is already false.
                submitted = false;
                Toast.makeText(Daily_quiz_questions.this, "Internet Problem", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", user);
                params.put("type", "3");
                params.put("series_id", seriesId);
                if (extra != null) {
                    // Extras are added last, so on a shared key they override the common fields.
                    params.putAll(extra);
                }
                return params;
            }
        };
        // A queue for this one request is stopped by the finished listener once the request
        // completes.
        RequestQueue queue = Volley.newRequestQueue(this);
        queue.add(request);
        queue.addRequestFinishedListener(finished -> queue.stop());
    }

    @Override
    protected void onDestroy() {
        // Stops further ticks and keeps onFinish from submitting from a destroyed screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
