/*
 * Turns the thumbnail response that loadCover requests into a darkened, blurred background on an
 * OkHttp worker thread, then hands it to the UI thread through ApplyCoverRunnable. Request
 * failures and any exception while decoding or blurring leave the current background unchanged.
 */
package streamplayer.blue.playermusic.player;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import app.util.BlurUtil;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

import java.io.IOException;

class CoverCallback implements Callback {

    final PlayActivity activity;

    CoverCallback(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, IOException e) {

    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try {
            if (response.isSuccessful()) {

                Bitmap originBitmap = BlurUtil.decodeSampledStream(response.body().byteStream());

                // Crop the centre quarter of the cover and blur it as the background
                int width = originBitmap.getWidth();
                int height = originBitmap.getHeight();

                // Half of each side, offset by a quarter: a 480x360 cover gives a 240x180 crop
                // starting at (120, 90). A 1-pixel side gives a crop size of 0, which createBitmap
                // rejects with an exception that the catch below swallows.
                int croppedWidth = width / 2;
                int croppedHeight = height / 2;

                Bitmap croppedBitmap = Bitmap.createBitmap(originBitmap, (width - croppedWidth) / 2, (height - croppedHeight) / 2, croppedWidth, croppedHeight);

                final Bitmap blurredBitmap = BlurUtil.blurBitmap(activity, croppedBitmap);
                final Drawable backgroundDrawable = new BitmapDrawable(activity.getResources(),blurredBitmap);
                backgroundDrawable.setColorFilter(Color.GRAY,PorterDuff.Mode.MULTIPLY);


                if(!activity.isFinishing()){

                    activity.runOnUiThread(new ApplyCoverRunnable(this,backgroundDrawable));
                }
            }


        }catch(Exception e){

        } finally {
            // Closing in finally releases the body and its connection on every path, including
            // non-2xx responses and swallowed exceptions.
            response.close();
        }

    }
}
