package music.app.core.model.media;

/**
 * Posted by YTService when the player stops; what runs with the player stops with it.
 */
public class StopEvent {
}
