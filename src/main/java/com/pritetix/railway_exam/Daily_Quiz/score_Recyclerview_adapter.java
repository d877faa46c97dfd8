/*
 * Shows one numbered cell per question on a scorecard, using two parallel lists of flags. Each
 * cell's background is picked from the attempted and correct flags.
 */
package com.pritetix.railway_exam.Daily_Quiz;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritetix.railway_exam.R;

import java.util.ArrayList;

public class score_Recyclerview_adapter extends RecyclerView.Adapter<score_Recyclerview_adapter.RecyclerViewHolder>{

    Context context;
    /**
     * Flag lists by question index: ans_value "1" means the answer was correct, attempted "1"
     * means it was answered. attempted must be at least as long as ans_value, because the row
     * count comes from ans_value.
     */
    ArrayList<String> ans_value;
    ArrayList<String> attempted;
    public score_Recyclerview_adapter(ArrayList<String> ans_value, ArrayList<String>attempted, Context context){
        this.ans_value = ans_value;
        this.context=context;
        this.attempted=attempted;
    }

    class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        public RecyclerViewHolder(View view){
            super(view);
            textView = view.findViewById(R.id.answer_item);
        }
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.scorecard_recyclerview_item, parent,false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, final int position) {
         // The attempted check comes first, so an unanswered question shows as unattempted
         // whatever ans_value holds. For example, attempted "0" with ans_value "1" still gets
         // unattempted_answer.
         if(attempted.get(position).equals("1")) {
             if (ans_value.get(position).equals("1")) {
                 holder.textView.setBackgroundResource(R.drawable.correct_answer);
             } else {
                 holder.textView.setBackgroundResource(R.drawable.incorrect_answer);
            }
        }
        else{
             holder.textView.setBackgroundResource(R.drawable.unattempted_answer);
         }
        // Numbers are 1-based, so position 0 shows "1". Adding to "" makes it text; setText(int)
        // would treat the number as a resource id.
        holder.textView.setText(""+(position+1));
    }


    @Override
    public int getItemCount() {
        return ans_value.size();
    }

}
