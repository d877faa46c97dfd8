/*
 * Supplies grid cells from grid_item, each showing a list entry's category text and an icon taken
 * from gridImage by the cell's position, not by any id in the entry.
 */
package com.pritetix.railway_exam.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritetix.railway_exam.Helper.SubjectiveGridModel;
import com.pritetix.railway_exam.R;

import java.util.Collections;
import java.util.List;

public class SubjectiveGridAdapter extends BaseAdapter {
    List<SubjectiveGridModel> list = Collections.emptyList();
    String PARENT_table;
    Context context;
    /**
     * Eleven icons indexed by cell position, so the list may hold at most eleven entries; a longer
     * list makes getView throw ArrayIndexOutOfBoundsException at position 11.
     */
    int gridImage[] = {
            R.drawable.mhistory, R.drawable.mcomputer, R.drawable.mmaths_tricks, R.drawable.jeev_vigyan, R.drawable.mresoning,
            R.drawable.mawards, R.drawable.myojana, R.drawable.mconstitution, R.drawable.mgk, R.drawable.mgeneral_science, R.drawable.menggrammer};
    /**
     * Static, so every instance shares one inflater, and each constructor replaces it with one
     * from its own context.
     */
    private static LayoutInflater inflater;

    public SubjectiveGridAdapter(Context context, List list, String parentTable) {

        this.context = context;
        this.list = list;
        this.PARENT_table = parentTable;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the list entry; getItemId does the same.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder = new ViewHolder();

        // Inflates a new cell on every call without reusing convertView. Because no parent is
        // passed, the root layout parameters in grid_item are not applied.
        View rowView = inflater.inflate(R.layout.grid_item, null);
        viewHolder.textView = rowView.findViewById(R.id.grid_title);
        viewHolder.imageView = rowView.findViewById(R.id.grid_Image);

        viewHolder.textView.setText(list.get(position).getCategory());
        viewHolder.imageView.setImageResource(gridImage[position]);
        return rowView;
    }

    class ViewHolder {
        TextView textView;
        ImageView imageView;
    }
}
