/*
 * Set by YaApplication.onCreate; Prefs and the network loaders dereference it, so it must be set
 * before they run.
 */
package core;

import android.content.Context;

/** Holds the application context for code that runs outside an Activity. */
public final class AppContextHolder {
    public static Context context;
}
