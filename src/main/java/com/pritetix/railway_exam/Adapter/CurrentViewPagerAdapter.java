/*
 * Pager adapter with one page per string. Each page inflates a text view, fills it with that
 * string and sizes the text from sizeArray at sizePosition.
 */
package com.pritetix.railway_exam.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.pritetix.railway_exam.R;

import java.util.ArrayList;

public class CurrentViewPagerAdapter extends PagerAdapter {
    Context context;
    ArrayList<String > list;

    /**
     * sizePosition must be 0 to 6; for example, 2 selects 18. setTextSize(float) treats the value
     * as scaled pixels.
     */
    float sizeArray[] = { 14,16,18,19,24,26,30};
    int sizePosition;

    public CurrentViewPagerAdapter(ArrayList<String> list, Context context, int sizePosition) {
        this.list = list;
        this.context = context;
        this.sizePosition = sizePosition;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The inflated page view itself is the key object returned by instantiateItem, so identity
        // comparison is enough.
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
         LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflated without a parent and then added to the container by hand; destroyItem removes
        // that same view.
        View view = layoutInflater.inflate(R.layout.current_affairs_custom_viewpager , null);
        TextView viewPagerTextView = view.findViewById(R.id.pager_Content);
        viewPagerTextView.setText(list.get(position));
        viewPagerTextView.setTextSize(sizeArray[sizePosition]);
        container.addView(view);
        return view;
    }
}
