/*
 * Builds WindowManager.LayoutParams for the player's floating windows. Each builder returns the
 * params it is given unchanged and creates new ones only when passed null. A caller can therefore
 * keep the returned instance, pass it back later, and keep edits made since, such as position.
 * Flags, gravity and orientation are applied only on creation, never to params passed in. New
 * params take their window type from permittedOverlayType, except in centered, which uses
 * overlayWindowType, and fillParentOrDefault, which sets no overlay type.
 */
package streamplayer.blue.playermusic.player;

import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;

import app.prefs.AppPrefs;
import streamplayer.blue.playermusic.app.AppContext;

public class OverlayLayoutParams {
    // Before Android O the overlay window type depends on a stored preference
    public static int permittedOverlayType() {
        // Before O, a set flag gives TYPE_SYSTEM_ERROR and an unset one gives TYPE_PHONE. On O and
        // later both branches give TYPE_APPLICATION_OVERLAY, the only overlay type apps may use
        // there.
        boolean showOverMainApp = AppPrefs.isBaseKey1Set(AppContext.getAppContext());
        if (showOverMainApp)
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.O ?
                    WindowManager.LayoutParams.TYPE_SYSTEM_ERROR :
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        else
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.O ?
                    WindowManager.LayoutParams.TYPE_PHONE :
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;

    }

    /**
     * Ignores the preference, so before O this always yields TYPE_SYSTEM_ERROR.
     */
    public static int overlayWindowType() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O ?
                WindowManager.LayoutParams.TYPE_SYSTEM_ERROR :
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
    }

    public static WindowManager.LayoutParams bottomAnchored(WindowManager.LayoutParams lp) {
        if (lp == null) {
            // A full-width, content-high strip. FLAG_NOT_FOCUSABLE leaves key input to the window
            // behind. FLAG_WATCH_OUTSIDE_TOUCH delivers touches outside the strip to it as
            // ACTION_OUTSIDE events. TRANSLUCENT lets transparent pixels show what lies beneath.
            lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    OverlayLayoutParams.permittedOverlayType(), WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                    WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, PixelFormat.TRANSLUCENT);
            lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        }
        return lp;
    }

    public static WindowManager.LayoutParams notFocusable(WindowManager.LayoutParams layoutParams) {
        if (layoutParams == null) {
            // The only flag is FLAG_NOT_TOUCH_MODAL, so this window can take focus and key input
            // while touches outside its bounds still go to the windows behind. No gravity is set.
            layoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    permittedOverlayType(),
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                    PixelFormat.TRANSLUCENT);
        }
        return layoutParams;
    }

    public static WindowManager.LayoutParams landscape(WindowManager.LayoutParams layoutParams) {
        if (layoutParams == null) {
            // Fills the screen, hides the status bar with FLAG_FULLSCREEN and dims the windows
            // behind with FLAG_DIM_BEHIND.
            layoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    permittedOverlayType(),
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED |
                            WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH |
                            WindowManager.LayoutParams.FLAG_FULLSCREEN |
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                            WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                    PixelFormat.TRANSLUCENT);
            // Requests landscape while the window is shown; like the flags, this is set only on
            // newly created params.
            layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
        return layoutParams;
    }

    public static WindowManager.LayoutParams fullScreenOverlay(WindowManager.LayoutParams lp) {
        // The same window as landscape without FLAG_FULLSCREEN or an orientation request, so the
        // status bar stays visible.
        if (lp == null)
            return new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    OverlayLayoutParams.permittedOverlayType(),
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED |
                            WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH |
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                            WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                    PixelFormat.TRANSLUCENT
            );
        else
            return lp;
    }

    public static WindowManager.LayoutParams topStart(WindowManager.LayoutParams lp) {
        if (lp == null) {
            lp = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    OverlayLayoutParams.permittedOverlayType(),
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED |
                            WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH |
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT
            );
            // With TOP|START gravity, lp.x and lp.y are offsets from the top-start corner, which
            // is how a caller moves this content-sized window.
            lp.gravity = Gravity.TOP | Gravity.START;
        }
        return lp;
    }

    public static WindowManager.LayoutParams centered(WindowManager.LayoutParams lp) {
        if (lp == null) {
            lp = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    OverlayLayoutParams.overlayWindowType(),
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED |
                            WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH |
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT
            );
            lp.gravity = Gravity.CENTER;
        }
        return lp;
    }

    public static WindowManager.LayoutParams fillParentOrDefault(WindowManager.LayoutParams lp) {
        // The two-argument constructor gives a plain TYPE_APPLICATION window with no flags, not an
        // overlay.
        return lp == null ? new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT) :
                lp;
    }
}
