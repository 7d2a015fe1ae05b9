/*
 * Fills CarFenceEditActivity's fenceRepository with a DeviceApi and its helper with a
 * SessionManager. The two setters are independent and store whatever they receive.
 */
package app.map;

import com.obrefen.gpsapp.ui.actmap.CarFenceEditActivity;

import app.api.DeviceApi;
import app.session.SessionManager;

public final class CarFenceEditActivityInjector {
    public static void injectFenceRepository(CarFenceEditActivity instance, DeviceApi fenceRepository) {
        instance.fenceRepository = fenceRepository;
    }

    public static void injectHelper(CarFenceEditActivity instance, SessionManager helper) {
        instance.helper = helper;
    }
}
