/*
 * Owns one WebView that hosts the YouTube player page. The constructor configures the view and
 * loads the page, loadUrl then sends it script commands, and destroyWebView tears it down. Page
 * events come back through PlayerJsInterface, registered under the name the page's script calls.
 */
package streamplayer.blue.playermusic.player;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import streamplayer.blue.playermusic.app.AppContext;

public class PlayerWebView {

    private WebView webView;

    public PlayerWebView(Context context) {
        // Built on the application context, so the view holds no reference to the caller's
        // Activity.
        webView = new WebView(context.getApplicationContext());
        setUpWebView();
    }

    public void loadUrl(String url) {
        if (webView != null)
            webView.loadUrl(url);
    }


    public void setUpWebView() {
        webView.getSettings().setJavaScriptEnabled(true);

        // Remote debugging only in a debuggable build, so a release build keeps the page and the
        // JS bridge closed to an attached debugger.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            WebView.setWebContentsDebuggingEnabled((webView.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        webView.setWebChromeClient(new WebChromeClient());
        // Lets the page's script start playback through playVideo or loadVideoById without a user
        // tap.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);

        // On API 22 and later a fixed desktop Firefox user agent is sent; earlier versions use the
        // system default.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP_MR1)
            webView.getSettings().setUserAgentString("Mozilla/5.0 (Windows NT 6.2; Win64; x64; rv:21.0.0) Gecko/20121011 Firefox/21.0.0");
        else {
            String userAgent = WebSettings.getDefaultUserAgent(AppContext.getAppContext());
            webView.getSettings().setUserAgentString(userAgent);
        }

        // The name must stay "javascriptInterface", the identifier the page's script calls. It is
        // added before the load below because an injected object only appears in pages loaded
        // after it.
        webView.addJavascriptInterface(new PlayerJsInterface(), "javascriptInterface");
        webView.setWebViewClient(
                new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView webView, String url) {
                        Log.d("WebPlayer", "onPageFinished: ");
                    }

                    @Override
                    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                        super.onReceivedError(view, errorCode, description, failingUrl);
                        Log.d("WebPlayer", "onReceivedError: --->" + description);
                    }
                }
        );

        // Loads the page from a string with this base URL, so the page's origin and any relative
        // URL resolve against youtube.com. The page then fetches the IFrame API script itself.
        webView.loadDataWithBaseURL("https://www.youtube.com/player_api",
                YoutubePlayerPage.buildPlayerHtml(),
                "text/html",
                "UTF-8", null);
    }


    /**
     * Removes the view from any parent before destroy(), since a WebView is meant to be detached
     * first. The field still points at the destroyed view afterwards.
     */
    public void destroyWebView() {
        if (webView != null) {
            if (webView.getParent() != null) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
        }
    }

    public WebView getWebView() {
        return webView;
    }


}
