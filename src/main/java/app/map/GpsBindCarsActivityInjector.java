/*
 * Two separate static setters put a DeviceApi into GpsBindCarsActivity's repository and a
 * SessionManager into its dataStore, in whichever order they are called.
 */
package app.map;

import com.obrefen.gpsapp.ui.actmap.GpsBindCarsActivity;

import app.api.DeviceApi;
import app.session.SessionManager;

public final class GpsBindCarsActivityInjector {
    public static void injectRepository(GpsBindCarsActivity instance, DeviceApi repository) {
        instance.repository = repository;
    }

    public static void injectDataStore(GpsBindCarsActivity instance, SessionManager dataStore) {
        instance.dataStore = dataStore;
    }
}
