/*
 * RecyclerView adapter that draws each AskedQuizObj as a card: the asker's email in bold, the
 * time, the question, an answer count, and, built in code, a header row and a body row for each
 * QuizAnswerByUser. Each card also carries an inline answer field with Publish, an Answer button
 * that opens QuizAnswerUpdate for that quiz, and a Report button. Inline publishing runs
 * sendUserAnswer, then uploadAnswerFromUrl (Volley POST), then parseData, which opens
 * DiscussForumActivity when status is "1". mCtx is used for a ProgressDialog and for
 * startActivity, so it must be an Activity.
 */
package com.pritetix.railway_exam.Discussion_Forum;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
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

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SingleAskedQuestionAdapter extends RecyclerView.Adapter<SingleAskedQuestionAdapter.QuizViewHolder>
{

        /**
         * Used for inflation, view creation, preferences, dialogs and starting activities.
         */
        private Context mCtx;
        /**
         * Held by reference, not copied; the owning activity fills it before creating this
         * adapter.
         */
        private List<AskedQuizObj> askedQuizList;
        private ClickListener clicklistener = null;
        /**
         * Overwritten on every bind, so it holds the last bound item, not a given row's item; the
         * click handlers read the list by position instead.
         */
        AskedQuizObj askedQuizObj;
        public SingleAskedQuestionAdapter(Context mCtx, List<AskedQuizObj> askedQuizList) {
            this.mCtx = mCtx;
            this.askedQuizList = askedQuizList;
        }

        @Override
        public QuizViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(mCtx);

            // With a null parent, the inflater drops the layout_ attributes on the XML root, and
            // RecyclerView's default layout params apply.
            View view = inflater.inflate(R.layout.layout_signleaskedquiz, null);
            return new QuizViewHolder(view);


        }

        @Override
        public void onBindViewHolder(final QuizViewHolder holder, final int position)
        {
                askedQuizObj = askedQuizList.get(position);
            // Html.fromHtml renders the <b> tags, so only the email shows in bold.
            holder.textViewUserEmail.setText(Html.fromHtml("<b>"+askedQuizObj.getUserEmail()+"</b>"+" asked a question"));
            holder.txtTime.setText(askedQuizObj.getDate_time());
            holder.txtQuiz.setText(askedQuizObj.getQuiz());

            if (askedQuizObj.getQuizAnserList() != null)
            {
                    int totalanswers = askedQuizObj.getQuizAnserList().size();
                    // Example: a list of 2 answers shows "2 answer"; the text has no plural form.
                    holder.txtToatlNumberOfAnswer.setText(totalanswers + " answer");
                    Log.v("answer size ", "" + totalanswers);

                    // Holders are reused, so the container still holds the views from the question
                    // bound last; without clearing, answers would pile up across questions.
                    holder.quizAnswerByUserLayout.removeAllViews();

                    if (totalanswers != 0) {
                            holder.quizAnswerByUserLayout.removeAllViews();
                            // Each answer gets a header row (icon, email, time) and a body row
                            for (int i = 0; i < totalanswers; i++)
                            {

                                    QuizAnswerByUser quizAnswerByUser = askedQuizObj.getQuizAnserList().get(i);


                                    final LinearLayout layoutMsg = new LinearLayout(mCtx);
                                    layoutMsg.setGravity(Gravity.CENTER_HORIZONTAL);
                                    LinearLayout.LayoutParams lparamsMsg = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 300);
                                    lparamsMsg.setMargins(10, 10, 10, 0);
                                    layoutMsg.setLayoutParams(lparamsMsg);

                                    // Header row: icon, email and "• answered <time>" side by
                                    // side, because a LinearLayout is horizontal by default.
                                    final LinearLayout layoutProfile = new LinearLayout(mCtx);
                                    layoutProfile.setGravity(Gravity.NO_GRAVITY);
                                    LinearLayout.LayoutParams lparamsProfile = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    lparamsProfile.setMargins(10, 10, 20, 0);
                                    layoutProfile.setLayoutParams(lparamsProfile);

                                    LinearLayout layoutText = new LinearLayout(mCtx);
                                    layoutText.setGravity(Gravity.NO_GRAVITY);
                                    LinearLayout.LayoutParams lparamsText = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    lparamsText.setMargins(10, 0, 20, 20);
                                    layoutText.setLayoutParams(lparamsText);

                                    CircleImageView img_btn = new CircleImageView(mCtx);
                                    img_btn.setImageResource(R.drawable.usersanswernoicon);

                                    // Sizes here are raw pixels, not dp, so the icon appears
                                    // larger or smaller depending on screen density.
                                    LinearLayout.LayoutParams paramsImage = new LinearLayout.LayoutParams(100, 100);

                                    img_btn.setPadding(10, 10, 10, 10);

                                    img_btn.setLayoutParams(paramsImage);

                                    TextView textViewMsg = new TextView(mCtx);
                                    textViewMsg.setText(quizAnswerByUser.getUserEmail());
                                    textViewMsg.setPadding(10, 13, 10, 10);

                                    TextView textViewTime = new TextView(mCtx);
                                    textViewTime.setText("\u2022"+" "+"answered"+" "+quizAnswerByUser.getDate_time());
                                    textViewTime.setPadding(10, 13, 10, 10);

                                    TextView textViewBody = new TextView(mCtx);
                                    textViewBody.setText(quizAnswerByUser.getResponse());
                                    textViewBody.setTextColor(Color.parseColor("#6680a1"));

                                    textViewBody.setTextSize(16);
                                    textViewBody.setPadding(20, 10, 10, 15);
                                    layoutProfile.addView(img_btn);
                                    layoutProfile.addView(textViewMsg);
                                    layoutProfile.addView(textViewTime);
                                    layoutText.addView(textViewBody);
                                    layoutProfile.setBackgroundDrawable( ContextCompat.getDrawable(mCtx, R.drawable.corneredquizback)  );
                                    layoutText.setBackgroundDrawable( ContextCompat.getDrawable(mCtx, R.drawable.corneredquizback)  );


                                    // Header and body go in as a pair, so the container holds two
                                    // views per answer; 3 answers give 6 children.
                                    holder.quizAnswerByUserLayout.addView(layoutProfile);
                                    holder.quizAnswerByUserLayout.addView(layoutText);

                            }
                    }
            }
            else
            {
                    // No answers: a reused row must not keep another question's count and answers.
                    holder.txtToatlNumberOfAnswer.setText("0 answer");
                    holder.quizAnswerByUserLayout.removeAllViews();
            }

                // Set on every bind, so a reused holder always shows the inline answer field and
                // Publish button.
                holder.ansText.setVisibility(View.VISIBLE);
                holder.publishAnswer.setVisibility(View.VISIBLE);

                holder.publishAnswer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                        // Uses the position captured when the row was bound to pick the quiz the
                        // answer belongs to.
                        AskedQuizObj quiz = askedQuizList.get(position);
                        if (!holder.ansText.getText().toString().isEmpty()) {
                            sendUserAnswer(quiz,holder.ansText.getText().toString());
                        }
                        else
                        {
                            // Shows an inline error on the field, and nothing is sent.
                            holder.ansText.setError("Fill Answer");
                        }
                }
        });

        holder.btnAnswer.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
                Intent intent = new Intent(mCtx, QuizAnswerUpdate.class);
                // Sent as a Serializable extra under the key QuizAnswerUpdate reads back in its
                // init.
                intent.putExtra("QuizObject", askedQuizList.get(position));
                mCtx.startActivity(intent);
        }
    });
        holder.btnReport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                        // Uses AskedQuestionAdapter's report logic: a throwaway instance over the
                        // same list, with its askedQuizObj set to this row's quiz, runs
                        // reportProblem.
                        AskedQuestionAdapter reporter = new AskedQuestionAdapter(mCtx, askedQuizList);
                        reporter.askedQuizObj = askedQuizList.get(position);
                        reporter.reportProblem();
                }
        });


    }


    @Override
    public int getItemCount() {
        return askedQuizList.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        // Keeps the default, so every row uses the same view type and layout.
        return super.getItemViewType(position);
    }

    class QuizViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {

        TextView textViewUserEmail, txtTime, txtQuiz;
        ImageView imageView;
        Button btnAnswer, btnReport, publishAnswer;
        TextView txtToatlNumberOfAnswer;
        LinearLayout quizAnswerByUserLayout;
        TextView ansText;

        public QuizViewHolder(View itemView) {
                        super(itemView);
                        // A tap anywhere on the card that a child view doesn't consume goes to
                        // onClick below.
                        itemView.setOnClickListener(this);

                        textViewUserEmail = itemView.findViewById(R.id.textViewUserEmail);
                        txtTime = itemView.findViewById(R.id.txtTime);
                        txtQuiz = itemView.findViewById(R.id.txtQuiz);
                        btnAnswer=itemView.findViewById(R.id.btnAnswer);
                        btnReport=itemView.findViewById(R.id.btnReport);
                        ansText = itemView.findViewById(R.id.etQuizAnswer);
                        publishAnswer = itemView.findViewById(R.id.btnPublish);

                        txtToatlNumberOfAnswer = itemView.findViewById(R.id.txtToatlNumberOfAnswer);
                        quizAnswerByUserLayout = itemView.findViewById(R.id.quizAnswerByUserLayout);
                        imageView=itemView.findViewById(R.id.imageView);

                }


        @Override
        public void onClick(View view) {
            if( clicklistener!=null)
            {
                // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the adapter is
                // changing; that value is passed on unchanged.
                clicklistener.itemClicked(view, getAdapterPosition() );
            }
        }
    }

    /**
     * Optional; with no listener set, card taps are ignored.
     */
    public void setClickListener(ClickListener clickListener) {
        this.clicklistener = clickListener;
    }

    public void sendUserAnswer(AskedQuizObj quiz, String response)
    {
            SharedPreferences pref = mCtx.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
            String userphone = pref.getString("phoneKey", null);
            // No stored phone means no user id, so nothing is sent and no message is shown.
            if (userphone!=null)
            {
                    String quizId = quiz.getQuizId();

                    // The Publish handler already rejects empty text, so from that path this toast
                    // branch is never reached.
                    if (!response.equalsIgnoreCase(""))
                    {
                            uploadAnswerFromUrl(quizId,"3",userphone,response);
                    }
                    else
                    {
                            Toast.makeText(mCtx,"Please Update Answer",Toast.LENGTH_SHORT).show();
                    }

            }
    }
    public void uploadAnswerFromUrl(final String quizId, final String type, final String userId, final String response)
    {

        // A ProgressDialog needs an Activity window, which is one reason mCtx must be an Activity.
        final ProgressDialog pDialog = new ProgressDialog(mCtx);
        pDialog.setMessage("Updating Answer...");
        pDialog.show();
        // Same endpoint and fields as QuizAnswerUpdate's upload: quizId, type, userId and
        // response.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://quizforum.example/gk/services/public-quiz/quiz-res.php", new Response.Listener < String > () {
            @Override
            public void onResponse(String response) {
                parseData(response);
                pDialog.dismiss();
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                //Showing toast
                pDialog.dismiss();
                Toast.makeText(mCtx,"Internet Problem", Toast.LENGTH_SHORT).show();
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
        RequestQueue requestQueue = Volley.newRequestQueue(mCtx);

        //Adding request to the queue
        requestQueue.add(stringRequest);
        // A new queue for each call; this stops it once its one request is done.
        requestQueue.addRequestFinishedListener(finished -> requestQueue.stop());
    }

    public void parseData(String data) {
        try {
            JSONObject jobj = new JSONObject(data);
            // A missing "status" ends in the catch, with the same message as a failed status.
            if (jobj.getString("status").equals("1")) {

                Toast.makeText(mCtx, "Answer Published successfully", Toast.LENGTH_LONG).show();
                // No intent flags are set, so a new DiscussForumActivity opens on top of the
                // current screen instead of refreshing this list.
                Intent intent = new Intent(mCtx,DiscussForumActivity.class);
                mCtx.startActivity(intent);
            } else {
                Toast.makeText(mCtx, "Something Went Wrong !!! ", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(mCtx, "Something Went Wrong !!! ", Toast.LENGTH_SHORT).show();
        }
    }
}
