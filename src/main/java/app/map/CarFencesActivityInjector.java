/*
 * Puts a DeviceApi into fenceRepository and a SessionManager into helper on CarFencesActivity,
 * each through its own setter and without validation.
 */
package app.map;

import com.obrefen.gpsapp.ui.actmap.CarFencesActivity;

import app.api.DeviceApi;
import app.session.SessionManager;

public final class CarFencesActivityInjector {
    public static void injectFenceRepository(CarFencesActivity instance, DeviceApi fenceRepository) {
        instance.fenceRepository = fenceRepository;
    }

    public static void injectHelper(CarFencesActivity instance, SessionManager helper) {
        instance.helper = helper;
    }
}
