// Stand-in for Firestore's UserDataReader (plain name; field FirebaseFirestore.g): d turns a
// filter's Java value into a Value; whole numbers become integers, others doubles, lists arrays.
package com.google.firebase.firestore;

import com.google.firestore.v1.ArrayValue;
import com.google.firestore.v1.Value;
import com.google.protobuf.NullValue;
import java.util.List;

public final class UserDataReader {
    /** Parses a query value; allowArrays lets a list hold lists (the operand of in and not-in). */
    public Value d(Object input, boolean allowArrays) {
        if (input instanceof List) {
            ArrayValue.Builder array = ArrayValue.newBuilder();
            for (Object item : (List<?>) input) {
                if (item instanceof List && !allowArrays) {
                    throw new IllegalArgumentException("Invalid data. Nested arrays are not supported");
                }
                array.addValues(d(item, false));
            }
            return Value.newBuilder().setArrayValue(array).build();
        }
        if (input instanceof Double || input instanceof Float) {
            return Value.newBuilder().setDoubleValue(((Number) input).doubleValue()).build();
        }
        if (input instanceof Number) {
            return Value.newBuilder().setIntegerValue(((Number) input).longValue()).build();
        }
        if (input instanceof String) {
            return Value.newBuilder().setStringValue((String) input).build();
        }
        if (input instanceof Boolean) {
            return Value.newBuilder().setBooleanValue((Boolean) input).build();
        }
        if (input == null) {
            return Value.newBuilder().setNullValue(NullValue.NULL_VALUE).build();
        }
        // Maps, dates, timestamps, geo points, blobs and document references all end here and
        // throw, though Firestore's own reader turns each of them into a Value.
        throw new IllegalArgumentException("Unsupported type: " + input.getClass().getName());
    }
}
