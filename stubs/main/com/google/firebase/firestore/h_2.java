// Stand-in for Firestore's public FieldPath (minified name h_2): the model path a, built from
// segments that must not be empty.
package com.google.firebase.firestore;

import java.util.Arrays;
import java.util.regex.Pattern;

public final class h_2 {
    /** Characters a dotted field name must not contain. */
    public static final Pattern b = Pattern.compile("[~*/\\[\\]]");

    public final e8.n_2 a;

    private h_2(e8.n_2 path) {
        this.a = path;
    }

    /** The path of these field names. */
    public static h_2 a(String... fieldNames) {
        for (int i = 0; i < fieldNames.length; i++) {
            if (fieldNames[i] == null || fieldNames[i].isEmpty()) {
                throw new IllegalArgumentException("Invalid field name at argument " + (i + 1)
                        + ". Field names must not be null or empty.");
            }
        }
        return new h_2(new e8.n_2(Arrays.asList(fieldNames)));
    }
}
