// Stand-in for the script game engine's host interface, which can't be had here.
package layaair.game.IMarket;

public interface IPluginRuntimeProxy {
    Object laya_get_value(String key);
}
