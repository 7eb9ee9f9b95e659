package streamplayer.blue.playermusic.adapter.callback;

import streamplayer.blue.playermusic.adapter.LoadState;

/**
 * Reports the clicks on a row that shows an item of type T (the row, its favourite box and its
 * more button) and on the retry of a failed footer.
 */
public interface  ItemCallback<T extends Object> {
   void onItemClick(T item);
   void onRetryClick(LoadState state);
   void onFavoriteChanged(boolean favorite, T item);
   void onMoreClick(T item);
}
