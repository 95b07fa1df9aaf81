/*
 * A Robolectric shadow for Toast that turns null text into an empty string before handing it to
 * ShadowToast.makeText. The toast is therefore still made, and the text set afterwards is what it
 * shows.
 */
package demo;

import android.content.Context;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Android makes a toast with null text, to be filled by setText, as MainActivity.showToast does;
 * Robolectric's own shadow fails on it, so this one lets it through as Android does.
 */
@Implements(Toast.class)
public class NullTextToast extends ShadowToast {
    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        return ShadowToast.makeText(context, text == null ? "" : text, duration);
    }
}
