// Stand-in for the Facebook Audience Network SDK (not served by the registries here, and an ad
// service is not rebuilt): no ad is ever filled; a load answers through the listener's onError.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** An empty banner: a plain view with no height that a layout can hold. */
public class AdView extends View implements Ad {
    private final NoFillAd ad = new NoFillAd() { };

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        ad.listener = listener;
    }

    public void loadAd() {
        ad.loadAd();
    }

    public void destroy() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }
}
