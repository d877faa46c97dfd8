package com.pritetix.railway_exam.inter;

import android.view.View;

/**
 * Told which row of a list was tapped.
 */
public interface ClickListener {
    void itemClicked(View view, int position);
}
