/*
 * Stores a DeviceApi in CommandActivity's repository field and a SessionManager in its dataStore
 * field. Each setter writes only its own field.
 */
package app.map;

import com.obrefen.gpsapp.ui.actmap.CommandActivity;

import app.api.DeviceApi;
import app.session.SessionManager;

public final class CommandActivityInjector {
    public static void injectRepository(CommandActivity instance, DeviceApi repository) {
        instance.repository = repository;
    }

    public static void injectDataStore(CommandActivity instance, SessionManager dataStore) {
        instance.dataStore = dataStore;
    }
}
