package streamplayer.blue.playermusic.activity;

import java.util.List;

import streamplayer.blue.playermusic.adapter.callback.ArtistListCallback;
import streamplayer.blue.playermusic.module.ArtistBean;

/**
 * Reloads the activity's list once the artists are loaded.
 */
class NewTopListActivity$ChartCallback$ChartLoader$ChartListener implements ArtistListCallback {

    final NewTopListActivity$ChartCallback$ChartLoader loader;

    NewTopListActivity$ChartCallback$ChartLoader$ChartListener(NewTopListActivity$ChartCallback$ChartLoader chartLoader) {
        loader = chartLoader;
    }

    @Override
    public void onArtistsLoaded(List<ArtistBean> artistList) {
        // The list passed in is not used. loadContent reads its data from CountryHolder again.
        loader.callback.activity.loadContent();
    }
}
