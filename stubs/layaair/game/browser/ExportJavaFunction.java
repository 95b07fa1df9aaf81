// Stand-in for the script game engine's way back into the script, which can't be had here: it
// logs the answer that the script would get.
package layaair.game.browser;

import android.util.Log;

public class ExportJavaFunction {
    public static void CallBackToJS(Class<?> cls, String method, Object value) {
        Log.i("ExportJavaFunction", cls.getName() + "." + method + " -> " + value);
    }
}
