package streamplayer.blue.playermusic;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import youtube.YoutubeServer;

/**
 * The README's start example (not part of the test suite): it plays the phone's part only. It
 * launches the manifest's launcher activity, lets the app run for a while, opening each activity
 * that the app starts, taps "Enter" on the splash screen as its user would, then prints the texts on the screen it reached and writes a screenshot
 * to target/start-screen.png.
 * Run: mvn -B -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The YouTube stand-in on a free port of 127.0.0.1; it sets the app's youtube.address.
        YoutubeServer youtube = YoutubeServer.start(0);
        Phone.installProviders();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity current = open(launch);
        for (int second = 0; second < 20; second++) {
            // real time passes too, for the work that the app does off the main thread
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                current = open(next);
            }
            if (second == 9) {
                // the user's one tap: "Enter" on the splash screen, once its ad has counted down
                View enter = current.findViewById(current.getResources().getIdentifier("enter_layout", "id", app.getPackageName()));
                if (enter != null) enter.performClick();
            }
        }
        System.out.println("Screen: " + current.getClass().getName());
        printTexts(current.getWindow().getDecorView());
        screenshot(current.getWindow().getDecorView(), new File("target/start-screen.png"));
        youtube.stop();
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static void printTexts(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) System.out.println("  " + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }

    private static void screenshot(View root, File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
