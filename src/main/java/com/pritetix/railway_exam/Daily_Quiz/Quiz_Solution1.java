/*
 * Fetches the user's attempted questions for the series from SERIES_ATT_QUESION, sending user_id,
 * type 3 and series_id as the quiz screen does. The reply is turned into maps by
 * Daily_quiz_questions.toMaps. showScorecard derives, per question, whether the answer was right
 * and whether it was attempted, and fills a five-column grid and the solution list from that. The
 * score itself comes from the intent and is not recounted here. Another status or bad JSON leaves
 * the screen without a scorecard.
 */
package com.pritetix.railway_exam.Daily_Quiz;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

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

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The scorecard of a played series (extras series_id, title, score): the score, one cell per
 * question coloured from the user's own answers, and every question with its right answer.
 */
public class Quiz_Solution1 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_solution);
        getSupportActionBar().setTitle(getIntent().getStringExtra("title"));
        final String seriesId = getIntent().getStringExtra("series_id");
        final String user = getSharedPreferences("MyPrefs", MODE_PRIVATE).getString("phoneKey", null);
        // The score the server returned at submit time, passed through as text.
        final String score = getIntent().getStringExtra("score");

        StringRequest request = new StringRequest(Request.Method.POST, API_URLS.SERIES_ATT_QUESION, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    if (obj.getString("status").equals("1")) {
                        showScorecard(score, Daily_quiz_questions.toMaps(obj.getJSONArray("questions")));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(Quiz_Solution1.this, "Internet Problem", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", user);
                params.put("type", "3");
                params.put("series_id", seriesId);
                return params;
            }
        };
        RequestQueue queue = Volley.newRequestQueue(this);
        queue.add(request);
        queue.addRequestFinishedListener(finished -> queue.stop());
    }

    /** Each question carries the user's answer as user_ans, "" when it was left unattempted. */
    private void showScorecard(String score, ArrayList<HashMap<String, String>> questions) {
        ArrayList<String> answerValue = new ArrayList<>();
        ArrayList<String> attempted = new ArrayList<>();
        for (HashMap<String, String> question : questions) {
            // An answer counts as right when user_ans equals trueans exactly as strings: user_ans
            // "2" with trueans "2" gives "1". An empty user_ans is also marked "0" in attempted.
            answerValue.add(question.get("user_ans").equals(question.get("trueans")) ? "1" : "0");
            attempted.add(question.get("user_ans").isEmpty() ? "0" : "1");
        }
        ((TextView) findViewById(R.id.score_text)).setText("Your Score : " + score + "/" + questions.size());
        RecyclerView scoreGrid = findViewById(R.id.score_grid);
        scoreGrid.setLayoutManager(new GridLayoutManager(this, 5));
        // answerValue and attempted are parallel: index i of each describes question i.
        scoreGrid.setAdapter(new score_Recyclerview_adapter(answerValue, attempted, this));
        RecyclerView solutions = findViewById(R.id.solution_list);
        solutions.setLayoutManager(new LinearLayoutManager(this));
        // Copied into a List<Object> to match the solution adapter's element type.
        solutions.setAdapter(new test_series_solution_adapter(this, new ArrayList<Object>(questions)));
    }

    /** Back reopens the series list afresh, so a series just played shows its score. */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, Daily_quiz.class);
        // CLEAR_TOP removes the screens above Daily_quiz if it is still in the back stack. Without
        // a single-top flag, that instance is also finished and created again, so its list loads
        // anew.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
