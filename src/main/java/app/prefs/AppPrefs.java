/*
 * Reads and writes the app's small persistent settings in several private SharedPreferences files,
 * and each getter returns a fixed default when its key was never written. Writes go through
 * apply(), so they update memory at once and reach disk in the background. Some methods take a
 * Context and others use AppContext.getAppContext(), but both reach the same named files. Two
 * chains span files: the region code in app_baseinfo picks which app_baseinfo1 entry the
 * region-info methods use, and isDataStale compares a time in app_baseinfo1 with the update time
 * inside the config JSON cached in cache_database_update.
 */
package app.prefs;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import app.util.StringDecoder;
import streamplayer.blue.playermusic.app.AppContext;
import streamplayer.blue.playermusic.module.MusicConfig;

/**
 * All members are static and the class keeps no state of its own; every call reopens the named
 * file, and the platform hands back the same SharedPreferences instance for the same name.
 */
public class AppPrefs {

    /**
     * Main settings file; it holds BASE_KEY1, BASE_KEY4, BASE_KEY5, BASE_KEY6, BASE_KEY7 and
     * BASE_KEY11.
     */
    private static final String BASE_SHAREPREFERENCES_NAME = "app_baseinfo";
    /**
     * Holds the show time and the region-info strings, each region-info string keyed by its region
     * code.
     */
    private static final String BASE_SHAREPREFERENCES_NAME1 = "app_baseinfo1";
    /**
     * Holds free-form string entries under keys chosen by callers of setCustomValue and
     * getCustomValue.
     */
    private static final String BASE_SHAREPREFERENCES_NAME2 = "app_baseinfo2";
    /**
     * Holds the cache code and the change-pending flag.
     */
    private static final String BASE_SHAREPREFERENCES_NAME3 = "app_baseinfo3";

    private static final String BASE_KEY1 = "BASE_KEY1";
    /**
     * This is a key, not a file name: the timestamp is stored under this string inside
     * app_baseinfo.
     */
    private static final String BASE_KEY4 = "app_baseinfo4";
    private static final String BASE_KEY5 = "BASE_KEY5";
    private static final String BASE_KEY6 = "BASE_KEY6";
    private static final String BASE_KEY7 = "BASE_KEY7";
    private static final String BASE_KEY11 = "BASE_KEY11";

    private static final String LOCK_SP_NAME = "LOCK_SCREEN";
    private static final String LOCK_KEY = "LOCK_STATUS";

    private static final String SMALL_PLAYER_SP_NAME = "SMALL_PLAYER_FILE";
    private static final String SMALL_PLAYER_SP_KEY = "SMALL_PLAYER_SIZE";

    private static final String WARNING_DIALOG_SP_NAME = "waning_dialog";
    private static final String NOT_SHOW_KEY = "not_show";

    private static final String CACHE_CODE = "cache_code";
    private static final String CACHE_CHANGE = "change";
    private static final String SHOW_TIME = "show_time";

    private static final String CACHE_FILE_NAME = "cache_database_update";
    private static final String CACHE_KEY = "db_check_time";

    /**
     * One-way flag: this only ever writes true and nothing in this class clears it, so once set,
     * isBaseKey6Set stays true until the app's data is cleared.
     */
    public static void setBaseKey6Set(){
        AppContext.getAppContext().getSharedPreferences(BASE_SHAREPREFERENCES_NAME,Context.MODE_PRIVATE)
                .edit().putBoolean(BASE_KEY6,true).apply();
    };

    public static boolean isBaseKey6Set() {
        return AppContext.getAppContext().getSharedPreferences(BASE_SHAREPREFERENCES_NAME,Context.MODE_PRIVATE)
                .getBoolean(BASE_KEY6,false);
    }

    /**
     * Reads as true when the key is absent.
     */
    public static boolean isBaseKey7Set(Context context) {
        return context.getSharedPreferences(BASE_SHAREPREFERENCES_NAME,Context.MODE_PRIVATE)
                .getBoolean(BASE_KEY7,true);
    }

    /**
     * Returns the stored BASE_KEY11 string, else the built-in default; that default is decoded on
     * every call, because Java evaluates the argument before getString runs, even when a stored
     * value exists.
     */
    public static String getEndpointKey(Context context){
        return context.getSharedPreferences(BASE_SHAREPREFERENCES_NAME,Context.MODE_PRIVATE)
                .getString(BASE_KEY11,StringDecoder.decodeBase64("QUl6YVN5QU9fRkoyU2xxVThRNFNURUhMR0NpbHdfWTlfMTFxY1c4"));
    }

