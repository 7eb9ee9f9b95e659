package streamplayer.blue.playermusic.activity;

import g.c0;
import g.e_2;
import g.f_2;

import java.io.IOException;

/**
 * Receives the chart request reply for one activity and one region code.
 */
class NewTopListActivity$ChartCallback implements f_2 {

    final NewTopListActivity activity;
    final String countryCode;

    NewTopListActivity$ChartCallback(NewTopListActivity newTopListActivity, String str) {
        activity = newTopListActivity;
        countryCode = str;
    }

    @Override
    public void a(e_2 call, c0 response) throws IOException {
        // The body is read before the finishing check, so it is consumed even when the result is
        // dropped.
        String body = response.c().o();

        // A finishing activity gets no reload.
        if (!activity.isFinishing()) {
            activity.runOnUiThread(new NewTopListActivity$ChartCallback$ChartLoader(this, body));
        }
    }

    @Override
    public void a(e_2 call, IOException iOException) {

    }
}
