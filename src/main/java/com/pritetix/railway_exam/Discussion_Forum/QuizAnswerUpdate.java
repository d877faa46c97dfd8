/*
 * Activity that lets the user post an answer to one quiz question. It gets the question as a
 * serializable "QuizObject" extra and shows its text. On Publish it uses the phone number stored
 * in "MyPrefs" as the user id and sends quizId, type, userId and response in a Volley POST.
 * parseData reads the server's JSON reply and closes the screen when status is "1". init must run
 * after setContentView, because it looks up views in that layout.
 */
package com.pritetix.railway_exam.Discussion_Forum;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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
import com.pritetix.railway_exam.obj.AskedQuizObj;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class QuizAnswerUpdate extends AppCompatActivity {
    TextView txtQuiz;
    EditText etQuizAnswer;
    Button btnPublish;

    AskedQuizObj askedQuizObj;

    /**
     * Endpoint for answer uploads; SingleAskedQuestionAdapter posts the same four fields to the
     * same path.
     */
    private String URLline = "https://quizforum.example/gk/services/public-quiz/quiz-res.php";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quizanswerupdate);
        init();
    }
    public void init()
    {
        // The caller must put an AskedQuizObj under "QuizObject" (the adapter's Answer button
        // does); askedQuizObj is read straight away to fill txtQuiz.
        askedQuizObj = (AskedQuizObj)getIntent().getSerializableExtra("QuizObject");
        Log.v("check","data");
        txtQuiz = findViewById(R.id.txtQuiz);
        etQuizAnswer = findViewById(R.id.etQuizAnswer);
        btnPublish = findViewById(R.id.btnPublish);

        txtQuiz.setText(askedQuizObj.getQuiz());
        btnPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                SharedPreferences pref = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                String userphone = pref.getString("phoneKey", null);
                // Without a stored phone there is no user id, so the click does nothing and shows
                // no message.
                if (userphone!=null)
                {
                    String quizId = askedQuizObj.getQuizId();
                    String response = etQuizAnswer.getText().toString();
                    // An empty-string test only; whitespace-only text still gets sent.
                    if (!response.equalsIgnoreCase(""))
                    {
                        // Same type value "3" as the adapter's inline upload.
                        uploadAnswerFromUrl(quizId,"3",userphone,response);
                    }
                    else
                    {
                        Toast.makeText(QuizAnswerUpdate.this,"Please Update Answer",Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });


    }
    public void uploadAnswerFromUrl(final String quizId, final String type, final String userId, final String response)
    {

        // The dialog is shown before the request and dismissed in both the success and error
        // listeners, so it closes either way.
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Updating Answer...");
        pDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URLline, new Response.Listener < String > () {
            @Override
            public void onResponse(String response) {
                // parseData may call finish(); the dismiss after it still runs on the closing
                // activity's dialog.
                parseData(response);
                pDialog.dismiss();
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                //Showing toast
                pDialog.dismiss();
                Toast.makeText(QuizAnswerUpdate.this,"Internet Problem", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map < String, String > getParams() {
                //Creating parameters
                Map < String, String > params = new HashMap < > ();

                //Adding parameters
                params.put("quizId", quizId);
                params.put("type", type);
                params.put("userId", userId);
                params.put("response", response);

                //returning parameters
                return params;
            }
        };
        //Creating a Request Queue
        RequestQueue requestQueue = Volley.newRequestQueue(this);

        //Adding request to the queue
        requestQueue.add(stringRequest);
        // Each call makes a new queue, and this listener stops it after its single request
        // finishes so its threads don't stay alive.
        requestQueue.addRequestFinishedListener(finished -> requestQueue.stop());
    }

    public void parseData(String data) {
        try {
            JSONObject jobj = new JSONObject(data);
            // A reply without "status" throws JSONException and reaches the catch, which shows the
            // same message as a status other than "1".
            if (jobj.getString("status").equals("1")) {

                Toast.makeText(getApplicationContext(), "Answer Published successfully", Toast.LENGTH_LONG).show();
                // Closing returns to the previous screen, e.g. QuizQuestionAnswerUpdate, whose
                // onResume fetches the answers again.
                finish();

            } else {
                Toast.makeText(QuizAnswerUpdate.this, "Something Went Wrong !!! ", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(QuizAnswerUpdate.this, "Something Went Wrong !!! ", Toast.LENGTH_SHORT).show();
        }
    }
}
