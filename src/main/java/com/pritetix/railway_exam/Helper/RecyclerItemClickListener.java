/*
 * An item touch listener that feeds the RecyclerView's touch events to one GestureDetector and
 * reports taps and long presses on a row, each with that row's adapter position. A single tap is
 * seen on the event that lifts the finger, and onInterceptTouchEvent reports it. Long presses come
 * from the detector's own callback instead.
 */
package com.pritetix.railway_exam.Helper;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Turns taps and long presses on a RecyclerView's rows into calls with the row's adapter position.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    public interface RecyclerTouchListener {
        void onClickItem(View v, int position);

        void onLongClickItem(View v, int position);
    }

    private final RecyclerTouchListener listener;
    private final GestureDetector gestureDetector;

    public RecyclerItemClickListener(Context context, final RecyclerView recyclerView, final RecyclerTouchListener listener) {
        this.listener = listener;
        // The detector keeps state across one gesture's events, so a single instance serves every
        // touch this listener receives.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // True only on the up event of a single tap, which is what makes
                // onInterceptTouchEvent treat that event as a click; other events return false.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // The long press arrives from the detector's timer, not through
                // onInterceptTouchEvent's result, so the row is looked up again from the press
                // point.
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    listener.onLongClickItem(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        // When no row is under the touch, the event is not passed to the detector at all, because
        // && stops at the null check.
        if (child != null && gestureDetector.onTouchEvent(e)) {
            // getChildAdapterPosition gives RecyclerView.NO_POSITION (-1) for a row no longer
            // bound to the adapter, so listeners may receive -1.
            listener.onClickItem(child, rv.getChildAdapterPosition(child));
            // Returning true claims the tap, so the row's own child views do not also act on it.
            return true;
        }
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
