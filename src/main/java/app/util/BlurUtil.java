/*
 * Produces a softened background image by shrinking a bitmap and blurring it with RenderScript,
 * and decodes streams at half size to save memory.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import java.io.InputStream;

public class BlurUtil {

    public static Bitmap blurBitmap(Context context, Bitmap image) {

         if (image == null) {
            return null;
        }

        // At scale 0.2, a 1000×500 image is blurred at 200×100 and returned at that small size.
        // Any side under 3 px rounds to 0, and creating the scaled bitmap then fails.
        float BITMAP_SCALE = 0.2f;
        int BLUR_RADIUS = 25;
        // Scale down the bitmap
        int width = Math.round(image.getWidth() * BITMAP_SCALE);
        int height = Math.round(image.getHeight() * BITMAP_SCALE);
        Bitmap inputBitmap = Bitmap.createScaledBitmap(image, width, height, false);
        // A copy of the scaled input serves as the output buffer, so the blur never writes into
        // the bitmap it reads.
        Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap);

        RenderScript rs = RenderScript.create(context);
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

        // Set the radius of the blur: 0 < radius <= 25
        Allocation tmpIn = Allocation.createFromBitmap(rs, inputBitmap);
        Allocation tmpOut = Allocation.createFromBitmap(rs, outputBitmap);
        // 25 is the largest radius ScriptIntrinsicBlur accepts.
        theIntrinsic.setRadius(BLUR_RADIUS);
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.forEach(tmpOut);
        tmpOut.copyTo(outputBitmap);
        // Freeing the allocations, the script and the context releases native memory that garbage
        // collection does not reclaim promptly.
        tmpIn.destroy();
        tmpOut.destroy();
        theIntrinsic.destroy();
        rs.destroy();
        return outputBitmap;
    }

    public static Bitmap decodeSampledStream(InputStream input) {

        // Create bitmap config
        BitmapFactory.Options bitmapFactoryOptions = new BitmapFactory.Options();
        // A sample size of 2 halves each side, so an 800×600 image decodes as 400×300. The result
        // is null when the stream can't be decoded, and the stream is not closed here.
        bitmapFactoryOptions.inSampleSize = 2;

        return BitmapFactory.decodeStream(input, null, bitmapFactoryOptions);
    }
}
