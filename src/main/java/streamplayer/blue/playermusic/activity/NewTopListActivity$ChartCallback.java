package streamplayer.blue.playermusic.activity;

import android.view.View;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

import java.io.IOException;

/**
 * Receives the chart request reply for one activity and one region code.
 */
class NewTopListActivity$ChartCallback implements Callback {

    final NewTopListActivity activity;
    final String countryCode;

    NewTopListActivity$ChartCallback(NewTopListActivity newTopListActivity, String str) {
        activity = newTopListActivity;
        countryCode = str;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The body is read before the finishing check, so it is consumed even when the result is
        // dropped.
        String body = response.body().string();

        // A finishing activity gets no reload.
        if (!activity.isFinishing()) {
            activity.runOnUiThread(new NewTopListActivity$ChartCallback$ChartLoader(this, body));
        }
    }

    @Override
    public void onFailure(Call call, IOException iOException) {
        // A failed request ends the spinner and shows the error view.
        if (!activity.isFinishing()) {
            activity.runOnUiThread(() -> {
                activity.progressBar.setVisibility(View.GONE);
                activity.mErrorView.setVisibility(View.VISIBLE);
            });
        }
    }
}
