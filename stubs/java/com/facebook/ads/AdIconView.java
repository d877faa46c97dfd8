// Stand-in for the Facebook Audience Network SDK (not served by the registries here, and an ad
// service is not rebuilt): no ad is ever filled; a load answers through the listener's onError.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A plain view that layouts can hold; it shows nothing. */
public class AdIconView extends View {
    public AdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
