/* Stand-in for Cloud Firestore (not served here): where a read is served from; all data is in-process. */
package com.google.firebase.firestore;

public enum Source {
    SERVER
}
