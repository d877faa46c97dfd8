/*
 * Shows a list of strings as looping pager cards, one text per card, and opens a description
 * screen when a card is tapped. The looping adapter base class calls inflateView to make a card
 * and bindView to fill it for an index into the item list. A tap hands the whole list and the
 * tapped index to PagerDescriptionActivity as intent extras.
 */
package com.pritetix.railway_exam.Helper;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.asksira.loopingviewpager.LoopingPagerAdapter;
import com.pritetix.railway_exam.Activity.PagerDescriptionActivity;
import com.pritetix.railway_exam.R;

import java.util.ArrayList;

public class DemoInfiniteAdapter extends LoopingPagerAdapter<String> {
    /**
     * The constructor stores the same list it passes to the base class. Holding it as an ArrayList
     * lets it go into the intent as a Serializable extra.
     */
    ArrayList<String> list;
    Context mContext;

    public DemoInfiniteAdapter(Context context, ArrayList<String> itemList, boolean isInfinite) {
        super(context, itemList, isInfinite);
        mContext=context;
        list = itemList;
    }

    @Override
    protected View inflateView(int viewType, final int listPosition) {
        // The layout is inflated without a parent, so the layout params on its root view are not
        // applied.
        return LayoutInflater.from(context).inflate(R.layout.view_pager_card_layout, null);
    }

    @Override
    protected void bindView(View convertView, final int listPosition, int viewType) {
        CardView viewPagerCard = convertView.findViewById(R.id.viewPagerCard);
        TextView tvTitle = convertView.findViewById(R.id.pager_Content);
        // listPosition must be a valid index into itemList, or get throws.
        tvTitle.setText(String.valueOf(itemList.get(listPosition)));

        viewPagerCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the tapped index and the whole list under the keys listPosition and
                // pagerContent. No new-task flag is set, so mContext must be a context that can
                // start an activity.
                Intent intent = new Intent(mContext,PagerDescriptionActivity.class);
                intent.putExtra("listPosition",listPosition);
                intent.putExtra("pagerContent",list);
                mContext.startActivity(intent);
            }
        });
    }
}
