// Stand-in for the Facebook Audience Network SDK (not served by the registries here, and an ad
// service is not rebuilt): no ad is ever filled; a load answers through the listener's onError.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends NoFillAd {
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** Shows nothing, since no ad is ever loaded. */
    public boolean show() {
        return false;
    }
}
