// Stand-in for the script game engine's settings, which can't be had here.
package layaair.game.config;

public class config {
    private static final config sInstance = new config();

    // Whether the host checks the network before the game starts.
    public boolean m_bCheckNetwork = true;

    public static config GetInstance() {
        return sInstance;
    }
}
