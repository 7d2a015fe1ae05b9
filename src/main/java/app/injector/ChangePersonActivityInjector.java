package app.injector;

import com.obrefen.gpsapp.ui.activity.ChangePersonActivity;

import app.api.DeviceApi;
import app.session.SessionManager;

/**
 * Sets gpsApi and sessionManager on the activity. A null argument is stored unchanged.
 */
public final class ChangePersonActivityInjector {
    public static void injectDeviceApi(ChangePersonActivity instance, DeviceApi deviceApi) {
        instance.gpsApi = deviceApi;
    }

    public static void injectSessionManager(ChangePersonActivity instance, SessionManager sessionManager) {
        instance.sessionManager = sessionManager;
    }
}
