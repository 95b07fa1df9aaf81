/*
 * Wraps a Dialog in the black, title-less, full-screen theme around R.layout.splash. showSplash
 * and dismissSplash only call show and dismiss; dismissSplash is reached from JSBridge.hideSplash
 * on the UI thread.
 */
package demo;

import android.app.Dialog;
import android.content.Context;

import com.calmedor.pawn.R;

/**
 * Full-screen splash shown over the engine view until the game reports that it has loaded.
 */
public class SplashDialog extends Dialog {

    public SplashDialog(Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        setContentView(R.layout.splash);
        // Only the game closes the splash, through JSBridge.hideSplash.
        setCancelable(false);
    }

    public void showSplash() {
        show();
    }

    public void dismissSplash() {
        dismiss();
    }
}
