/*
 * Shows forum questions as list rows: who asked, when, the question, and how many answers it has.
 * The Answer button and a tap on the row (through an optional ClickListener) both lead to the
 * question's detail screen. The Report button stores the row's quiz in the shared askedQuizObj
 * field and opens a dialog of three reasons. Choosing one posts the quiz id, the chosen reason and
 * the stored user key to the report endpoint with Volley, and parseData turns the JSON status into
 * a toast.
 */
package com.pritetix.railway_exam.Discussion_Forum;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AskedQuestionAdapter extends RecyclerView.Adapter<AskedQuestionAdapter.QuizViewHolder>{
    private Context mCtx;
    private List<AskedQuizObj> askedQuizList;
    private ClickListener clicklistener = null;
    /**
     * Shared by binding and reporting: each bind overwrites it with that row's quiz, so the report
     * button sets it again before the dialog reads its id.
     */
    AskedQuizObj askedQuizObj;
    /**
     * Report reasons shown in the dialog; the chosen string, spaces included, is sent as the value
     * parameter.
     */
    CharSequence[] values = {" Not Educational ", " Wrong ", " Offensive "};
    /**
     * Keeps the last dialog built, so the choice listener can dismiss it.
     */
    AlertDialog alertDialog1;

    //getting the context and quiz list with constructor
    public AskedQuestionAdapter(Context mCtx,List<AskedQuizObj> askedQuizList) {
        this.mCtx = mCtx;
        this.askedQuizList = askedQuizList;
    }

    @Override
    public QuizViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        View view = inflater.inflate(R.layout.layout_askedquiz, null);
        return new QuizViewHolder(view);

    }

    @Override
    public void onBindViewHolder(QuizViewHolder holder, final int position) {
        askedQuizObj=askedQuizList.get(position);

        // Wraps the email in <b> tags so that Html.fromHtml shows it in bold before the fixed
        // phrase.
        holder.textViewUserEmail.setText(Html.fromHtml("<b>"+askedQuizObj.getUserEmail()+"</b>"+" asked a question"));
        holder.txtTime.setText(askedQuizObj.getDate_time());
        holder.txtQuiz.setText(askedQuizObj.getQuiz());

        // The count and answer layout are updated from the quiz's answer list, or reset without one.
        if(askedQuizObj.getQuizAnserList()!=null){


            // With three answers in the list, the count reads "3 answer".
            int size=askedQuizObj.getQuizAnserList().size();



            holder.txtToatlNumberOfAnswer.setText(size+" answer");

            Log.v("answer size ",""+size);
            // The answer layout is only cleared here; nothing in this adapter adds views to it.
            holder.quizAnswerByUserLayout.removeAllViews();

        } else {
            // No answers: a reused row must not keep another question's count.
            holder.txtToatlNumberOfAnswer.setText("0 answer");
            holder.quizAnswerByUserLayout.removeAllViews();
        }



        // Opens the detail screen for this row's quiz and passes the object under the extra
        // "QuizObject".
        holder.btnAnswer.setOnClickListener(new  View.OnClickListener() {
            @Override
            public void onClick(View v) {


                AskedQuizObj quiz=askedQuizList.get(position);
                Intent intent =new Intent (mCtx, QuizQuestionAnswerUpdate.class);
                intent.putExtra("QuizObject", quiz);
                mCtx.startActivity(intent);


            }

        });

        holder.btnReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // report the quiz of this row, not the last bound one
                askedQuizObj=askedQuizList.get(position);

                reportProblem();


            }
        });

    }

    @Override
    public int getItemCount() {
        return askedQuizList.size();
    }

    /**
     * Keeps the default type, so every row is of the same kind.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    //sets the listener for single clicks on an item
    public void setClickListener(ClickListener clicklistener)
    {
        // With no listener set, taps on a row do nothing.
        this.clicklistener = clicklistener;
    }


    //the class is holding the views of one list item
    class QuizViewHolder extends RecyclerView.ViewHolder  implements View.OnClickListener{


        TextView textViewUserEmail,txtTime,txtQuiz;
        Button btnAnswer,btnReport;
        TextView txtToatlNumberOfAnswer;
        LinearLayout quizAnswerByUserLayout;
        ImageView imageView;

        /**
         * Finds the row's views once. The row's own tap goes to onClick, which forwards it to
         * clicklistener.
         */
        public QuizViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            textViewUserEmail = itemView.findViewById(R.id.textViewUserEmail);
            txtTime=itemView.findViewById(R.id.txtTime);
            txtQuiz=itemView.findViewById(R.id.txtQuiz);
            btnAnswer=itemView.findViewById(R.id.btnAnswer);
            btnReport=itemView.findViewById(R.id.btnReport);

            txtToatlNumberOfAnswer=itemView.findViewById(R.id.txtToatlNumberOfAnswer);

            quizAnswerByUserLayout=itemView.findViewById(R.id.quizAnswerByUserLayout);
            imageView=itemView.findViewById(R.id.imageView);


        }

        @Override
        public void onClick(View v) {

            if(clicklistener!=null)
            {
                // Passes the holder's current adapter position, which RecyclerView gives as
                // NO_POSITION (-1) when the row no longer has one.
                clicklistener.itemClicked(v,getAdapterPosition());
            }
        }
    }
    /**
     * Builds and shows a single-choice dialog with no item preselected (-1). One tap sends the
     * report at once and closes the dialog. The quiz reported is whatever askedQuizObj holds when
     * the tap happens.
     */
    public void reportProblem(){

        AlertDialog.Builder alert= new AlertDialog.Builder(mCtx);

        alert.setTitle("Select Your Choice");

        alert.setSingleChoiceItems(values, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item)
            {
                // The tapped index selects the reason: tapping the second item sends " Wrong " for
                // the current quiz id.
                switch(item)
                {
                    case 0:
                        reportUpdateOnServer(String.valueOf(values[0]),askedQuizObj.getQuizId());
                        break;
                    case 1:

                        reportUpdateOnServer(String.valueOf(values[1]),askedQuizObj.getQuizId());
                        break;
                    case 2:

                        reportUpdateOnServer(String.valueOf(values[2]),askedQuizObj.getQuizId());
                        break;
                }
                // alertDialog1 is assigned before show(), so it is set by the time a choice can be
                // tapped.
                alertDialog1.dismiss();
            }
        });

        alertDialog1 = alert.create();

        // Showing the alert dialog
        alertDialog1.show();

    }

    /**
     * Posts one report as form fields and shows a progress dialog until Volley answers. Success
     * goes to parseData, and any error gives an "Internet Problem" toast; both paths dismiss the
     * dialog.
     */
    private void reportUpdateOnServer(final String responseReport, final String quizId) {
        String URLline="https://quiz-service.example/gk/services/public-quiz/quiz-report.php";
        SharedPreferences mSharedPreferences = mCtx.getSharedPreferences("MyPrefs",Context.MODE_PRIVATE);
        // userId is empty when no phoneKey has been stored, so the report still goes out.
        final String userId=mSharedPreferences.getString("phoneKey", "");
        final ProgressDialog  pDialog = new ProgressDialog(mCtx);
        pDialog.setMessage("Please wait...");
        pDialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, URLline,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // parseData catches its own JSONException, so a malformed reply still
                        // reaches the dismiss below.
                        parseData(response);

                        pDialog.dismiss();

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        pDialog.dismiss();
                        Toast.makeText(mCtx, "Internet Problem", Toast.LENGTH_SHORT).show();

                    }
                }
        )
        {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                // Form fields are read when Volley builds the request body: type "3", the stored
                // userId, the quiz id and the chosen reason.
                params.put("type", "3");
                params.put("userId", userId);
                params.put("quizId",quizId);
                params.put("value",responseReport);



                return params;
            }


        };
        // A fresh queue serves this one request; the finished listener stops it once the request
        // completes, so its dispatcher threads end.
        RequestQueue requestQueue = Volley.newRequestQueue(mCtx);
        requestQueue.add(stringRequest);
        requestQueue.addRequestFinishedListener(finished -> requestQueue.stop());
    }
    public void parseData(String response){
        try {
            // A reply without a status field throws here and gets the same failure toast as a
            // status other than "1".
            JSONObject jsonObject = new JSONObject(response);
            String status = jsonObject.getString("status");
            // Status "1" means the report was taken; any other status or reply says it failed.
            if(status.equals("1")){

                Toast.makeText(mCtx, "Report Submitted Successfully", Toast.LENGTH_SHORT).show();


            } else {
                Toast.makeText(mCtx, "Something Went Wrong !!! ", Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(mCtx, "Something Went Wrong !!! ", Toast.LENGTH_SHORT).show();
        }
    }
}
