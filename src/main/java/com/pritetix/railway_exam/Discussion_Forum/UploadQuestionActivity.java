/*
 * Reuses the quizanswerupdate layout and changes only its heading. On publish, it posts the
 * trimmed question with the stored user id as form fields to a fixed endpoint. A progress dialog
 * covers the request and is dismissed on both the reply path and the error path. Only a JSON
 * status of "1" opens DiscussForumActivity and finishes this screen; any other reply leaves the
 * form as it is.
 */
package com.pritetix.railway_exam.Discussion_Forum;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.pritetix.railway_exam.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts a new forum question for the signed-in user, on the same form as QuizAnswerUpdate, and
 * then reopens the forum list, where it shows.
 */
public class UploadQuestionActivity extends AppCompatActivity {
    EditText etQuestion;
    private String URLline = "https://quiz-service.example/gk/services/public-quiz/quiz-upload.php";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quizanswerupdate);
        ((TextView) findViewById(R.id.txtQuiz)).setText("Ask your question");
        etQuestion = findViewById(R.id.etQuizAnswer);
        findViewById(R.id.btnPublish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user id is read on each click, so a sign-in stored after this screen opened
                // is still picked up.
                String userId = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("phoneKey", null);
                String question = etQuestion.getText().toString().trim();
                if (question.isEmpty()) {
                    Toast.makeText(UploadQuestionActivity.this, "Please Write Your Question", Toast.LENGTH_SHORT).show();
                } else if (userId != null) {
                    uploadQuestion(userId, question);
                }
            }
        });
    }

    private void uploadQuestion(final String userId, final String question) {
        // Shown before the request is queued and dismissed in both listeners, so it never outlives
        // the request.
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Uploading Question...");
        pDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URLline, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pDialog.dismiss();
                try {
                    // Any other status only dismisses the dialog; a reply that is not JSON is
                    // logged.
                    if (new JSONObject(response).getString("status").equals("1")) {
                        Toast.makeText(UploadQuestionActivity.this, "Question Uploaded Successfully", Toast.LENGTH_SHORT).show();
                        // A new DiscussForumActivity is started rather than returning to an
                        // earlier one, so its list is built again.
                        startActivity(new Intent(UploadQuestionActivity.this, DiscussForumActivity.class));
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                Toast.makeText(UploadQuestionActivity.this, "Internet Problem", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("type", "3");
                params.put("groupId", "1");
                params.put("userId", userId);
                // The same trimmed text is sent as both quizTitle and quiz, while type and groupId
                // are fixed values.
                params.put("quizTitle", question);
                params.put("quiz", question);
                return params;
            }
        };
        // A queue for this one request is stopped by the finished listener once the request
        // completes.
        RequestQueue queue = Volley.newRequestQueue(this);
        queue.add(stringRequest);
        queue.addRequestFinishedListener(finished -> queue.stop());
    }
}
