package music.app.core.util;

public class PermissionUtils {

    /**
     * The user's answer to a permission request.
     */
    public interface Callback {
        void onResult(boolean granted);
    }
}
