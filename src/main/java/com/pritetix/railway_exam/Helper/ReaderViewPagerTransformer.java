package com.pritetix.railway_exam.Helper;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * Page transition of the reader pagers. ZOOM shrinks and fades a page as it slides away from the
 * centre.
 */
public class ReaderViewPagerTransformer implements ViewPager.PageTransformer {
    public enum TransformType {
        ZOOM
    }

    private static final float MIN_SCALE = 0.85f;
    private final TransformType transformType;

    public ReaderViewPagerTransformer(TransformType transformType) {
        this.transformType = transformType;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        if (transformType == TransformType.ZOOM && position > -1 && position < 1) {
            float scale = Math.max(MIN_SCALE, 1 - Math.abs(position));
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setAlpha(0.5f + (scale - MIN_SCALE) / (1 - MIN_SCALE) * 0.5f);
        }
    }
}
