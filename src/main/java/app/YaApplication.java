/*
 * Publishes the application instance as a static context in two places when the process starts, so
 * code outside an Activity can reach it; both stay null until onCreate runs.
 */
package app;

import android.app.Application;
import android.content.Context;

import core.AppContextHolder;

public class YaApplication extends Application {
    public static Context appContext;
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public Context getContext() {
            return appContext;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        AppContextHolder.context = this;
    }
}
