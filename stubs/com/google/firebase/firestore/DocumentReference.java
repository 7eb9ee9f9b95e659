/* Stand-in for Cloud Firestore (not served here): one document of the in-process data. */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Callable;

public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String collectionPath;
    private final String id;

    DocumentReference(FirebaseFirestore firestore, String collectionPath, String id) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.id = id;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(firestore, this.collectionPath + "/" + id + "/" + collectionPath);
    }

    /** Read on the main thread, where the task completes; every source reads the same data. */
    public Task<DocumentSnapshot> get(Source source) {
        return Tasks.call(new Callable<DocumentSnapshot>() {
            @Override
            public DocumentSnapshot call() {
                return firestore.document(collectionPath, id);
            }
        });
    }
}
