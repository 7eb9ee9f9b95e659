package music.app.core.model;

/**
 * Posted by YTService.play when the service already runs: the service then plays
 * YTService.currentMusic.
 */
public class PlayRequest {
}
