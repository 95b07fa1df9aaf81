/*
 * Hosts the game engine's view in one full-screen activity and offers ad, toast, rating, vibration
 * and network-dialog helpers that other code reaches through the static instance. onCreate sets
 * instance and the bridge's activity reference, shows the splash, builds the engine and only then
 * creates the two ad wrappers, so the ad helpers need onCreate to have finished. Rewarded and
 * interstitial requests alternate between the two wrappers using static counters and fall back to
 * whichever one is ready. A reward ends in onVideoSuccess, onVideoFail or onVideoError, each of
 * which clears showingVideo. Lifecycle callbacks reach the engine plugin only after isLoad is set.
 */
package demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.calmedor.pawn.R;

import demo.adBase.GoogleAdmob;
import demo.adBase.UnityAd;

import java.util.Locale;

import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;
import layaair.game.Market.GameEngine;
import layaair.game.browser.ExportJavaFunction;
import layaair.game.config.config;

public class MainActivity extends Activity {

    /**
     * Set only by the task-root instance in onCreate; static helpers such as vibrateShort
     * dereference it, so they must not run before that onCreate.
     */
    public static MainActivity instance = null;
    public static SplashDialog mSplashDialog;

    private IPlugin mPlugin = null;

    private IPluginRuntimeProxy mProxy = null;
    public static final int AR_CHECK_UPDATE = 1;

    /**
     * Bound to the main looper, so runnables posted here run on the UI thread whatever thread
     * posts them.
     */
    public static Handler m_Handler = new Handler(Looper.getMainLooper());

    boolean isLoad = false;
    boolean isExit = false;
    private GoogleAdmob googleAdmob;
    private Vibrator mVibrator;
    private String TAG = "AppActivity";
    /**
     * Static, so alternation carries across instances; each request increments it before choosing,
     * so the first request sees 2 (even) and tries googleAdmob first, the next sees 3 and tries
     * unityAd first.
     */
    private static int showInterstitialCount = 1;

    private UnityAd unityAd;

    private static int showVideoCount = 1;
    /**
     * Set before the UI-thread work is queued, so a second showRewardAd call arriving meanwhile
     * returns at once instead of starting another video.
     */
    public boolean showingVideo = false;

    /**
     * When true, rewards are granted without a video and interstitials are skipped.
     */
    private boolean noVideoModel = false;

    /**
     * True for every language code except "zh", so a French locale ("fr") also counts as English.
     */
    public static boolean isEnglish() {
        return !"zh".equals(Locale.getDefault().getLanguage());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A second launch into an existing task is closed here, so only the task root builds the
        // engine and becomes the instance. isLoad stays false on this instance, so its lifecycle
        // callbacks skip the null plugin.
        if (!this.isTaskRoot()) {
            finish();
            return;
        }
        instance = this;
        // Window features must be requested before setContentView, which initEngine calls, so this
        // order is required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The bridge gets its activity reference before the engine starts, so script calls
        // arriving during startup can reach this instance.
        JSBridge.mMainActivity = this;
        //显示splash
        mSplashDialog = new SplashDialog(this);
        mSplashDialog.showSplash();
        initEngine();
        // Runs after initEngine so the flags apply to the window that already holds the engine
        // view.
        setfullSplash();
        //初始化广告
        googleAdmob = new GoogleAdmob();
        unityAd = new UnityAd();
    }


    public void showBannerAd(boolean showBanner) {
        googleAdmob.showBannerAd(showBanner);
    }


    /**
     * Chooses a provider by counter parity, then falls back to googleAdmob, then to unityAd after
     * queuing a new googleAdmob load; with neither ready it ends in onVideoError.
     */
    public void showRewardAd() {
        if (showingVideo) {
            return;
        }
        Log.d(TAG, "showRewardedVideoAd: ");
        if (noVideoModel) {
            // Grants the reward immediately; showVideoCount and showingVideo are left untouched in
            // this mode.
            onVideoSuccess();
        } else {
            showVideoCount++;
            showingVideo = true;
            instance.runOnUiThread(new Runnable() {
                public void run() {
                    if (showVideoCount % 2 == 0) {
                        if (googleAdmob.RewardIsReady()) {
                            Log.i(TAG, "-----11------>>showRewardedVideoAd: google");
                            googleAdmob.showRewardedVideoAd();
                            return;
                        }
                    } else if (showVideoCount % 2 == 1) {
                        if (unityAd.RewardIsReady()) {
                            Log.i(TAG, "-----11------>>showRewardedVideoAd: unity");
                            unityAd.showRewardedVideoAd();
                            return;
                        }
                    }
                    if (googleAdmob.RewardIsReady()) {
                        Log.i(TAG, "-----22------>>showRewardedVideoAd: google");
                        googleAdmob.showRewardedVideoAd();
                        return;
                    } else {
                        // Starts a fresh load so a later request may find googleAdmob ready; this
                        // request still depends on unityAd.
                        googleAdmob.createAndLoadRewardedAd();
                        if (unityAd.RewardIsReady()) {
                            Log.i(TAG, "-----22------>>showRewardedVideoAd: unity");
                            unityAd.showRewardedVideoAd();
                            return;
                        }
                        onVideoError();
                    }
                }
            });
        }
    }

