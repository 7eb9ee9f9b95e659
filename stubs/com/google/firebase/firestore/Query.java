/* Stand-in for Cloud Firestore (not served here): queries run in-process over the documents of one collection. */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * As in Firestore: only documents holding every orderBy field match; they are sorted by those
 * fields, then by document id in the direction of the last orderBy; a cursor (startAt, startAfter)
 * is a document's position or values of the orderBy fields in turn; the limit applies last,
 * whatever the order of the calls.
 */
public class Query {

    public enum Direction {
        ASCENDING,
        DESCENDING
    }

    final FirebaseFirestore firestore;
    final String path;
    private final List<String> orderFields;
    private final List<Direction> directions;
    private final long limit;
    private final Object cursor;
    private final boolean cursorInclusive;

    Query(FirebaseFirestore firestore, String path) {
        this(firestore, path, Collections.<String>emptyList(), Collections.<Direction>emptyList(), -1, null, false);
    }

    private Query(FirebaseFirestore firestore, String path, List<String> orderFields, List<Direction> directions,
                  long limit, Object cursor, boolean cursorInclusive) {
        this.firestore = firestore;
        this.path = path;
        this.orderFields = orderFields;
        this.directions = directions;
        this.limit = limit;
        this.cursor = cursor;
        this.cursorInclusive = cursorInclusive;
    }

    public Query limit(long limit) {
        if (limit <= 0) throw new IllegalArgumentException("Invalid Query. Query limit (" + limit + ") is invalid. Limit must be positive.");
        return new Query(firestore, path, orderFields, directions, limit, cursor, cursorInclusive);
    }

    public Query orderBy(String field) {
        return orderBy(field, Direction.ASCENDING);
    }

    public Query orderBy(String field, Direction direction) {
        if (cursor != null) throw new IllegalArgumentException("Invalid query. You must not call startAt() or startAfter() before calling orderBy().");
        List<String> fields = new ArrayList<>(orderFields);
        fields.add(field);
        List<Direction> dirs = new ArrayList<>(directions);
        dirs.add(direction);
        return new Query(firestore, path, fields, dirs, limit, cursor, cursorInclusive);
    }

    /** Starts at the given values of the orderBy fields, in their order. */
    public Query startAt(Object... fieldValues) {
        return withCursor(fieldValues, true);
    }

    /** Starts just after the given document's position in this query's order. */
    public Query startAfter(DocumentSnapshot snapshot) {
        if (!snapshot.exists()) throw new IllegalArgumentException("Can't use a DocumentSnapshot that doesn't exist for startAfter().");
        return withCursor(snapshot, false);
    }

    private Query withCursor(Object cursor, boolean inclusive) {
        if (cursor instanceof Object[] && ((Object[]) cursor).length > orderFields.size()) {
            throw new IllegalArgumentException("Too many arguments provided to startAt(). The number of arguments must be less than or equal to the number of orderBy() clauses.");
        }
        return new Query(firestore, path, orderFields, directions, limit, cursor, inclusive);
    }

    /** Runs the query on the main thread, where the task completes. */
    public Task<QuerySnapshot> get() {
        return Tasks.call(new Callable<QuerySnapshot>() {
            @Override
            public QuerySnapshot call() {
                return run();
            }
        });
    }

    private QuerySnapshot run() {
        List<DocumentSnapshot> matching = new ArrayList<>();
        for (DocumentSnapshot doc : firestore.documents(path)) {
            boolean hasAll = true;
            for (String field : orderFields) hasAll &= doc.contains(field);
            if (hasAll) matching.add(doc);
        }
        Collections.sort(matching, new Comparator<DocumentSnapshot>() {
            @Override
            public int compare(DocumentSnapshot a, DocumentSnapshot b) {
                return position(a, valuesOf(b, true));
            }
        });
        List<QueryDocumentSnapshot> result = new ArrayList<>();
        Object[] start = cursor == null ? null
                : cursor instanceof DocumentSnapshot ? valuesOf((DocumentSnapshot) cursor, true) : (Object[]) cursor;
        for (DocumentSnapshot doc : matching) {
            if (limit >= 0 && result.size() >= limit) break;
            if (start != null) {
                int c = position(doc, start);
                if (c < 0 || (c == 0 && !cursorInclusive)) continue;
            }
            result.add((QueryDocumentSnapshot) doc);
        }
        return new QuerySnapshot(result);
    }

    /** The values a document is ordered by: its orderBy fields, then (withId) its id. */
    private Object[] valuesOf(DocumentSnapshot doc, boolean withId) {
        Object[] values = new Object[orderFields.size() + (withId ? 1 : 0)];
        for (int i = 0; i < orderFields.size(); i++) values[i] = doc.get(orderFields.get(i));
        if (withId) values[orderFields.size()] = new DocumentId(doc.getId());
        return values;
    }

    /** Compares a document with the leading values of a position in this query's order. */
    private int position(DocumentSnapshot doc, Object[] values) {
        Object[] own = valuesOf(doc, true);
        for (int i = 0; i < values.length; i++) {
            Direction dir = i < directions.size() ? directions.get(i)
                    : directions.isEmpty() ? Direction.ASCENDING : directions.get(directions.size() - 1);
            int c = compareValues(own[i], values[i]);
            if (c != 0) return dir == Direction.DESCENDING ? -c : c;
        }
        return 0;
    }

    /** A document id as an ordering value, apart from the field values. */
    private static final class DocumentId {
        final String id;

        DocumentId(String id) {
            this.id = id;
        }
    }

    /** Firestore's order of values by type: null, booleans, numbers, strings, arrays, maps (these last two are not ordered further). */
    private static int compareValues(Object a, Object b) {
        int ta = typeOrder(a), tb = typeOrder(b);
        if (ta != tb) return Integer.compare(ta, tb);
        if (a instanceof Boolean) return Boolean.compare((Boolean) a, (Boolean) b);
        if (a instanceof Number) {
            Number x = (Number) a, y = (Number) b;
            if ((x instanceof Long || x instanceof Integer) && (y instanceof Long || y instanceof Integer)) {
                return Long.compare(x.longValue(), y.longValue());
            }
            return Double.compare(x.doubleValue(), y.doubleValue());
        }
        if (a instanceof String) return ((String) a).compareTo((String) b);
        if (a instanceof DocumentId) return ((DocumentId) a).id.compareTo(((DocumentId) b).id);
        return 0;
    }

    private static int typeOrder(Object value) {
        if (value == null) return 0;
        if (value instanceof Boolean) return 1;
        if (value instanceof Number) return 2;
        if (value instanceof String) return 3;
        if (value instanceof DocumentId) return 4;
        return value instanceof List ? 5 : 6;
    }
}
