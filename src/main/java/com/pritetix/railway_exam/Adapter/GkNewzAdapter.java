/*
 * Binds news items into cards. The date is set as plain text, while the title and description are
 * parsed as HTML.
 */
package com.pritetix.railway_exam.Adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pritetix.railway_exam.Helper.DatabaseModel;
import com.pritetix.railway_exam.Helper.NewsModel;
import com.pritetix.railway_exam.R;

import java.util.ArrayList;
import java.util.List;

public class GkNewzAdapter extends RecyclerView.Adapter<GkNewzAdapter.RecyclerViewHolder> {

    List<NewsModel> list;
    Context context;

    /**
     * Only the list is kept; the context argument is not stored, so the context field stays null.
     */
    public GkNewzAdapter (Context context, List<NewsModel> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contant_gk_newz, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GkNewzAdapter.RecyclerViewHolder holder, int position) {
        NewsModel news = list.get(position);
        holder.txtDate.setText(news.getDate());
        // Uses the single-argument Html.fromHtml for both the title and the description, whatever
        // the API level.
        holder.txtTitle.setText(Html.fromHtml(news.getNewsTitle()));
        holder.txtDescription.setText(Html.fromHtml(news.getNewsDec()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView txtTitle;
        TextView txtDescription;
        TextView txtDate;

        public RecyclerViewHolder(@NonNull View itemView) {
            super(itemView);

            // The three view ids must exist in contant_gk_newz, or the bind step fails on a null
            // view.
            txtTitle = itemView.findViewById(R.id.text_titel_newz);
            txtDescription = itemView.findViewById(R.id.text_description_newz);
            txtDate = itemView.findViewById(R.id.text_date_newz);
        }
    }
    public static ArrayList<DatabaseModel> arrayLists;



}
