/*
 * Decodes Base64 text into a UTF-8 string; if the charset lookup fails, the result is an empty
 * string.
 */
package app.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class StringDecoder {
    public static String decodeBase64(String oriEncodeStr){
        String  decodeString="";
        try {
           decodeString = new String(Base64.decode(oriEncodeStr, Base64.NO_WRAP), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return decodeString;
    }
}
