package streamplayer.blue.playermusic.activity;

import app.util.ChartParser;

/**
 * Passes the chart reply and the region code to ChartParser. It is posted to the UI thread by
 * ChartCallback.
 */
class NewTopListActivity$ChartCallback$ChartLoader implements Runnable {

    final NewTopListActivity$ChartCallback callback;
    final String body;

    NewTopListActivity$ChartCallback$ChartLoader(NewTopListActivity$ChartCallback chartCallback, String str) {
        callback = chartCallback;
        body = str;
    }

    @Override
    public void run() {
        ChartParser.parse(body, callback.countryCode, callback.activity, new NewTopListActivity$ChartCallback$ChartLoader$ChartListener(this));
    }
}
