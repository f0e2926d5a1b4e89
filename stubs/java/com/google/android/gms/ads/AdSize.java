// Stand-in for the Mobile Ads SDK, which no registry serves here: the banner's height in dp.
package com.google.android.gms.ads;

public class AdSize {

    /**
     * Only the height is kept here, while the SDK's BANNER size is 320 by 50 dp.
     */
    public static final AdSize BANNER = new AdSize(50);

    final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
