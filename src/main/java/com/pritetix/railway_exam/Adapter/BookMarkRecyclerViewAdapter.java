/*
 * Fills bookmark cards with saved quiz questions. Each row's numeric category id picks an icon by
 * range, and the question string is rendered as HTML.
 */
package com.pritetix.railway_exam.Adapter;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pritetix.railway_exam.Helper.QuizDatabaseModel;
import com.pritetix.railway_exam.R;

import java.util.Collections;
import java.util.List;

public class BookMarkRecyclerViewAdapter extends RecyclerView.Adapter<BookMarkRecyclerViewAdapter.RecyclerViewHolder> {
    Context context;
    List<QuizDatabaseModel> list = Collections.emptyList();

    public BookMarkRecyclerViewAdapter (List<QuizDatabaseModel> list , Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bookmark_list_card ,parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BookMarkRecyclerViewAdapter.RecyclerViewHolder holder, int position) {
        String question = list.get(position).getQuestion_string();

        // The category id is stored as a string and parsed here; non-numeric text throws
        // NumberFormatException. For example, "18" falls in 17–22 and gets the reasoning icon.
        // Values outside 1–30 leave whatever image the reused holder last had.
        int category = Integer.parseInt(list.get(position).getCategory_id());
        if (category >= 1  && category <= 16) {
            holder.imageView.setImageResource(R.drawable.gk);
        } else if (category >= 17 && category <= 22) {
            holder.imageView.setImageResource(R.drawable.reasoning);
        } else if (category >= 23 && category <= 24) {
            holder.imageView.setImageResource(R.drawable.current_affairs);
        } else if (category == 25){
            holder.imageView.setImageResource(R.drawable.indian_consitution);
        } else if (category == 26){
            holder.imageView.setImageResource(R.drawable.mix);
        } else if (category == 27){
            holder.imageView.setImageResource(R.drawable.writer);
        } else if (category == 28){
            holder.imageView.setImageResource(R.drawable.indian_government);
        } else if (category == 29){
            holder.imageView.setImageResource(R.drawable.banking);
        } else if (category == 30){
            holder.imageView.setImageResource(R.drawable.indian_culture);
        }

        // The plain text set first is replaced straight away by the HTML-parsed version below.
        holder.textView.setText(question);
        // API 24 and above use the flag overload of Html.fromHtml; older versions use the
        // single-argument form.
        if(Build.VERSION.SDK_INT >=24){
            holder.textView.setText(Html.fromHtml(question, HtmlCompat.FROM_HTML_MODE_LEGACY));}

        else {
            holder.textView.setText(Html.fromHtml(question));
        }


    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    class RecyclerViewHolder extends RecyclerView.ViewHolder {

        TextView textView;
        ImageView imageView;

        public RecyclerViewHolder(@NonNull View itemView) {
            super(itemView);
            textView =itemView.findViewById(R.id.question);
            imageView = itemView.findViewById(R.id.category_icon);

        }
    }

}
