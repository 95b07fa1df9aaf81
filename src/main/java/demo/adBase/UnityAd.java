/*
 * Wraps the Unity Ads SDK with one rewarded placement and one interstitial placement. Construction
 * picks the game ID and placement names, then initializes the SDK, and both placements are loaded
 * only after initialization succeeds. Readiness lives in two boolean flags, which the load
 * listener sets per placement and each load call clears first. Every completed or failed show
 * reloads that placement, and rewarded outcomes go back to MainActivity.instance through
 * onVideoSuccess or onVideoError.
 */
package demo.adBase;

import android.util.Log;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

import demo.MainActivity;

public class UnityAd {
    public String TAG = "MainActivity";
    private String UNITYADS_ID_debug = "YOUR_UNITY_GAME_ID_DEBUG";
    private String UNITYADS_ID_release = "YOUR_UNITY_GAME_ID_RELEASE";

    private String UNITYADS_REWARDEDVIDEO_debug = "rewardedVideo";
    private String UNITYADS_REWARDEDVIDEO_release = "rewardedVideo";
    private String UNITYADS_INTERSTIAL_debug = "video";
    private String UNITYADS_INTERSTIAL_release = "video";


    private String UNITYADS_INTERSTIAL = "";
    private String UNITYADS_REWARDEDVIDEO = "";
    private String UNITYADS_ID = "";


    /**
     * Selects the _debug or _release IDs and is also passed to initialize as the test-mode flag.
     */
    private Boolean isDebug = false;
    /**
     * Readiness flags, true only between a successful load and the next load call for that
     * placement.
     */
    private boolean isLoadUnityAdsRewardVideo = false;
    private boolean isLoadUnityAdsInterstitial = false;

    public UnityAd() {
        Log.d(TAG, "GoogleAdmob:");
        // setAdIDs must come first, because initialize reads UNITYADS_ID and the loads started
        // after it read the placement names.
        setAdIDs();
        initUnityAds();
    }

    private void setAdIDs(){
        if (isDebug) {
            UNITYADS_INTERSTIAL = UNITYADS_INTERSTIAL_debug;
            UNITYADS_REWARDEDVIDEO = UNITYADS_REWARDEDVIDEO_debug;
            UNITYADS_ID = UNITYADS_ID_debug;
        } else {
            UNITYADS_INTERSTIAL = UNITYADS_INTERSTIAL_release;
            UNITYADS_REWARDEDVIDEO = UNITYADS_REWARDEDVIDEO_release;
            UNITYADS_ID = UNITYADS_ID_release;
        }
    }
    private void initUnityAds(){

        // Nothing loads until the listener's onInitializationComplete runs; if initialization
        // fails, both flags stay false.
        UnityAds.initialize(MainActivity.instance,UNITYADS_ID,isDebug,mIUnityAdsInitializationListener);


    }

    public boolean RewardIsReady() {
        return isLoadUnityAdsRewardVideo;
    }

    public void showRewardedVideoAd() {
        // Shows without checking RewardIsReady; the outcome arrives through
        // mIUnityAdsShowListener.
        UnityAds.show(MainActivity.instance, UNITYADS_REWARDEDVIDEO, mIUnityAdsShowListener );
    }

    public boolean InterstitialIsReady() {
        return isLoadUnityAdsInterstitial;
    }

    public void showInterstitialAd() {
        UnityAds.show(MainActivity.instance, UNITYADS_INTERSTIAL, mIUnityAdsShowListener );
    }

    //unityAds
    private IUnityAdsLoadListener mIUnityAdsLoadListener = new IUnityAdsLoadListener() {
        @Override
        public void onUnityAdsAdLoaded(String placementId) {
            Log.i(TAG, "onUnityAdsAdLoaded: "+placementId);
            // Placement IDs are matched with equals, so a callback for any other placement changes
            // neither flag.
            if (placementId.equals(UNITYADS_REWARDEDVIDEO)){
                isLoadUnityAdsRewardVideo = true;
            } else if(placementId.equals(UNITYADS_INTERSTIAL)){
                isLoadUnityAdsInterstitial = true;
            }

        }

        @Override
        public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
            Log.i(TAG, "onUnityAdsAdLoaded: "+placementId +", error: "+error+",str: "+message);
            if (placementId.equals(UNITYADS_REWARDEDVIDEO)){
                isLoadUnityAdsRewardVideo = false;
            } else if(placementId.equals(UNITYADS_INTERSTIAL)){
                isLoadUnityAdsInterstitial = false;
            }
        }
    };
    private IUnityAdsShowListener mIUnityAdsShowListener = new IUnityAdsShowListener() {
        @Override
        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
            Log.i(TAG, "onUnityAdsShowFailure: "+placementId +", error: "+error +",str: "+message);
            // A failed interstitial only loads the next one. For the rewarded placement a TIMEOUT
            // show error still reports onVideoSuccess, and every other error reports onVideoError.
            // In both cases a new rewarded load begins.
            if (placementId.equals(UNITYADS_INTERSTIAL)){
                loadUnityAdsInterstitial();
                return;
            }
            if(error.toString().equals("TIMEOUT")){
                MainActivity.instance.onVideoSuccess();
            }else{
                MainActivity.instance.onVideoError();
            }
            loadUnityAdsRewardVideo();
        }

        @Override
        public void onUnityAdsShowStart(String placementId) {
        }

        @Override
        public void onUnityAdsShowClick(String placementId) {

        }

        // A rewarded completion reports onVideoSuccess whatever the completion state and then
        // reloads; an interstitial completion only reloads.
        @Override
        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {

            Log.i(TAG, "onUnityAdsShowComplete: "+placementId +", state: "+state);
            if (placementId.equals(UNITYADS_REWARDEDVIDEO)){
                MainActivity.instance.onVideoSuccess();
                loadUnityAdsRewardVideo();
            } else if(placementId.equals(UNITYADS_INTERSTIAL)){
                loadUnityAdsInterstitial();
            }
        }
    };


    private IUnityAdsInitializationListener mIUnityAdsInitializationListener = new IUnityAdsInitializationListener() {
        @Override
        public void onInitializationComplete() {
            Log.i(TAG, "onInitializationComplete: ");
            loadUnityAdsRewardVideo();
            loadUnityAdsInterstitial();
        }

        @Override
        public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
            Log.i(TAG, "onInitializationFailed: ["+error+"] "+message);
        }
    };
    private void loadUnityAdsRewardVideo(){
        // Clearing the flag before the request keeps RewardIsReady false while the new ad loads.
        isLoadUnityAdsRewardVideo = false;
        UnityAds.load(UNITYADS_REWARDEDVIDEO, mIUnityAdsLoadListener);//加载UnityAds的视频广告
    }

    private void loadUnityAdsInterstitial(){
        // Same pattern for the interstitial, so InterstitialIsReady stays false until the new load
        // succeeds.
        isLoadUnityAdsInterstitial = false;
        UnityAds.load(UNITYADS_INTERSTIAL, mIUnityAdsLoadListener);//加载UnityAds的视频广告
    }


}
