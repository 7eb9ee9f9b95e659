package streamplayer.blue.playermusic.player;

/**
 * Process-wide mode values held in static fields; each starts at 0.
 */
public class PlayerModes {

    public static int repeatMode = 0;

    public static int shuffleMode = 0;

    public static int qualityMode = 0;
}
