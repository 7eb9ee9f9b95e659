/*
 * States that a paged list's load-more footer can show.
 */
package streamplayer.blue.playermusic.adapter;

public enum LoadState {
    LOADING, FAILED, NO_RESULT
}
