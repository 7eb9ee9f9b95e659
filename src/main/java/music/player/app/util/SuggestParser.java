package music.player.app.util;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the suggestion service's JSONP answer, window.google.ac.h(["query",[["text",0,..],..],..]),
 * into the suggestion texts, in order. A body that is not of that shape gives an empty list.
 */
public class SuggestParser {

    public static List<String> parse(String body) {
        List<String> suggestions = new ArrayList<>();
        int start = body.indexOf('(');
        int end = body.lastIndexOf(')');
        String json = start >= 0 && end > start ? body.substring(start + 1, end) : body;
        try {
            JSONArray list = new JSONArray(json).getJSONArray(1);
            for (int i = 0; i < list.length(); i++) {
                suggestions.add(list.getJSONArray(i).getString(0));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return suggestions;
    }
}
