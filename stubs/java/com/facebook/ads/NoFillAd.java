// Stand-in for the Facebook Audience Network SDK (not served by the registries here, and an ad
// service is not rebuilt): no ad is ever filled; a load answers through the listener's onError.
package com.facebook.ads;

/** The common part of every ad here: a load reports "No fill" to the listener, if one is set. */
abstract class NoFillAd implements Ad {
    AdListener listener;

    public void loadAd() {
        if (listener != null) {
            listener.onError(this, new AdError("No fill"));
        }
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void destroy() {
    }
}
