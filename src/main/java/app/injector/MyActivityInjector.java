/*
 * Sets MyActivity's memCacheInfo to the given SessionManager; a null argument is stored as is.
 */
package app.injector;

import com.obrefen.gpsapp.ui.activity.MyActivity;

import app.session.SessionManager;

public final class MyActivityInjector {
    public static void injectMemCacheInfo(MyActivity instance, SessionManager memCacheInfo) {
        instance.memCacheInfo = memCacheInfo;
    }
}
