// Stand-in for Unity Ads, which can't be had here.
// Initialisation and loads are answered on the main looper, as the network would answer them,
// and loads fail while the device has no network. Showing a loaded placement plays it at once
// and uses that load up.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class UnityAds {
    /**
     * Empty here, so no initialization failure can be reported; the SDK's enum has several values.
     */
    public enum UnityAdsInitializationError {
    }

    public enum UnityAdsLoadError {
        INTERNAL_ERROR
    }

    public enum UnityAdsShowError {
        NOT_READY
    }

    public enum UnityAdsShowCompletionState {
        COMPLETED
    }

    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    private static final Set<String> sLoaded = new HashSet<>();
    private static Context sContext;

    public static void initialize(Context context, String gameId, boolean testMode,
                                  IUnityAdsInitializationListener listener) {
        Log.i("UnityAds", "initialize " + gameId + (testMode ? " in test mode" : ""));
        sContext = context.getApplicationContext();
        // Always succeeds here, and testMode only changes the log line.
        sHandler.post(listener::onInitializationComplete);
    }

    public static void load(String placementId, IUnityAdsLoadListener listener) {
        sHandler.post(() -> {
            NetworkInfo network = ((ConnectivityManager) sContext.getSystemService(Context.CONNECTIVITY_SERVICE))
                    .getActiveNetworkInfo();
            if (network != null && network.isConnected()) {
                sLoaded.add(placementId);
                listener.onUnityAdsAdLoaded(placementId);
            } else {
                listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.INTERNAL_ERROR, "No network");
            }
        });
    }

    public static void show(Activity activity, String placementId, IUnityAdsShowListener listener) {
        if (!sLoaded.remove(placementId)) {
            listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY, placementId + " is not loaded");
            return;
        }
        listener.onUnityAdsShowStart(placementId);
        // Always COMPLETED here; the SDK also reports SKIPPED.
        listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED);
    }
}
