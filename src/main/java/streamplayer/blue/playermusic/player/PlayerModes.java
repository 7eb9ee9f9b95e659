package streamplayer.blue.playermusic.player;

/**
 * Process-wide screen sizes, in pixels, held in static fields; each starts at 0.
 */
public class PlayerModes {

    public static int screenWidth = 0;

    public static int screenHeight = 0;

    public static int statusBarHeight = 0;
}
