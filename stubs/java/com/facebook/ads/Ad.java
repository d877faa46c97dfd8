// Stand-in for the Facebook Audience Network SDK (not served by the registries here, and an ad
// service is not rebuilt): no ad is ever filled; a load answers through the listener's onError.
package com.facebook.ads;

public interface Ad {
}
