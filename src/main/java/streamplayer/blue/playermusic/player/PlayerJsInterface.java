/*
 * Bridges the player page's script to the app, which reaches this object as "javascriptInterface".
 * Each callback republishes an EventBus event: playback time as a ParsedPair, and ready, error and
 * state changes as NameHolder codes. These methods run on the WebView's JavaScript bridge thread,
 * not the main thread, so subscribers must choose their own delivery thread before touching views.
 */
package streamplayer.blue.playermusic.player;

import android.util.Log;
import android.webkit.JavascriptInterface;

import org.greenrobot.eventbus.EventBus;

import app.model.NameHolder;
import app.model.ParsedPair;

// Called from the player page's script; forwards player events to the event bus
public class PlayerJsInterface {

    @JavascriptInterface
    public void onCurrentTimeChanged(String currentTime, String totalTime) {
        // The page calls this every 500 ms while state 1 holds, with values rounded to whole
        // seconds, e.g. 84 and 241.
        org.greenrobot.eventbus.EventBus.getDefault().post( new ParsedPair(currentTime, totalTime));
    }

    @JavascriptInterface
    public void onPlayerError(String errorCode) {
        // "9" and "10" lie outside the six state codes below, so subscribers can tell error and
        // ready apart from state changes.
        org.greenrobot.eventbus.EventBus.getDefault().post(new NameHolder("9"));
    }

    @JavascriptInterface
    public void onPlayerReady() {
        Log.d("JavaScriptInterface", "onPlayerReady: ");
        org.greenrobot.eventbus.EventBus.getDefault().post(new NameHolder("10"));
    }

    @JavascriptInterface
    public void onPlayerStateChanged(String playerState) {
        // Only these six values are forwarded, each as the same string. Any other value posts
        // nothing, and a null value throws, as a switch on a null String does.
        switch (playerState) {
            case "1":
                EventBus.getDefault().post( new NameHolder("1"));
                break;
            case "0":
                EventBus.getDefault().post( new NameHolder("0"));
                break;
            case "2":
                EventBus.getDefault().post( new NameHolder("2"));
                break;
            case "5":
                EventBus.getDefault().post( new NameHolder("5"));
                break;
            case "-1":
                EventBus.getDefault().post( new NameHolder("-1"));
                break;
            case "3":
                EventBus.getDefault().post( new NameHolder("3"));
                break;
        }
    }
}
