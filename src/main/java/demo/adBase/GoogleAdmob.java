/*
 * Wraps the Google Mobile Ads SDK for the app's MainActivity. Construction picks one set of ad
 * unit IDs, initializes the SDK and at once starts loading a bottom banner, a centered medium
 * rectangle, an interstitial and a rewarded ad, all built on MainActivity.instance. Loaded
 * full-screen ads are held in fields, so the ...IsReady methods report readiness with null checks
 * and the show methods use those fields. Load and show callbacks write the same fields and clear
 * them on dismissal or failure. Rewarded outcomes go back through MainActivity.instance's
 * onVideoSuccess, onVideoError and onVideoFail.
 */
package demo.adBase;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import demo.MainActivity;

public class GoogleAdmob {
    public String TAG = "MainActivity";

    private String ADMOB_BANNER_ID_debug = "ca-app-pub-3940256099942544/6300978111";
    private String ADMOB_BANNER_ID_release = "YOUR_ADMOB_BANNER_ID";
    /**
     * Bottom-centered banner, added to the activity hidden; only showBannerAd changes its
     * visibility.
     */
    private AdView mAdMobBanner = null;
    /**
     * Medium rectangle loaded from the same unit ID as the banner, centered on screen and left
     * hidden after loading.
     */
    protected AdView mAdMobMRect;

    /**
     * Holds a loaded rewarded ad until it is shown; null means none is ready, and
     * createAndLoadRewardedAd requests one only while it is null.
     */
    private RewardedAd mRewardedAd = null;     //视频
    private String ADMOB_INTER_ID_debug = "ca-app-pub-3940256099942544/1033173712";
    private String ADMOB_INTER_ID_release = "YOUR_ADMOB_INTERSTITIAL_ID";
    private String ADMOB_REWARDEDVIDEO_ID_debug = "ca-app-pub-3940256099942544/5224354917";
    private String ADMOB_REWARDEDVIDEO_ID_release = "YOUR_ADMOB_REWARDED_ID";
    /**
     * Set by a successful interstitial load and cleared on dismissal, on show failure or on load
     * failure.
     */
    private InterstitialAd mInterstitialAd;

    /**
     * The active IDs start empty and are filled by setAdIDs before any load reads them.
     */
    private String ADMOB_BANNER_ID = "";
    private String ADMOB_INTER_ID = "";
    private String ADMOB_REWARDEDVIDEO_ID = "";


    /**
     * Chooses between the _debug and _release ID sets; as initialized it is false, so the _release
     * IDs are used.
     */
    private Boolean isDebug = false;


    public GoogleAdmob() {
        Log.d(TAG, "GoogleAdmob:");
        // setAdIDs must run first, because initGoogleAdmob starts every load right away and those
        // loads read the ID fields, which are empty before this call. MainActivity.instance must
        // already be set, since every step here uses it.
        setAdIDs();
        initGoogleAdmob();
    }

