/*
 * Handles the asynchronous OkHttp download of a track's cover and turns it into the lock screen
 * background. A successful response is decoded, cropped to its central quarter, blurred and
 * darkened with a gray multiply filter. The drawable reaches the UI thread through
 * BackgroundApplier and BackgroundSetter, while failed requests and failed decoding leave the
 * background as it was.
 */
package streamplayer.blue.playermusic.lock;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import app.util.BlurUtil;

import java.io.IOException;

class CoverLoadCallback implements Callback {
    final LockPlay activity;

    CoverLoadCallback(LockPlay activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Request request, IOException e) {
    }

    @Override
    public void onResponse(Response response) throws IOException {
        try {
            if (response.isSuccessful()) {
                Bitmap _fullBitmap = BlurUtil.decodeSampledStream(response.body().byteStream());

                // Crop center region
                int _w = _fullBitmap.getWidth();
                int _h = _fullBitmap.getHeight();
                // Each side is halved and the crop is centred: a 400x300 image gives a 200x150
                // crop at left 100, top 75, which is a quarter of the area.
                int _cropW = _w / 2;
                int _cropH = _h / 2;
                int _left = (_w - _cropW) / 2;
                int _top = (_h - _cropH) / 2;
                Bitmap _smallPortion = Bitmap.createBitmap(_fullBitmap, _left, _top, _cropW, _cropH);

                Bitmap _bitmap = BlurUtil.blurBitmap(activity, _smallPortion);
                Drawable _draw = new BitmapDrawable(activity.getResources(), _bitmap);
                _draw.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);

                // The UI update is skipped once the activity is finishing.
                if (!activity.isFinishing()) {
                    activity.runOnUiThread(new BackgroundApplier(this, _draw));
                }
            }
        } catch (Exception ex) {
            // decoding or blurring failures are ignored
        } finally {
            // This runs on every path, unsuccessful responses included, so the body is always
            // closed.
            response.body().close();
        }
    }
}
