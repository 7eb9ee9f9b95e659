/*
 * Forwards a named event and its parameter Bundle to Firebase Analytics, rejecting a null bundle
 * first.
 */
package app.util;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsLogger {

        public static void logEvent(Context context,String eventName,Bundle bundle){
            // A null bundle throws an unchecked exception before anything is logged, so a caller
            // with no parameters must pass an empty Bundle.
            if(bundle==null){
                throw new RuntimeException("bundle must not be null!");
            }
            FirebaseAnalytics.getInstance(context).logEvent(eventName,bundle);
        }
}
