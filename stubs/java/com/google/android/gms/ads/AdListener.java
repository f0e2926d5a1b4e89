// Stand-in for the Mobile Ads SDK, which no registry serves here: the listener that Util sets on its ads.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
