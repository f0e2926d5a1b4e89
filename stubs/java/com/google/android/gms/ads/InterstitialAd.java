// Stand-in for the Mobile Ads SDK, which no registry serves here: no ad service is reached. It
// loads as the banner does, later on the main thread; show() opens a plain dialog with the word Ad.
package com.google.android.gms.ads;

import android.app.AlertDialog;
import android.content.Context;

public class InterstitialAd {

    private final Context context;
    private final AdView ad;

    public InterstitialAd(Context context) {
        this.context = context;
        ad = new AdView(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        ad.setAdListener(listener);
    }

    public void loadAd(AdRequest request) {
        ad.loadAd(request);
    }

    public boolean isLoaded() {
        return ad.loaded;
    }

    /**
     * The dialog opens even while isLoaded is false, while the SDK shows a full-screen ad.
     */
    public void show() {
        new AlertDialog.Builder(context).setMessage("Ad").setPositiveButton("Close", null).show();
    }
}