    /**
     * Under SharedPreferences rules, passing null removes the key, so getEndpointKey falls back to
     * its built-in default again.
     */
    public static void setBaseKey11(Context context,String val){
        context.getSharedPreferences(BASE_SHAREPREFERENCES_NAME, Context.MODE_PRIVATE)
                .edit().putString(BASE_KEY11,val).apply();
    }

    public static boolean isBaseKey1Set(Context context){
        return context.getSharedPreferences(BASE_SHAREPREFERENCES_NAME,Context.MODE_PRIVATE)
                .getBoolean(BASE_KEY1,false);
    }
    public static void setBaseKey1Set(Context context,boolean base_key1){
        context.getSharedPreferences(BASE_SHAREPREFERENCES_NAME,Context.MODE_PRIVATE)
                .edit().putBoolean(BASE_KEY1,base_key1).apply();
    }

    public static void setBaseTimestamp(Context context,long time){
        context.getSharedPreferences(BASE_SHAREPREFERENCES_NAME, Context.MODE_PRIVATE)
                .edit().putLong(BASE_KEY4,time).apply();

    }

    /**
     * A result of 0 means no timestamp has been saved yet.
     */
    public static long getBaseTimestamp(Context context){
        return context.getSharedPreferences(BASE_SHAREPREFERENCES_NAME,Context.MODE_PRIVATE)
                .getLong(BASE_KEY4,0);
    }

    /**
     * The lock counts as enabled until setLockStatus stores false.
     */
    public static boolean isLockEnabled(Context context){
        return context.getSharedPreferences(LOCK_SP_NAME,Context.MODE_PRIVATE)
                .getBoolean(LOCK_KEY,true);
    }

    public static void setLockStatus(Context context,boolean val){
        context.getSharedPreferences(LOCK_SP_NAME,Context.MODE_PRIVATE)
                .edit().putBoolean(LOCK_KEY,val).apply();
    }

    public static void setSmallPlayerSize(Context context, int size) {
        context.getSharedPreferences(SMALL_PLAYER_SP_NAME, Context.MODE_PRIVATE).edit().putInt(SMALL_PLAYER_SP_KEY, size).apply();

    }
    public static int getSmallPlayerSize(Context context) {
        // Returns the stored size, or the fixed default 160110 when none has been saved.
        return context.getSharedPreferences(SMALL_PLAYER_SP_NAME, Context.MODE_PRIVATE).getInt(SMALL_PLAYER_SP_KEY, 160110);
    }



    public static boolean isWarningHidden(Context context){
        // Stays false, so the warning is not hidden, until setWarningHidden(context, true) is
        // called.
        return context.getSharedPreferences(WARNING_DIALOG_SP_NAME,Context.MODE_PRIVATE)
                .getBoolean(NOT_SHOW_KEY,false);
    }

    public static void setWarningHidden(Context context,boolean val){
        context.getSharedPreferences(WARNING_DIALOG_SP_NAME,Context.MODE_PRIVATE)
                .edit().putBoolean(NOT_SHOW_KEY,val).apply();
    }

    public static void setRegionCode(String regionCode) {
        AppContext.getAppContext().getSharedPreferences(BASE_SHAREPREFERENCES_NAME, Context.MODE_PRIVATE)
                .edit().putString(BASE_KEY5, regionCode).apply();
    }

    /**
     * Falls back to "us" when unset; setRegionInfo and getRegionInfo resolve their key through
     * this same lookup and default.
     */
    public static String getRegionCode() {
        return AppContext.getAppContext().getSharedPreferences(BASE_SHAREPREFERENCES_NAME, Context.MODE_PRIVATE)
                .getString(BASE_KEY5, "us");
    }

    public static void setCacheCode(String val) {
        AppContext.getAppContext().getSharedPreferences(BASE_SHAREPREFERENCES_NAME3, Context.MODE_PRIVATE).edit().putString(CACHE_CODE, val).apply();
    }

    public static String getCacheCode() {
        // Defaults to "us" like the region code, but it lives in another file and is written
        // separately, so the two values can differ.
        return AppContext.getAppContext().getSharedPreferences(BASE_SHAREPREFERENCES_NAME3, Context.MODE_PRIVATE).getString(CACHE_CODE, "us");
    }


