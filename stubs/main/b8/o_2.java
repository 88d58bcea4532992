// Stand-in for Firestore's core field filter (minified name o_2): field c, operator a_5 and a
// value, matched against a document's fields (or its id, for the __name__ path). Numbers compare
// as numbers, strings as strings; values of other kinds are never greater.
package b8;

import com.google.firestore.v1.Value;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class o_2 extends p_2 {
    /**
     * Only six operators exist here; Firestore's field filter also has less-than,
     * less-than-or-equal, equal and greater-than-or-equal.
     */
    public enum b_2 {
        GREATER_THAN(">"), NOT_EQUAL("!="), ARRAY_CONTAINS("array-contains"),
        ARRAY_CONTAINS_ANY("array-contains-any"), IN("in"), NOT_IN("not-in");

        private final String text;

        b_2(String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            return text;
        }
    }

    public final b_2 a_5;
    public final e8.n_2 c;
    private final Object value;

    private o_2(e8.n_2 field, b_2 op, Value value) {
        this.c = field;
        this.a_5 = op;
        this.value = plain(value);
    }

    /** A filter on a field. */
    public static o_2 f(e8.n_2 field, b_2 op, Value value) {
        return new o_2(field, op, value);
    }

    /** Whether the operator is an inequality. */
    public boolean g() {
        return a_5 == b_2.GREATER_THAN || a_5 == b_2.NOT_EQUAL || a_5 == b_2.NOT_IN;
    }

    @Override
    public List<o_2> d() {
        return Collections.singletonList(this);
    }

    @Override
    boolean matches(String id, Map<String, Object> data) {
        Object field = c.s() ? id : data;
        for (int i = 0; !c.s() && i < c.segments.size(); i++) {
            if (!(field instanceof Map) || !((Map<?, ?>) field).containsKey(c.segments.get(i))) {
                return false; // a missing field matches no filter
            }
            field = ((Map<?, ?>) field).get(c.segments.get(i));
        }
        Object doc = field;
        List<?> items = doc instanceof List ? (List<?>) doc : List.of();
        switch (a_5) {
            case GREATER_THAN:
                return doc instanceof Number && value instanceof Number
                        ? compare((Number) doc, (Number) value) > 0
                        : doc instanceof String && value instanceof String
                        && ((String) doc).compareTo((String) value) > 0;
            case NOT_EQUAL:
                return !same(doc, value);
            case ARRAY_CONTAINS:
                return items.stream().anyMatch(item -> same(item, value));
            case ARRAY_CONTAINS_ANY:
                return items.stream().anyMatch(item -> in(item));
            case IN:
                return in(doc);
            default: // NOT_IN
                return !in(doc);
        }
    }

    private boolean in(Object doc) {
        return ((List<?>) value).stream().anyMatch(v -> same(doc, v));
    }

    /** The Java value of a Value: null, Boolean, Long, Double, String or a List of them. */
    private static Object plain(Value value) {
        switch (value.getValueTypeCase()) {
            case BOOLEAN_VALUE:
                return value.getBooleanValue();
            case INTEGER_VALUE:
                return value.getIntegerValue();
            case DOUBLE_VALUE:
                return value.getDoubleValue();
            case STRING_VALUE:
                return value.getStringValue();
            case REFERENCE_VALUE:
                return value.getReferenceValue();
            case ARRAY_VALUE:
                List<Object> items = new ArrayList<>();
                for (Value item : value.getArrayValue().getValuesList()) {
                    items.add(plain(item));
                }
                return items;
            // Null, map, timestamp, bytes and geo-point values all become null here, so filters on
            // them compare against null, unlike Firestore, which compares such values by their
            // contents.
            default:
                return null;
        }
    }

    /** Equality as Firestore sees it: numbers by value, arrays item by item. */
    private static boolean same(Object doc, Object query) {
        if (doc instanceof Number && query instanceof Number) {
            return compare((Number) doc, (Number) query) == 0;
        }
        if (doc instanceof List && query instanceof List) {
            List<?> items = (List<?>) doc;
            List<?> values = (List<?>) query;
            for (int i = 0; i < items.size(); i++) {
                if (i >= values.size() || !same(items.get(i), values.get(i))) {
                    return false;
                }
            }
            return items.size() == values.size();
        }
        return Objects.equals(doc, query);
    }

    private static int compare(Number x, Number y) {
        boolean whole = !(x instanceof Double || x instanceof Float || y instanceof Double || y instanceof Float);
        return whole ? Long.compare(x.longValue(), y.longValue()) : Double.compare(x.doubleValue(), y.doubleValue());
    }
}
