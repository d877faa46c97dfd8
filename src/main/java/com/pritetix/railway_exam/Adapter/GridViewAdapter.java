/*
 * Grid adapter for the category tiles. Every getView call inflates a fresh tile, sets its title
 * from the list entry, and picks its icon from the entry's id.
 */
package com.pritetix.railway_exam.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritetix.railway_exam.Helper.DatabaseModel;
import com.pritetix.railway_exam.R;

import java.util.Collections;
import java.util.List;

public class GridViewAdapter extends BaseAdapter {
    List<DatabaseModel> list = Collections.emptyList();
    /**
     * Each adapter keeps the inflater of its own context.
     */
    private LayoutInflater inflater = null;
    Context context;

    /**
     * Takes a raw List; its elements must be DatabaseModel, or getView throws ClassCastException
     * when it reads them.
     */
    public GridViewAdapter(Context context, List list) {

        this.context = context;
        this.list = list ;
        // The inflater comes from the given context's LAYOUT_INFLATER_SERVICE.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return list.size();
    }

    /**
     * Returns the index itself rather than the model; callers that need the model must look it up
     * in their own list.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {
        TextView textView;
        ImageView imageView;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused, so every call inflates a new tile. The holder is only a local
        // grouping of the two views.
        ViewHolder holder = new ViewHolder();
        View gridItem = inflater.inflate(R.layout.grid_item, null);
        holder.textView = gridItem.findViewById(R.id.grid_title);
        holder.imageView = gridItem.findViewById(R.id.grid_Image);
        holder.textView.setText(list.get(position).getCategory());
        int id = list.get(position).getId();
        // Ids 1 to 10 map to fixed icons; for example, 4 gives indian_consitution. Any other id
        // keeps the image from the grid_item layout.
        if (id == 1) {
            holder.imageView.setImageResource(R.drawable.gk);
        } else if (id == 2) {
            holder.imageView.setImageResource(R.drawable.reasoning);
        } else if (id == 3){
            holder.imageView.setImageResource(R.drawable.current_affairs);
        } else if (id == 4){
           holder.imageView.setImageResource(R.drawable.indian_consitution);
        }else if (id == 5){
            holder.imageView.setImageResource(R.drawable.mix);
        } else if (id == 6){
            holder.imageView.setImageResource(R.drawable.writer);
        } else if (id == 7){
            holder.imageView.setImageResource(R.drawable.indian_government);
        } else if (id == 8){
            holder.imageView.setImageResource(R.drawable.banking);
        } else if (id == 9){
            holder.imageView.setImageResource(R.drawable.indian_culture);
        } else if (id == 10){
            holder.imageView.setImageResource(R.drawable.previous_year_paper);
        }
        return gridItem;
    }

}