    private void setAdIDs(){
        if (isDebug) {
            ADMOB_BANNER_ID = ADMOB_BANNER_ID_debug;
            ADMOB_INTER_ID = ADMOB_INTER_ID_debug;
            ADMOB_REWARDEDVIDEO_ID = ADMOB_REWARDEDVIDEO_ID_debug;
        } else {
            ADMOB_BANNER_ID = ADMOB_BANNER_ID_release;
            ADMOB_INTER_ID = ADMOB_INTER_ID_release;
            ADMOB_REWARDEDVIDEO_ID = ADMOB_REWARDEDVIDEO_ID_release;
        }
    }
    private void initGoogleAdmob(){
       // The completion listener does nothing, and the loads below start right after this call
       // rather than from its callback.
       MobileAds.initialize(MainActivity.instance, new OnInitializationCompleteListener() {
           @Override
           public void onInitializationComplete(InitializationStatus initializationStatus) {

           }
       });
        createAndLoadBannerAd();
        createAndLoadInterstitialAd();
        createAndLoadRewardedAd();

    }
    //Banner
    private void createAndLoadBannerAd() {
        FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Bottom center keeps the banner on the lower edge above the activity's existing content,
        // which addContentView adds to rather than replaces.
        adParams.gravity= Gravity.BOTTOM | Gravity.CENTER;

        mAdMobBanner = new AdView(MainActivity.instance);

        // Tall, narrow phones get the fixed BANNER size, and all other screens get SMART_BANNER,
        // which sizes itself to the screen width.
        if (isPhoneLargeDP()) {
            mAdMobBanner.setAdSize(AdSize.BANNER);
        }  else {
            mAdMobBanner.setAdSize(AdSize.SMART_BANNER);
        }

       mAdMobBanner.setAdUnitId(ADMOB_BANNER_ID);
       mAdMobBanner.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                Log.d(TAG, "onAdLoaded:success ");
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                int errorCode = loadAdError.getCode();
                Log.d(TAG, "onAdFailedToLoad: "+errorCode);
                super.onAdFailedToLoad(loadAdError);

            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
       // Loading starts before the view is attached and hidden, so an ad can already be there when
       // showBannerAd first makes it visible.
       mAdMobBanner.loadAd(adRequest);
        MainActivity.instance.addContentView(mAdMobBanner,adParams);
       mAdMobBanner.setVisibility(View.GONE);

        FrameLayout.LayoutParams adParamsRect = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        adParamsRect.gravity= Gravity.CENTER;
       mAdMobMRect = new AdView(MainActivity.instance);
       mAdMobMRect.setAdSize(AdSize.MEDIUM_RECTANGLE);
       mAdMobMRect.setAdUnitId(ADMOB_BANNER_ID);
       mAdMobMRect.setVisibility(View.GONE);
       mAdMobMRect.loadAd(new AdRequest.Builder().build());
       MainActivity.instance.addContentView(mAdMobMRect, adParamsRect);

    }
    /**
     * Returns true when the screen's long side is over 720 dp and its real aspect ratio is over
     * 2.0. Real metrics include the system bars and give the ratio, while the app's display
     * metrics divided by density give the dp size. Example: real 1080x2400 with an app area of
     * 1080x2274 at density 2.75 gives a long side of 826 dp and a ratio of 2.22, so true; a
     * 1080x1920 screen gives a ratio of 1.78, so false.
     */
    private boolean isPhoneLargeDP() {
        DisplayMetrics dm = new DisplayMetrics();

        ((WindowManager) MainActivity.instance.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(dm);
        int rawWidth = dm.widthPixels;      //设备的真实像素宽高
        int rawHeight = dm.heightPixels;

        //常规密度宽高
        DisplayMetrics metrics = MainActivity.instance.getResources().getDisplayMetrics();
        int heightPixels = metrics.heightPixels;
        int widthPixels = metrics.widthPixels;
        float density = metrics.density;

        int screenHeight = (int) (heightPixels / density);
        int screenWidth = (int) (widthPixels / density);

        float ratio;
        // In landscape the width is the long side, so the ratio is width over height and
        // screenHeight takes the dp width, which keeps screenHeight as the long side in either
        // orientation.
        if (rawHeight < rawWidth) {//设备正常方向为长>宽
            ratio = rawWidth * 1.0f / rawHeight;
            screenHeight = screenWidth;  //常规密度下的高 = 像素密度下的宽
        } else {
            ratio = rawHeight * 1.0f / rawWidth;
        }

        if (screenHeight > 720 && ratio > 2.0) {
            return true;
        }
        return false;
    }

    //Interstitial
    public void createAndLoadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // The loaded ad arrives later through this callback; until then, or after a load failure,
        // mInterstitialAd stays null and InterstitialIsReady returns false.
        InterstitialAd.load(MainActivity.instance, ADMOB_INTER_ID, adRequest,  new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
                Log.i(TAG, "createAndLoadInterstitialAd onAdLoaded");
                // Dismissal or show failure clears the reference, so InterstitialIsReady reports
                // false until createAndLoadInterstitialAd loads another ad.
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        mInterstitialAd = null;
                        Log.d("TAG", "The ad was dismissed.");

                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        mInterstitialAd = null;
                        Log.d("TAG", "The ad failed to show.");
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        Log.d("TAG", "The ad was shown.");
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.i(TAG, loadAdError.getMessage());
                mInterstitialAd = null;
            }
        });
    }

    public void createAndLoadRewardedAd() {
        // Skips the request while an ad is already held, so repeated calls do not replace a ready
        // ad.
        if(mRewardedAd  == null){
            Log.i(TAG, "createAndLoadRewardedAd: ");
            AdRequest adRequest = new AdRequest.Builder().build();

            RewardedAd.load(MainActivity.instance, ADMOB_REWARDEDVIDEO_ID, adRequest, new RewardedAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    Log.d(TAG, "video onAdFailedToLoad" + loadAdError);
                    Log.d(TAG, loadAdError.getMessage());
                    mRewardedAd  = null;
                }

                @Override
                public void onAdLoaded(RewardedAd rewardedAd) {
                    Log.d(TAG, "video onAdLoaded");
                    mRewardedAd  = rewardedAd;
                }
            });
        }
    }
    //播放回调
    private FullScreenContentCallback mFullScreenContentCallback = new FullScreenContentCallback() {
        @Override
        public void onAdShowedFullScreenContent() {
         Log.d(TAG, "onAdShowedFullScreenContent");
        }

        // A show failure reports onVideoError and drops the ad without starting a new load here.
        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            Log.d(TAG, "onAdFailedToShowFullScreenContent");
            MainActivity.instance.onVideoError();
            mRewardedAd  = null;
        }

        // Dismissal reports onVideoFail on every close, even after onUserEarnedReward has already
        // reported onVideoSuccess for the same ad. mRewardedAd is cleared before the reload, so
        // createAndLoadRewardedAd passes its null check.
        @Override
        public void onAdDismissedFullScreenContent() {
            Log.d(TAG, "onAdDismissedFullScreenContent");
            mRewardedAd  = null;
            MainActivity.instance.onVideoFail();
            createAndLoadRewardedAd();
        }
    };
    //奖励回调
    private OnUserEarnedRewardListener mOnUserEarnedRewardListener = new OnUserEarnedRewardListener() {
        // Reports onVideoSuccess to the activity when the SDK grants the reward.
        @Override
        public void onUserEarnedReward(RewardItem rewardItem) {
            Log.d(TAG, "The user earned the reward.");
            MainActivity.instance.onVideoSuccess();
        }
    };



    /**
     * True only while a loaded rewarded ad is held.
     */
    public boolean RewardIsReady() {
        return mRewardedAd  != null;

    }

    public void showRewardedVideoAd() {
        // Precondition: RewardIsReady must be true, because this uses mRewardedAd directly. The
        // callback is set before show so that show and dismiss events reach the handlers above.
        mRewardedAd .setFullScreenContentCallback(mFullScreenContentCallback);

        mRewardedAd .show(MainActivity.instance, mOnUserEarnedRewardListener);
    }

    public boolean InterstitialIsReady() {
        return mInterstitialAd != null;
    }

    public void showInterstitialAd() {
        
        // Precondition: InterstitialIsReady must be true, because mInterstitialAd is used without
        // a null check.
        mInterstitialAd.show(MainActivity.instance);
    }

    public void showBannerAd(boolean bVisible) {
        // isLoading appears only in the log; visibility changes whether or not an ad has loaded.
        Log.d(TAG, "showBannerAd: "+ mAdMobBanner.isLoading());

        if (bVisible){
            mAdMobBanner.setVisibility(View.VISIBLE);
        }else{
            mAdMobBanner.setVisibility(View.GONE);
        }

    }

}