    //广告播放成功
    public void onVideoSuccess() {
        // Reached when a video finishes with a reward, or directly in noVideoModel.
        Log.d("showRewardAd", "onVideoSuccess");
        showingVideo = false;
        // The script callback is posted to the main thread with a null payload, so the game is
        // told only that the reward was earned.
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                ExportJavaFunction.CallBackToJS(JSBridge.class, "showRewardedVideoAd", null);
            }
        });
    }

    //广告播放失败
    public void onVideoFail() {
        // Clears the busy flag without notifying the script side, so the game receives no reward
        // callback.
        Log.d("showRewardAd", "onVideoFail");
        showingVideo = false;
    }

    //无广告可播放
    public void onVideoError() {
        Log.d("showRewardAd", "onVideoError");
        showingVideo = false;
        // The flag is cleared before the toast so a new request can start while the tip is
        // visible.
        showToast(getResources().getString(R.string.no_video_tip));
    }


    public void showInterstitialAd() {
        // Incremented before the noVideoModel check, so alternation advances even when nothing is
        // shown.
        showInterstitialCount++;
        if (noVideoModel) {
            return;
        }
        Log.e(TAG, "run: ************showInterstitialCount % 2************" + showInterstitialCount % 2);
        instance.runOnUiThread(new Runnable() {
            public void run() {
                if (showInterstitialCount % 2 == 0) {
                    if (googleAdmob.InterstitialIsReady()) {
                        googleAdmob.showInterstitialAd();
                        return;
                    }
                } else if (showInterstitialCount % 2 == 1) {
                    if (unityAd.InterstitialIsReady()) {
                        Log.e(TAG, "run: 仅开了");
                        unityAd.showInterstitialAd();
                        return;
                    }
                }
                // Unlike rewards, there is no busy flag and no callback; if neither provider is
                // ready, a googleAdmob load is queued and nothing is shown.
                if (googleAdmob.InterstitialIsReady()) {
                    googleAdmob.showInterstitialAd();
                } else {
                    googleAdmob.createAndLoadInterstitialAd();
                    if (unityAd.InterstitialIsReady()) {
                        Log.e(TAG, "run: 仅开了@@@@@@@@@@@@@@@@@@@@@@");
                        unityAd.showInterstitialAd();
                        return;
                    }
                }

            }
        });

    }


    /**
     * Safe to call from any thread because the toast is built and shown inside runOnUiThread using
     * the instance's context.
     */
    public void showToast(String str) {
        instance.runOnUiThread(new Runnable() {
            public void run() {
                Log.d(TAG, "showTips: " + str);
                Toast toast = Toast.makeText(instance.getBaseContext(), null, Toast.LENGTH_SHORT);
                toast.setText(str);
                toast.show();
            }
        });
    }

    public void showRate() {
        Log.d(TAG, "---------------->>rateApp: ");
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "-rateApp------------>start");
                // The review flow is launched only if requestReviewFlow succeeds; on failure only
                // a hash of the exception is logged and the game continues.
                ReviewManager manager = ReviewManagerFactory.create(instance);
                Task<ReviewInfo> request = manager.requestReviewFlow();
                request.addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        // We can get the ReviewInfo object
                        ReviewInfo reviewInfo = task.getResult();
                        Task<Void> flow = manager.launchReviewFlow(instance, reviewInfo);
                        flow.addOnCompleteListener(task1 -> {
                            // The flow has finished. The API does not indicate whether the user
                            // reviewed or not, or even whether the review dialog was shown. Thus, no
                            // matter the result, we continue our app flow.
                            Log.d(TAG, "------------->>Successful");
                        });
                    } else {
                        int errorNo = task.getException().hashCode();
                        Log.d(TAG, "rateerror------------------>>>" + errorNo);
                    }
                });
            }
        });
    }

    /**
     * Static entry point that hops to the UI thread through instance before calling vibrateFunc.
     */
    public static void vibrateShort() {
        instance.runOnUiThread(new Runnable() {
            public void run() {
                instance.vibrateFunc();
            }
        });
    }

    private void vibrateFunc() {
        mVibrator = (Vibrator) getApplication().getSystemService(Service.VIBRATOR_SERVICE);
        // Zero delay, then a 500 ms vibration; repeat index -1 plays the pattern once.
        long[] pattern = {0, 500};
        mVibrator.vibrate(pattern, -1);
    }

    public void initEngine() {
        // The proxy must be attached before game_plugin_init so the engine can use it for package
        // extraction, configuration and resource updates during startup.
        mProxy = new RuntimeProxy(this);//设置代理类
        mPlugin = new GameEngine(this);//创建GameEngine实例
        mPlugin.game_plugin_set_runtime_proxy(mProxy);//设置代理类 提取解析包、获取配置文件、更新资源文件等逻辑操作
        mPlugin.game_plugin_set_option("localize", "true");//设置加载游戏性质boolean localize参数true是本地加载,false为url加载
        // Options are set before init; with localize true the game loads from local files rather
        // than this URL.
        mPlugin.game_plugin_set_option("gameUrl", "http://stand.alone.version/index.js");
        mPlugin.game_plugin_init(3);
        setContentView(mPlugin.game_plugin_get_view());//获得View
        // Set only after the view is installed; lifecycle overrides check this flag before
        // touching mPlugin.
        this.isLoad = true;
    }

    public boolean isOpenNetwork(Context p_context) {
        //如果配置文件关闭了网络检测功能，则直接返回true
        if (!(config.GetInstance().m_bCheckNetwork)) {
            return true;
        }
        //网络状态检测
        ConnectivityManager connManager = (ConnectivityManager) p_context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network gives false; otherwise it must be both available and connected.
        if (connManager.getActiveNetworkInfo() == null) {
            return false;
        }
        return connManager.getActiveNetworkInfo().isAvailable()
                && connManager.getActiveNetworkInfo().isConnected();
    }

    /**
     * p_context must be an Activity, since both buttons cast it; p_nType becomes the request code
     * of the settings screen.
     */
    public void settingNetwork(final Context p_context, final int p_nType) {
        AlertDialog.Builder builder = new AlertDialog.Builder(p_context);
        builder.setTitle("连接失败，请检查网络或与开发商联系").setMessage("是否对网络进行设置?");
        builder.setPositiveButton("是",
                new android.content.DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        Intent intent = null;
                        // 判断手机系统的版本　即API大于10 就是3.0或以上版本
                        try {
                            // Build.VERSION.SDK is the API level as a string; above API 10 the
                            // standard wireless settings action is used, older levels open the
                            // settings component directly.
                            if (Integer.valueOf(Build.VERSION.SDK) > Build.VERSION_CODES.GINGERBREAD_MR1) {
                                intent = new Intent(
                                        android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                            } else {
                                intent = new Intent();
                                ComponentName comp = new ComponentName(
                                        "com.android.settings",
                                        "com.android.settings.WirelessSettings");
                                intent.setComponent(comp);
                                intent.setAction("android.intent.action.VIEW");
                            }
                            ((Activity) p_context).startActivityForResult(intent, p_nType);
                        } catch (Exception e) {
                            // A failed cast or a missing settings screen is only logged, leaving
                            // the dialog dismissed and the activity open.
                            e.printStackTrace();
                        }

                    }
                });

        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                ((Activity) p_context).finish();
            }
        });
        AlertDialog alert = builder.create();
        // Touching outside cannot dismiss it; the user must pick one of the two buttons.
        alert.setCanceledOnTouchOutside(false);
        alert.show();

    }

    /**
     * Results, including the one from the settings screen opened by settingNetwork, are not acted
     * on.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isLoad) {
            mPlugin.game_plugin_onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isLoad) {
            mPlugin.game_plugin_onResume();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isLoad) {
            // Forwarded only when isLoad is true, so an instance finished during onCreate never
            // touches the null plugin.
            mPlugin.game_plugin_onDestory();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 不用在此调用mPlugin.game_plugin_onKeyDown(keyCode, event);
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 全屏显示，并在API 28及以上允许内容延伸到刘海区域
     */
    public void setfullSplash() {
        Log.d("MainActivity=>", "setfullSplash: 28");
        Log.d("MainActivity=>", "setfullSplash: " + Build.VERSION.SDK_INT);
        // layoutInDisplayCutoutMode exists only from API 28, so the cutout setting and these flags
        // are applied only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) { //P各种虚拟按键适配
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            WindowManager.LayoutParams lp = getWindow().getAttributes(); //设置页面全屏显示
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        Log.d("MainActivity=>>>>", "onWindowFocusChanged: ");
        super.onWindowFocusChanged(hasFocus);
        // The system clears hide-navigation when the user touches the screen, so the immersive
        // flags are reapplied each time focus returns; sticky mode lets swiped-in bars hide again
        // by themselves.
        if (hasFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

}
