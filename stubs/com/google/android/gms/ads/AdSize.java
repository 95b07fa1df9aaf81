// Stand-in for Google Mobile Ads, which can't be had here.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);
    /**
     * The SDK's SMART_BANNER fits the screen; here it is 320x50.
     */
    public static final AdSize SMART_BANNER = new AdSize(320, 50);
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

    // In dp.
    final int mWidth;
    final int mHeight;

    public AdSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }
}
