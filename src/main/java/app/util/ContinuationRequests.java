/*
 * Builds JSON request bodies that pass a continuation token with a fixed client context: English
 * language, US region, WEB client, a fixed client version and a zero UTC offset.
 */
package app.util;

public class ContinuationRequests {

    /**
     * The token is inserted verbatim between quotes, so it must contain no double quote or
     * backslash for the body to stay valid JSON.
     */
    public static String buildContinuationRequest(String continuation) {
        return "{\n" +
                "  \"context\": {\n" +
                "    \"client\": {\n" +
                "      \"hl\": \"en\",\n" +
                "      \"gl\": \"US\",\n" +
                "      \"clientName\": \"WEB\",\n" +
                "      \"clientVersion\": \"2.20201105\",\n" +
                "      \"utcOffsetMinutes\": 0\n" +
                "    },\n" +
                "    \"request\": {},\n" +
                "    \"user\": {}\n" +
                "  },\n" +
                "  \"continuation\": \"" + continuation + "\"\n" +
                "}";
    }


    /**
     * Produces exactly the same body as buildContinuationRequest for the same token, with the same
     * quoting rule.
     */
    public static String buildContinuationPayload(String continuation) {
        return "{\n" +
                "  \"context\": {\n" +
                "    \"client\": {\n" +
                "      \"hl\": \"en\",\n" +
                "      \"gl\": \"US\",\n" +
                "      \"clientName\": \"WEB\",\n" +
                "      \"clientVersion\": \"2.20201105\",\n" +
                "      \"utcOffsetMinutes\": 0\n" +
                "    },\n" +
                "    \"request\": {},\n" +
                "    \"user\": {}\n" +
                "  },\n" +
                "  \"continuation\": \"" + continuation + "\"\n" +
                "}";
    }
}
