package ga;

/**
 * Stand-in for the obfuscator's string decoder, whose table is not in the sources. It decodes
 * nothing: each id answers its own decimal text, a distinct placeholder.
 */
public final class a_2 {
    public static String a(long id) {
        return Long.toString(id);
    }
}
