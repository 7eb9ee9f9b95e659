package app.util;

import android.content.Context;

import app.prefs.AppPrefs;

/**
 * The key/value settings that ApiKeys reads: the custom values of AppPrefs, null when absent.
 */
public class SettingsStore {

    private static SettingsStore instance;

    private SettingsStore() {
    }

    public static SettingsStore getInstance(Context context) {
        if (instance == null) {
            instance = new SettingsStore();
        }
        return instance;
    }

    public String getString(String key) {
        return AppPrefs.getCustomValue(key);
    }
}
