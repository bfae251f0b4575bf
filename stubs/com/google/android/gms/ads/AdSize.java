// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): only the members this game calls.
package com.google.android.gms.ads;

/** The size of a banner, in dp. */
public final class AdSize {
    /** The smart banner: the screen's full width, 50 dp high. */
    public static final AdSize SMART_BANNER = new AdSize(-1, 50);

    public final int width;
    public final int height;

    AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
