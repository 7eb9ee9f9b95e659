/* Stand-in for Cloud Firestore (not served here): one document's id and fields, mapped onto beans by toObject. */
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {
    private final String id;
    private final Map<String, Object> data;

    DocumentSnapshot(String id, Map<String, Object> data) {
        this.id = id;
        this.data = data;
    }

    public String getId() {
        return id;
    }

    boolean exists() {
        return data != null;
    }

    boolean contains(String field) {
        return lookup(field) != null;
    }

    /** A field's value; a dotted path reads into nested maps. */
    public Object get(String field) {
        Object[] found = lookup(field);
        return found == null ? null : found[0];
    }

    private Object[] lookup(String field) {
        Object value = data;
        for (String part : field.split("\\.")) {
            if (!(value instanceof Map) || !((Map<?, ?>) value).containsKey(part)) return null;
            value = ((Map<?, ?>) value).get(part);
        }
        return new Object[]{value};
    }

    /** The document's fields set on a new valueType, or null when the document does not exist. */
    public <T> T toObject(Class<T> valueType) {
        return data == null ? null : BeanMapper.toObject(data, valueType);
    }
}
