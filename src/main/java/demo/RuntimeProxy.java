/*
 * Answers the engine's key lookups for the Activity it was built with: "CacheDir" gives that
 * Activity's cache folder path as a String, and any other key gives null.
 */
package demo;

import android.app.Activity;

import layaair.game.IMarket.IPluginRuntimeProxy;

/**
 * Answers the engine's questions about the host app.
 */
public class RuntimeProxy implements IPluginRuntimeProxy {
    private final Activity mActivity;

    public RuntimeProxy(Activity activity) {
        mActivity = activity;
    }

    @Override
    public Object laya_get_value(String key) {
        // The engine keeps its downloaded and unpacked game files in the app's cache folder.
        if ("CacheDir".equals(key)) {
            return mActivity.getCacheDir().toString();
        }
        return null;
    }
}
