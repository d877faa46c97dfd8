/*
 * Shows a list of DatabaseModel entries as cards from card_layout, one per entry, each with its
 * category text rendered as HTML and an icon picked from its main category id. The list given to
 * the constructor is read directly by position, so the item count and each bind follow whatever
 * that list holds.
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

import androidx.recyclerview.widget.RecyclerView;

import com.pritetix.railway_exam.Helper.DatabaseModel;
import com.pritetix.railway_exam.R;

import java.util.Collections;
import java.util.List;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.RecyclerViewHolder> {
    /**
     * Empty only until the constructor replaces it with the caller's list.
     */
    List<DatabaseModel> list = Collections.emptyList();
    Context context;

    public RecyclerViewAdapter(List<DatabaseModel> list, Context context) {
        this.list = list;

        this.context = context;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.card_layout, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        final String subTitle = list.get(position).getCategory();

        holder.textView.setText(subTitle);
        int mainCategoryId = list.get(position).getMainCategoryId();
        // Ids 1 to 9 each map to one icon. Any other id sets none, so the image view keeps what it
        // already shows: the layout's icon, or for a reused holder, the icon of the row it showed
        // before.
        if (mainCategoryId == 1) {
            holder.imageView.setImageResource(R.drawable.gk);
        } else if (mainCategoryId == 2) {
            holder.imageView.setImageResource(R.drawable.reasoning);
        } else if (mainCategoryId == 3) {
            holder.imageView.setImageResource(R.drawable.current_affairs);
        } else if (mainCategoryId == 4) {
            holder.imageView.setImageResource(R.drawable.indian_consitution);

        } else if (mainCategoryId == 5) {
            holder.imageView.setImageResource(R.drawable.mix);

        } else if (mainCategoryId == 6) {
            holder.imageView.setImageResource(R.drawable.writer);

        } else if (mainCategoryId == 7) {
            holder.imageView.setImageResource(R.drawable.indian_government);

        } else if (mainCategoryId == 8) {
            holder.imageView.setImageResource(R.drawable.banking);

        } else if (mainCategoryId == 9) {
            holder.imageView.setImageResource(R.drawable.indian_culture);

        }

        // Overwrites the plain text set above with the HTML-parsed version; API 24 and later need
        // the flags argument.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.textView.setText(Html.fromHtml(subTitle, Html.FROM_HTML_MODE_LEGACY));
        } else {
            holder.textView.setText(Html.fromHtml(subTitle));
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    // view holder class within the adapter class
    class RecyclerViewHolder extends RecyclerView.ViewHolder {

        // keep reference to Views
        TextView textView;
        ImageView imageView;

        public RecyclerViewHolder(View itemView) {
            super(itemView);

            textView = itemView.findViewById(R.id.syllabus);
            imageView = itemView.findViewById(R.id.category_icon);


        }
    }
}
