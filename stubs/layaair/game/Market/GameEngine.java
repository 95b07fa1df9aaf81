// Stand-in for the script game engine, which can't be had here: it keeps what the host hands it,
// shows a plain view in place of the game and logs what the engine would load and do.
package layaair.game.Market;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;

public class GameEngine implements IPlugin {
    private static final String TAG = "GameEngine";
    private final Context mContext;
    private final Map<String, String> mOptions = new HashMap<>();
    private IPluginRuntimeProxy mProxy;
    private View mView;

    public GameEngine(Context context) {
        mContext = context;
    }

    @Override
    public void game_plugin_set_runtime_proxy(IPluginRuntimeProxy proxy) {
        mProxy = proxy;
    }

    @Override
    public void game_plugin_set_option(String key, String value) {
        mOptions.put(key, value);
    }

    @Override
    public void game_plugin_init(int threadMode) {
        mView = new View(mContext);
        mView.setBackgroundColor(Color.BLACK);
        Log.i(TAG, "init(" + threadMode + "): load " + mOptions.get("gameUrl") + ", localize "
                + mOptions.get("localize") + ", cache " + mProxy.laya_get_value("CacheDir"));
    }

    @Override
    public View game_plugin_get_view() {
        return mView;
    }

    @Override
    public void game_plugin_onPause() {
        Log.i(TAG, "paused");
    }

    @Override
    public void game_plugin_onResume() {
        Log.i(TAG, "resumed");
    }

    @Override
    public void game_plugin_onDestory() {
        Log.i(TAG, "destroyed");
    }
}
