/*
 * True for a null collection as well as an empty one, so callers need no separate null check.
 */
package common;

import java.util.Collection;

public final class ListUtils {
    public static boolean isNullOrEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }
}
