package app.common.util.io;

import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Reads the app's bundled assets. */
public class AssetUtils {

    /** The whole asset as UTF-8 text; a missing asset throws IOException. */
    public static String readAsset(AssetManager assets, String fileName) throws IOException {
        try (InputStream in = assets.open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toString("UTF-8");
        }
    }
}
