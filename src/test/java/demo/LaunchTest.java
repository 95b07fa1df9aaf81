/*
 * Tests start-up and the lifecycle. launch resolves the launcher activity from the manifest and
 * drives it through setup, and JSBridgeTest reuses launch and logs. The checks cover the window
 * flags, the content view's children and the log lines of the GameEngine and ad stubs, then a
 * second instance in the same task and how lifecycle calls reach the engine.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.ads.AdView;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /** Starts the app as the launcher does, through the manifest's launcher intent. */
    static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage gives null when the manifest names no launcher activity, and
        // the next line then throws.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Loading the class named by the intent makes launch follow the manifest rather than
        // naming MainActivity.
        Class<? extends Activity> main = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, postCreate, resume and visible, so the returned activity is
        // resumed and its start-up posts have been drained.
        return Robolectric.buildActivity(main, intent).setup();
    }

    static List<String> logs(String tag) {
        // Keeps only the messages under one tag, in order. ShadowLog keeps lines until cleared, so
        // tests that launch first clear afterwards to leave out the start-up lines.
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    @Test
    public void launcherOpensTheGame() throws Exception {
        Activity activity = launch().get();

        assertFalse(activity.isFinishing());
        // No title, the fullscreen flag and short-edges cutout mode together let the game fill the
        // whole screen, including the cutout.
        assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        WindowManager.LayoutParams window = activity.getWindow().getAttributes();
        assertTrue((window.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES, window.layoutInDisplayCutoutMode);
        assertTrue(MainActivity.mSplashDialog.isShowing());
        // The engine stub logs what MainActivity hands it: the thread mode, the gameUrl and
        // localize options, and the CacheDir value from RuntimeProxy, followed by the resume.
        assertEquals(List.of("init(3): load http://stand.alone.version/index.js, localize true, cache "
                + activity.getCacheDir(), "resumed"), logs("GameEngine"));

        // The engine's view is the content, with the banner and the medium rectangle over it, hidden.
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(3, content.getChildCount());
        assertEquals(View.class, content.getChildAt(0).getClass());
        for (int i = 1; i < 3; i++) {
            assertTrue(content.getChildAt(i) instanceof AdView);
            assertEquals(View.GONE, content.getChildAt(i).getVisibility());
        }
        // The stub appends a test-mode suffix when testMode is true, so its absence shows that
        // MainActivity passes false.
        assertEquals(List.of("initialize YOUR_UNITY_GAME_ID_RELEASE"), logs("UnityAds"));
        // containsAll checks that each load answer arrived without fixing their order or ruling
        // out other lines.
        assertTrue(logs("MainActivity").containsAll(List.of("onAdLoaded:success ", "video onAdLoaded",
                "createAndLoadInterstitialAd onAdLoaded", "onUnityAdsAdLoaded: rewardedVideo", "onUnityAdsAdLoaded: video")));
    }

    @Test
    public void secondLaunchIntoTheTaskFinishesWithoutTheEngine() throws Exception {
        Activity first = launch().get();
        ShadowLog.clear();
        // Building without the launcher intent and marking the activity as not the task root
        // imitates a second launch into the running task.
        ActivityController<MainActivity> second = Robolectric.buildActivity(MainActivity.class);
        shadowOf(second.get()).setIsTaskRoot(false);
        second.setup();
        assertTrue(second.get().isFinishing());
        // Later toast, rating and vibration calls still reach the running game.
        assertSame(first, MainActivity.instance);
        // Its lifecycle never reaches the engine it did not build.
        second.pause().stop().destroy();
        assertTrue(logs("GameEngine").isEmpty());
    }

    @Test
    public void lifecycleReachesTheEngine() throws Exception {
        ActivityController<? extends Activity> controller = launch();
        ShadowLog.clear();
        controller.pause().resume();
        controller.windowFocusChanged(true);
        controller.pause().stop().destroy();
        // stop adds no engine line: only pause, resume and destroy are forwarded.
        assertEquals(List.of("paused", "resumed", "paused", "destroyed"), logs("GameEngine"));
        int flags = controller.get().getWindow().getDecorView().getSystemUiVisibility();
        // Masking to the two bits means other system UI flags the activity sets do not affect the
        // check.
        assertEquals(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE,
                flags & (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE));
    }
}
