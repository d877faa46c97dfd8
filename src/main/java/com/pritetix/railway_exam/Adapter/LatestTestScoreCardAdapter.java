/*
 * Shows one score card per test category. Each card has the date and time, the score figures, or a
 * no-test notice. Its give-test button reports the card's position back through the GiveTest
 * callback. Each position has its own view type, so each card is bound into its own holder.
 */
package com.pritetix.railway_exam.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pritetix.railway_exam.Helper.LatestTestScoreModel;
import com.pritetix.railway_exam.R;

import java.util.Collections;
import java.util.List;

public class LatestTestScoreCardAdapter extends RecyclerView.Adapter<LatestTestScoreCardAdapter.RecyclerViewHolder> {
    Context context;
    List<LatestTestScoreModel> list = Collections.emptyList();

    /**
     * Callback supplied by the host; the button click passes it the card's position.
     */
    GiveTest giveTest;

    public LatestTestScoreCardAdapter(List<LatestTestScoreModel> list, Context context, GiveTest giveTest) {
        this.list = list;
        this.context = context;
        this.giveTest = giveTest;
    }

    public interface GiveTest {
        void giveTest(int pos);
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.latest_test_score_card_custom_layout, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LatestTestScoreCardAdapter.RecyclerViewHolder holder, final int position) {
        String categoryName, date, time , score, questionAttempted, incorrect, correct;
        categoryName = list.get(position).getCategoryName();
        date = list.get(position).getDate();
        time = list.get(position).getTime();
        score = list.get(position).getScore();
        questionAttempted = list.get(position).getQuestionAttempted();
        incorrect = list.get(position).getIncorrectQuestion();
        correct = list.get(position).getCorrectQuestion();

        holder.categoryName.setText(categoryName);
        // With no date, the line is left empty; otherwise the date, two spaces and the time are
        // shown.
        if (date != null)
            holder.dateTime.setText(date + "  " + time);
        else
            holder.dateTime.setText("");

        // The table is kept whenever any one of the four values exists; a null value among them is
        // set as null text.
        if (score != null ||  questionAttempted != null || incorrect != null || correct != null) {
            holder.totalScore.setText(score);
            holder.questionAttempted.setText(questionAttempted);
            holder.correct.setText(correct);
            holder.incorrect.setText(incorrect);

        } else if (score == null&&  questionAttempted == null && incorrect == null && correct == null) {
            holder.tableLayout.setVisibility(View.GONE);
            holder.noTestGiven.setVisibility(View.VISIBLE);
        }

        holder.giveTestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured when the row was bound.
                giveTest.giveTest(position);

            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    // each position gets its own view type, so rows are not recycled across positions
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView categoryName, dateTime, totalScore, questionAttempted, correct, incorrect;
        TextView giveTestButton;
        TextView noTestGiven;
        TableLayout tableLayout;

        public RecyclerViewHolder(@NonNull View itemView) {
            super(itemView);
            categoryName = itemView.findViewById(R.id.category_Name);
            dateTime = itemView.findViewById(R.id.date_Time);
            totalScore = itemView.findViewById(R.id.total_Score);
            questionAttempted = itemView.findViewById(R.id.question_Attempted);
            correct = itemView.findViewById(R.id.correct);
            incorrect = itemView.findViewById(R.id.incorrect);
            giveTestButton = itemView.findViewById(R.id.give_Test_Now);
            noTestGiven = itemView.findViewById(R.id.no_test_given_yet);
            tableLayout = itemView.findViewById(R.id.table_Portion);
        }
    }
}
