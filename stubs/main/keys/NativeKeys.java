package keys;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Stand-in for the native library that holds the app's keys, addresses and field names. It reads
 * them from a native-keys.properties on the class path (d.N, e.N, g, key.N, iv.N); the main code
 * ships none, so each absent value answers a placeholder.
 */
public final class NativeKeys {
    private static final NativeKeys INSTANCE = new NativeKeys();
    private final Properties values = new Properties();

    private NativeKeys() {
        try (InputStream in = NativeKeys.class.getResourceAsStream("/native-keys.properties")) {
            if (in != null) {
                values.load(in);
            }
        } catch (IOException ignored) {
        }
    }

    public static NativeKeys getInstance() {
        return INSTANCE;
    }

    private String value(String name) {
        return values.getProperty(name, name);
    }

    public String getD(int i) {
        return value("d." + i);
    }

    public String getE(int i) {
        return value("e." + i);
    }

    public long getG() {
        return Long.parseLong(values.getProperty("g", "0"));
    }

    public static String keyAt(int i) {
        return INSTANCE.value("key." + i);
    }

    public static String ivAt(int i) {
        return INSTANCE.value("iv." + i);
    }
}
