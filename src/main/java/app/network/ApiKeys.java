/*
 * Resolves the API key: a cached KeyHolder key longer than one character wins; otherwise the
 * stored "LocalKey" setting is Base64-decoded twice.
 */
package app.network;

import android.content.Context;
import android.util.Base64;

import app.util.SettingsStore;

public class ApiKeys {

    public static String getApiKey(Context c){
        SettingsStore settingsStore = SettingsStore.getInstance(c);
        String key = "";
        // A one-character cached key counts as unset.
        if (KeyHolder.cachedKey.length() > 1) {
            key = KeyHolder.cachedKey;
        } else {
            if (settingsStore.getString("LocalKey") != null){
                key = decodeKey(settingsStore.getString("LocalKey"));
            }
        }
        return key;
    }

    public static String decodeKey(String s){
        String n = new String(Base64.decode(s,0));
        return new String(Base64.decode(n,0));
    }
}
