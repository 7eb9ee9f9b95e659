/* Stand-in for Cloud Firestore (not served here): in-process and read-only, its documents come from documents.json beside this file. */
package com.google.firebase.firestore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * documents.json maps each top-level collection to its documents by id; a document holds its
 * fields, and its sub-collections under the key "__collections__" (a document with only that key
 * has sub-collections but does not exist itself, as in Firestore).
 */
public class FirebaseFirestore {
    static final String SUB_COLLECTIONS = "__collections__";

    private static FirebaseFirestore instance;

    /** Collection path ("a/b/c") to its documents by id, in file order. */
    private final Map<String, Map<String, Map<String, Object>>> collections = new LinkedHashMap<>();

    private FirebaseFirestore(JSONObject root) throws JSONException {
        readCollections("", root);
    }

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            try (InputStream in = FirebaseFirestore.class.getResourceAsStream("documents.json")) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                instance = new FirebaseFirestore(new JSONObject(out.toString("UTF-8")));
            } catch (IOException | JSONException | NullPointerException e) {
                throw new IllegalStateException("Firestore stand-in: cannot read documents.json", e);
            }
        }
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    private void readCollections(String parent, JSONObject byName) throws JSONException {
        for (Iterator<String> names = byName.keys(); names.hasNext(); ) {
            String name = names.next();
            String path = parent + name;
            JSONObject docs = byName.getJSONObject(name);
            Map<String, Map<String, Object>> documents = new LinkedHashMap<>();
            collections.put(path, documents);
            for (Iterator<String> ids = docs.keys(); ids.hasNext(); ) {
                String id = ids.next();
                JSONObject doc = docs.getJSONObject(id);
                Map<String, Object> fields = new LinkedHashMap<>();
                for (Iterator<String> keys = doc.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    if (SUB_COLLECTIONS.equals(key)) {
                        readCollections(path + "/" + id + "/", doc.getJSONObject(key));
                    } else {
                        fields.put(key, value(doc.get(key)));
                    }
                }
                // A document with no fields of its own only holds sub-collections: it does not exist.
                documents.put(id, fields.isEmpty() ? null : fields);
            }
        }
    }

    /** JSON to Firestore's value types: whole numbers are Long, others Double. */
    private static Object value(Object json) throws JSONException {
        if (json == JSONObject.NULL) return null;
        if (json instanceof Integer || json instanceof Long) return ((Number) json).longValue();
        if (json instanceof Number) return ((Number) json).doubleValue();
        if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) list.add(value(array.get(i)));
            return list;
        }
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            Map<String, Object> map = new LinkedHashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, value(object.get(key)));
            }
            return map;
        }
        return json;
    }

    /** The existing documents of a collection (none for an unknown path). */
    List<DocumentSnapshot> documents(String collectionPath) {
        List<DocumentSnapshot> result = new ArrayList<>();
        Map<String, Map<String, Object>> documents = collections.get(collectionPath);
        if (documents != null) {
            for (Map.Entry<String, Map<String, Object>> doc : documents.entrySet()) {
                if (doc.getValue() != null) result.add(new QueryDocumentSnapshot(doc.getKey(), doc.getValue()));
            }
        }
        return result;
    }

    /** One document, which may not exist. */
    DocumentSnapshot document(String collectionPath, String id) {
        Map<String, Map<String, Object>> documents = collections.get(collectionPath);
        return new DocumentSnapshot(id, documents == null ? null : documents.get(id));
    }
}
