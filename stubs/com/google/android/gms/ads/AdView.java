// Stand-in for Google Mobile Ads, which can't be had here.
// It shows a plain grey box of its size in place of the ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    private AdListener mListener = new AdListener() {
    };
    private String mAdUnitId;
    private boolean mLoading;

    public AdView(Context context) {
        super(context);
        setBackgroundColor(Color.GRAY);
    }

    /**
     * The SDK throws if the size is set twice; this stub just resets the minimum size.
     */
    public void setAdSize(AdSize size) {
        float density = getResources().getDisplayMetrics().density;
        setMinimumWidth((int) (size.mWidth * density));
        setMinimumHeight((int) (size.mHeight * density));
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        mListener = listener;
    }

    public void loadAd(AdRequest request) {
        Log.d("AdView", "loading " + mAdUnitId);
        mLoading = true;
        request.send(getContext(), () -> {
            mLoading = false;
            mListener.onAdLoaded();
        }, error -> {
            mLoading = false;
            mListener.onAdFailedToLoad(error);
        });
    }

    public boolean isLoading() {
        return mLoading;
    }
}
