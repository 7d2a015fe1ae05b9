/*
 * Fills GpsDeviceDetailActivity's deviceRepository with a DeviceApi and its userSession with a
 * SessionManager. The setters are independent, and a later call overwrites an earlier one.
 */
package app.map;

import com.obrefen.gpsapp.ui.actmap.GpsDeviceDetailActivity;

import app.api.DeviceApi;
import app.session.SessionManager;

public final class GpsDeviceDetailActivityInjector {
    public static void injectDeviceRepository(GpsDeviceDetailActivity instance, DeviceApi deviceRepository) {
        instance.deviceRepository = deviceRepository;
    }

    public static void injectUserSession(GpsDeviceDetailActivity instance, SessionManager userSession) {
        instance.userSession = userSession;
    }
}
