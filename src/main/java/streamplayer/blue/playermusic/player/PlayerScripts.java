/*
 * Builds javascript: URLs that PlayerWebView.loadUrl runs in the player page. Each URL calls one
 * global function defined in YoutubePlayerPage, so the names must match there.
 */
package streamplayer.blue.playermusic.player;

public class PlayerScripts {

    public static String loadVideoCommand(String videoId) {
        return "javascript:loadNextVideo(\"" + escapeJsString(videoId) + "\")";
    }

    private static String escapeJsString(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '-' || c == '_') {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    public static String seekCommand(int seconds) {
        return "javascript:seekTo(" + seconds + ")";
    }

    public static String pauseCommand() {
        return "javascript:pauseVideo()";
    }

    public static String playCommand() {
        return "javascript:playVideo()";
    }
}
