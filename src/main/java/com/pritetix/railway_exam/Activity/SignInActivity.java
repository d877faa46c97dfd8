/*
 * Checks that both trimmed fields are non-empty, then posts them as the form fields mobile and
 * email to API_URLS.LOGIN. The request goes through a Volley queue made for it alone. Only a JSON
 * reply whose status is "1" counts as success: the ids are stored and the screen finishes,
 * returning to whatever started it. Another status shows the server's message, and a network error
 * shows a toast. A reply that is not JSON is only logged, and the user stays on the form.
 */
package com.pritetix.railway_exam.Activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.pritetix.railway_exam.Daily_Quiz.API_URLS;
import com.pritetix.railway_exam.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Signs the user in with a mobile number and e-mail. The server answers with the user id, which is
 * kept in MyPrefs as phoneKey (sent by the daily quiz and the forum) beside the number as phoneNo.
 */
public class SignInActivity extends AppCompatActivity {

    EditText mobileNumber, email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        getSupportActionBar().setTitle("Sign In");
        mobileNumber = findViewById(R.id.mobile_number);
        email = findViewById(R.id.email);
        findViewById(R.id.sign_in).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String number = mobileNumber.getText().toString().trim();
                String mail = email.getText().toString().trim();
                if (number.isEmpty() || mail.isEmpty()) {
                    Toast.makeText(SignInActivity.this, "Please enter your mobile number and e-mail", Toast.LENGTH_SHORT).show();
                } else {
                    signIn(number, mail);
                }
            }
        });
    }

    /**
     * number and mail are final so the anonymous request can read them in getParams, which Volley
     * calls when it builds the body.
     */
    private void signIn(final String number, final String mail) {
        StringRequest request = new StringRequest(Request.Method.POST, API_URLS.LOGIN, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    // getString coerces a numeric 1 to "1". A reply without status throws
                    // JSONException and falls into the catch.
                    if (obj.getString("status").equals("1")) {
                        SharedPreferences.Editor editor = getSharedPreferences("MyPrefs", MODE_PRIVATE).edit();
                        editor.putString("phoneKey", obj.getString("user_id"));
                        editor.putString("phoneNo", number);
                        // apply updates the in-memory preferences at once and writes to disk in
                        // the background, so the next read of MyPrefs already sees phoneKey.
                        editor.apply();
                        finish();
                    } else {
                        // optString falls back to "Sign in failed" when the reply has no message.
                        Toast.makeText(SignInActivity.this, obj.optString("message", "Sign in failed"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(SignInActivity.this, "Internet Problem", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("mobile", number);
                params.put("email", mail);
                return params;
            }
        };
        // A queue for this one request is stopped by the finished listener once the request
        // completes, whether it succeeded or failed.
        RequestQueue queue = Volley.newRequestQueue(this);
        queue.add(request);
        queue.addRequestFinishedListener(finished -> queue.stop());
    }
}
