/*
 * Launches the app with LaunchTest.launch, calls JSBridge's static methods as the script would,
 * and checks the results through Robolectric shadows and the log lines that the app and the stubs
 * write. The ad and review stubs answer on the main looper, so most tests call idle, or go through
 * request, before they assert. requestOffline drops the network only while the looper drains. The
 * show itself therefore happens, but the reload it posts fails. The static Google/Unity turn
 * counters are reset before each launch, so every test starts from the same turn.
 */
package demo;

import static demo.LaunchTest.logs;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.calmedor.pawn.R;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import layaair.game.config.config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Each feature as the game script drives it: through JSBridge, in the app started from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class JSBridgeTest {
    /**
     * The ExportJavaFunction line expected for each answer to the script's showRewardedVideoAd;
     * the tests count these lines to count answers.
     */
    private static final String REWARD_CALLBACK = "demo.JSBridge.showRewardedVideoAd -> null";
    private MainActivity activity;

    /**
     * The counters must be reset before launch, because the launch's ad loads and every expected
     * sequence below assume that the first turn is Google's.
     */
    @Before
    public void start() throws Exception {
        // Robolectric keeps static fields from test to test; a new process starts each
        // Google/Unity alternation from its beginning.
        for (String turn : List.of("showVideoCount", "showInterstitialCount")) {
            // getDeclaredField with setAccessible reaches the fields whatever their access, and
            // setInt(null, ...) works because they are static ints.
            Field field = MainActivity.class.getDeclaredField(turn);
            field.setAccessible(true);
            field.setInt(null, 1);
        }
        // The cast holds only while the manifest's launcher activity is MainActivity.
        activity = (MainActivity) LaunchTest.launch().get();
        // Clearing here drops the start-up lines, including the launch's ad loads, so the log
        // assertions see only the test's own calls.
        ShadowLog.clear();
    }

    private static void idle() {
        // Runs the messages queued on the main looper, which is where the stubs post load,
        // initialization and review answers.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The branch and network each rewarded request played on, in order. */
    private static List<String> rewardedPlays() {
        return logs("AppActivity").stream().filter(m -> m.contains(">>showRewardedVideoAd: ")).toList();
    }

    /** Google's and Unity's interstitial branches, and Google's shows, in order. */
    private static List<String> interstitialPlays() {
        // Filters the whole log rather than one tag. startsWith lets both forms of the branch line
        // through, one of which ends in a run of @ signs.
        return ShadowLog.getLogs().stream().map(log -> log.msg)
                .filter(m -> m.startsWith("run: 仅开了") || m.equals("The ad was shown.")).toList();
    }

    private void setNetwork(NetworkInfo network) {
        // null means there is no active network, which both the AdRequest and UnityAds stubs read
        // as offline when their posted load runs.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(network);
    }

    /** The script's request, with the reload of the ad that it uses up failing for want of a network. */
    private void requestOffline(Runnable request) {
        NetworkInfo online = activity.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        // The show runs while still online. Only the reload it posts runs after the network is
        // gone.
        request.run();
        setNetwork(null);
        // The posted reload fails here. The network is then put back, so later requests load
        // normally.
        idle();
        setNetwork(online);
    }

    private static void request(Runnable request) {
        // Draining after each call delivers the answer and the next reload before the following
        // request, so turns and loads stay in step.
        request.run();
        idle();
    }

    @Test
    public void hideSplashClosesIt() {
        // No idle is needed, because the test runs on the main thread, where runOnUiThread runs
        // the Runnable at once.
        JSBridge.hideSplash();
        assertFalse(MainActivity.mSplashDialog.isShowing());
    }

    @Test
    public void bannerShowsAndHides() {
        // Takes the first AdView over the engine view as the banner; showBannerAd takes effect at
        // once, for the same reason as hideSplash.
        View banner = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(1);
        JSBridge.showBannerAd(true);
        assertEquals(View.VISIBLE, banner.getVisibility());
        JSBridge.showBannerAd(false);
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void rewardedVideoAnswersTheScript() {
        request(JSBridge::showRewardedVideoAd);
        assertEquals(List.of(REWARD_CALLBACK), logs("ExportJavaFunction"));
        // showingVideo is false again once the play and its reload are through, so the next
        // request is not blocked.
        assertFalse(activity.showingVideo);
    }

    @Test
    public void rewardedVideosAlternateAndFallBack() {
        requestOffline(JSBridge::showRewardedVideoAd);
        request(JSBridge::showRewardedVideoAd);
        request(JSBridge::showRewardedVideoAd);
        requestOffline(JSBridge::showRewardedVideoAd);
        request(JSBridge::showRewardedVideoAd);
        request(JSBridge::showRewardedVideoAd);
        // Turns alternate Google, Unity. Play 1, offline, leaves Google without a video, so play
        // 3, on Google's turn, falls back to Unity. Play 4 is Unity's own turn and, being offline,
        // empties Unity, so play 6 falls back to Google. The turn still advances after a
        // fall-back.
        assertEquals(List.of("-----11------>>showRewardedVideoAd: google", "-----11------>>showRewardedVideoAd: unity",
                "-----22------>>showRewardedVideoAd: unity", "-----11------>>showRewardedVideoAd: unity",
                "-----11------>>showRewardedVideoAd: google", "-----22------>>showRewardedVideoAd: google"), rewardedPlays());
        // Every play answers the script exactly once, whether it fell back or not.
        assertEquals(Collections.nCopies(6, REWARD_CALLBACK), logs("ExportJavaFunction"));
    }

    @Test
    public void noVideoAnywhereShowsTheTip() {
        // Both networks have just played, and neither reload has come back yet.
        JSBridge.showRewardedVideoAd();
        JSBridge.showRewardedVideoAd();
        // With neither network loaded, the third request shows no_video_tip instead of playing and
        // clears showingVideo at once.
        JSBridge.showRewardedVideoAd();
        assertEquals(activity.getString(R.string.no_video_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.showingVideo);
        // Draining now delivers only the two answers for the videos that played; the request that
        // found nothing never answers the script.
        idle();
        assertEquals(2, logs("ExportJavaFunction").size());
    }

    @Test
    public void aPendingVideoBlocksAnotherRequest() {
        activity.showingVideo = true;
        // A request made while showingVideo is set is dropped entirely: nothing plays and the
        // script gets no answer.
        request(JSBridge::showRewardedVideoAd);
        assertTrue(rewardedPlays().isEmpty());
        assertTrue(logs("ExportJavaFunction").isEmpty());
        // The blocked request did not take Google's turn.
        activity.showingVideo = false;
        request(JSBridge::showRewardedVideoAd);
        assertEquals(List.of("-----11------>>showRewardedVideoAd: google"), rewardedPlays());
    }

    @Test
    public void interstitialShows() {
        request(JSBridge::showInterstitialAd);
        assertEquals(List.of("The ad was shown."), interstitialPlays());
    }

    @Test
    public void interstitialsAlternateAndFallBackToUnity() {
        // Google loads no new interstitial after showing one.
        request(JSBridge::showInterstitialAd);
        request(JSBridge::showInterstitialAd);
        request(JSBridge::showInterstitialAd);
        // Play 1 uses Google's launch-time ad and play 2 is Unity's turn. Play 3 is Google's turn,
        // but Google has no ad, so Unity plays it and logs the branch line ending in @ signs.
        assertEquals(List.of("The ad was shown.", "run: 仅开了", "run: 仅开了@@@@@@@@@@@@@@@@@@@@@@"), interstitialPlays());
    }

    @Test
    public void interstitialFallsBackToGoogle() {
        request(JSBridge::showInterstitialAd);
        requestOffline(JSBridge::showInterstitialAd);
        // Neither has one: Google loads another, which Unity's turn then shows.
        request(JSBridge::showInterstitialAd);
        request(JSBridge::showInterstitialAd);
        // Four requests give three lines. The offline second request empties Unity, and the third
        // logs nothing that the filter keeps.
        assertEquals(List.of("The ad was shown.", "run: 仅开了", "The ad was shown."), interstitialPlays());
    }

    @Test
    public void toastShowsTheScriptsText() {
        JSBridge.showToast("Level up");
        assertEquals("Level up", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateRequestsThenLaunchesTheReview() {
        JSBridge.showRate();
        // The stub's review tasks call their listeners on the main looper, so idle runs both the
        // request's listener and the launch it starts.
        idle();
        assertEquals(List.of("review flow launched over demo.MainActivity"), logs("ReviewManager"));
        assertTrue(logs("AppActivity").contains("------------->>Successful"));
    }

    @Test
    public void vibrateShortPlaysHalfASecondOnce() {
        JSBridge.vibrateShort();
        Vibrator vibrator = activity.getSystemService(Vibrator.class);
        // In the Vibrator pattern {0, 500}, 0 ms of delay comes before 500 ms of vibration.
        assertArrayEquals(new long[] {0, 500}, shadowOf(vibrator).getPattern());
        // A repeat index of -1 plays the pattern once rather than looping it.
        assertEquals(-1, shadowOf(vibrator).getRepeat());
    }

    @Test
    public void isOpenNetworkFollowsTheConnection() {
        // Robolectric's default active network is connected, so the launched app starts online.
        assertTrue(JSBridge.isOpenNetwork());
        setNetwork(null);
        assertFalse(JSBridge.isOpenNetwork());
        // With the engine's network check switched off, the game is told it is online.
        config.GetInstance().m_bCheckNetwork = false;
        // The config is a shared singleton, so finally restores the check for the tests that run
        // later.
        try {
            assertTrue(JSBridge.isOpenNetwork());
        } finally {
            config.GetInstance().m_bCheckNetwork = true;
        }
    }

    @Test
    public void settingNetworkOpensTheSettingsOrCloses() {
        JSBridge.settingNetwork();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The positive button starts wireless settings for a result and leaves the game running;
        // idle lets anything the click posts run first.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, started.intent.getAction());
        assertEquals(MainActivity.AR_CHECK_UPDATE, started.requestCode);
        assertFalse(activity.isFinishing());

        // A fresh dialog is needed, because an AlertDialog button click dismisses the first one.
        JSBridge.settingNetwork();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void isEnglishUnlessChinese() {
        Locale locale = Locale.getDefault();
        // The default Locale is JVM-wide, so it is saved and restored in finally. isEnglish reads
        // it at call time.
        try {
            Locale.setDefault(Locale.US);
            assertTrue(JSBridge.isEnglish());
            Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
            assertFalse(JSBridge.isEnglish());
        } finally {
            Locale.setDefault(locale);
        }
    }
}
