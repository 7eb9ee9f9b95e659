package streamplayer.blue.playermusic.module;

/**
 * An ad row mixed into an adapter's item list; the adapters tell it apart with instanceof.
 */
public class AdObject {
}