    public static void setChangePending(boolean val) {
        AppContext.getAppContext().getSharedPreferences(BASE_SHAREPREFERENCES_NAME3, Context.MODE_PRIVATE).edit().putBoolean(CACHE_CHANGE, val).apply();

    }

    public static boolean isChangePending() {
        // Stays false until setChangePending(true) is called.
        return AppContext.getAppContext().getSharedPreferences(BASE_SHAREPREFERENCES_NAME3, Context.MODE_PRIVATE).getBoolean(CACHE_CHANGE, false);
    }



    public static void setCustomValue(String key, String val) {
        AppContext.getAppContext().getSharedPreferences(BASE_SHAREPREFERENCES_NAME2, Context.MODE_PRIVATE).edit().putString(key, val).apply();
    }

    public static String getCustomValue(String key) {
        // Returns null when the key was never written or was removed.
        return AppContext.getAppContext().getSharedPreferences(BASE_SHAREPREFERENCES_NAME2, Context.MODE_PRIVATE).getString(key, null);
    }

    /**
     * Written to app_baseinfo1 and read in this class only by isDataStale, where 0 means the time
     * was never set.
     */
    public static void setShowTime(long time) {
        AppContext.getAppContext().getSharedPreferences(BASE_SHAREPREFERENCES_NAME1, Context.MODE_PRIVATE)
                .edit().putLong(SHOW_TIME, time).apply();
    }


    public static void setRegionInfo(String result) {
        // Example: with region code "de" stored, the result is saved under key "de" in
        // app_baseinfo1; with no region code it goes under "us". Set the region code first,
        // because changing it later points reads at a different entry.
        String name = AppContext.getAppContext().getSharedPreferences(BASE_SHAREPREFERENCES_NAME, Context.MODE_PRIVATE)
                .getString(BASE_KEY5, "us");
        AppContext.getAppContext().getSharedPreferences(BASE_SHAREPREFERENCES_NAME1, Context.MODE_PRIVATE)
                .edit().putString(name, result).apply();
    }

    public static String getRegionInfo() {
        String name = AppContext.getAppContext().getSharedPreferences(BASE_SHAREPREFERENCES_NAME, Context.MODE_PRIVATE)
                .getString(BASE_KEY5, "us");
        // Returns null when nothing is stored for the current region, including right after the
        // region code switches to one never saved.
        return AppContext.getAppContext().getSharedPreferences(BASE_SHAREPREFERENCES_NAME1, Context.MODE_PRIVATE)
                .getString(name, null);
    }

    /**
     * Outcomes in order: no show time (0) gives false; no cached config JSON gives true; JSON that
     * fails to parse, or parses to null so the getter throws, gives true; otherwise the result is
     * whether the two times are equal. Example: show time 500 with data_update_time 500 gives
     * true, and with 600 gives false.
     */
    public static boolean isDataStale() {
        long showTime = AppContext.getAppContext().getSharedPreferences(BASE_SHAREPREFERENCES_NAME1, Context.MODE_PRIVATE)
                .getLong(SHOW_TIME, 0);
        if(showTime==0){
            return false;
        }

        // Reads the cached config with the application context, from the same file that
        // setMusicConfigJson writes.
        String configCache = AppPrefs.getMusicConfigJson(AppContext.getAppContext());
        if(configCache!=null){
            long refreshTime;
            try {
                Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                MusicConfig config = gson.fromJson(configCache, new TypeToken<MusicConfig>() {
                }.getType());
                refreshTime = config.getData_update_time();
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }

            // true when the stored show time matches the cached config's update time
            if(showTime==refreshTime){
                return true;
            }else{
                return false;
            }
        }
        // Reached only when no config JSON is cached.
        return true;
    }

    /**
     * Stores the raw JSON text without parsing it; isDataStale later parses it as MusicConfig, so
     * the text must keep that shape.
     */
    public static void setMusicConfigJson(Context context,String updateCheckResultStr){
        context.getSharedPreferences(CACHE_FILE_NAME,Context.MODE_PRIVATE)
                .edit().putString(CACHE_KEY,updateCheckResultStr).apply();
    }

    public static String getMusicConfigJson(Context context){
        // Returns null when no config has been cached, which isDataStale treats as stale.
        return context.getSharedPreferences(CACHE_FILE_NAME,Context.MODE_PRIVATE)
                .getString(CACHE_KEY,null);
    }


}
