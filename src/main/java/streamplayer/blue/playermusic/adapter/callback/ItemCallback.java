package streamplayer.blue.playermusic.adapter.callback;

import streamplayer.blue.playermusic.adapter.LoadState;

/**
 * Reports the load, failure, update and removal outcomes for a single item of type T.
 */
public interface  ItemCallback<T extends Object> {
   void onLoaded(T resultData);
   void onFailed(LoadState state);
   void onUpdated(boolean success, T updatedData);
   void onRemoved(T removedData);
}
