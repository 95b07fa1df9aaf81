// Stand-in for Google Mobile Ads, which can't be had here.
// A request is answered on the main looper, as the network would answer it, and fails while
// the device has no network.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

public class AdRequest {
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    private AdRequest() {
    }

    /**
     * The public AdRequest has no such method; here AdView, InterstitialAd and RewardedAd send
     * every load through it.
     */
    public void send(Context context, Runnable loaded, Consumer<LoadAdError> failed) {
        new Handler(Looper.getMainLooper()).post(() -> {
            NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                    .getActiveNetworkInfo();
            if (network != null && network.isConnected()) {
                loaded.run();
            } else {
                failed.accept(new LoadAdError(ERROR_CODE_NETWORK_ERROR, "Network error"));
            }
        });
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
