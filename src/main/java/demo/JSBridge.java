/*
 * Forwards each script call to MainActivity: most go to the instance held in mMainActivity, while
 * vibrateShort, isEnglish and the splash lookup use MainActivity's statics. hideSplash,
 * showBannerAd and settingNetwork hand their work to runOnUiThread because they touch a dialog or
 * a view, and the other calls run on the caller's thread.
 */
package demo;

/**
 * The game script's way into Java: the engine calls these static methods by name, from its own
 * thread. Answers that come later go back through ExportJavaFunction.CallBackToJS.
 */
public class JSBridge {
    /**
     * Must be set before the script calls in, because every method except vibrateShort and
     * isEnglish dereferences it.
     */
    public static MainActivity mMainActivity;

    public static void hideSplash() {
        mMainActivity.runOnUiThread(new Runnable() {
            public void run() {
                MainActivity.mSplashDialog.dismissSplash();
            }
        });
    }

    public static void showRewardedVideoAd() {
        mMainActivity.showRewardAd();
    }

    public static void showInterstitialAd() {
        mMainActivity.showInterstitialAd();
    }

    public static void showBannerAd(final boolean show) {
        mMainActivity.runOnUiThread(new Runnable() {
            public void run() {
                mMainActivity.showBannerAd(show);
            }
        });
    }

    public static void showToast(String str) {
        mMainActivity.showToast(str);
    }

    public static void showRate() {
        mMainActivity.showRate();
    }

    public static void vibrateShort() {
        MainActivity.vibrateShort();
    }

    public static boolean isEnglish() {
        return MainActivity.isEnglish();
    }

    public static boolean isOpenNetwork() {
        return mMainActivity.isOpenNetwork(mMainActivity);
    }

    public static void settingNetwork() {
        mMainActivity.runOnUiThread(new Runnable() {
            public void run() {
                // AR_CHECK_UPDATE becomes the request code of the settings screen, which is
                // started only if the user accepts the dialog.
                mMainActivity.settingNetwork(mMainActivity, MainActivity.AR_CHECK_UPDATE);
            }
        });
    }
}
