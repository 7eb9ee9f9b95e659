package app.network;

/**
 * API key that, when set, takes precedence over the stored one
 */
public class KeyHolder {
    /**
     * Empty by default; ApiKeys.getApiKey ignores any value of one character or less.
     */
    public static String cachedKey = "";
}
