/*
 * Four static setters fill SplashActivity's dependency fields one by one, each overwriting only
 * its own field. Names and types differ: preferences receives a LocationSender, adManager a
 * UserSession, userSession a SessionManager and appConfig an ApiMarker.
 */
package app.injector;

import com.obrefen.gpsapp.ui.activity.SplashActivity;

import app.api.ApiMarker;
import app.session.SessionManager;
import app.storage.LocationSender;
import app.user.session.UserSession;

public final class SplashActivityInjector {
    public static void injectAppConfig(SplashActivity instance, ApiMarker appConfig) {
        instance.appConfig = appConfig;
    }

    public static void injectUserSession(SplashActivity instance, SessionManager userSession) {
        instance.userSession = userSession;
    }

    public static void injectPreferences(SplashActivity instance, LocationSender preferences) {
        instance.preferences = preferences;
    }

    public static void injectAdManager(SplashActivity instance, UserSession adManager) {
        instance.adManager = adManager;
    }
}
