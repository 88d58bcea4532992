/*
 * Single shared wrapper over one private SharedPreferences file, looked up on every call through
 * AppContextHolder.context. Writes use apply, so they return before reaching disk. Objects and
 * lists go through one Gson instance and are stored as JSON strings.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import core.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

/** The app's SharedPreferences; objects and lists are kept as JSON. */
public final class Prefs {
    private static final Prefs INSTANCE = new Prefs();
    private final Gson gson = new Gson();

    public static Prefs getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return AppContextHolder.context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
    }

    public void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public long getLong(String key, long defaultValue) {
        return prefs().getLong(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    /**
     * putInt, getInt and putObject take the value first and the key second, the reverse of the
     * other methods.
     */
    public void putInt(int value, String key) {
        prefs().edit().putInt(key, value).apply();
    }

    public int getInt(int defaultValue, String key) {
        return prefs().getInt(key, defaultValue);
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public String getString(String key) {
        return prefs().getString(key, null);
    }

    public void putObject(Object value, String key) {
        putString(key, gson.toJson(value));
    }

    public <T> T getObject(Class<T> cls, String key) {
        String json = getString(key);
        // A missing key gives null here, whereas getList gives an empty list.
        return json == null ? null : gson.fromJson(json, cls);
    }

    public void putList(String key, List<?> list) {
        putString(key, gson.toJson(list));
    }

    public void saveList(String key, ArrayList<?> list) {
        putList(key, list);
    }

    public <T> ArrayList<T> getList(Class<T> cls, String key) {
        String json = getString(key);
        if (json == null) {
            return new ArrayList<>();
        }
        // TypeToken builds the type ArrayList of cls at runtime, so Gson creates cls elements
        // rather than generic maps; getList(Server.class, key) therefore yields Server objects.
        return gson.fromJson(json, TypeToken.getParameterized(ArrayList.class, cls).getType());
    }
}
