/*
 * Sets the same pair of fields as the command screen, for CommandSendActivity: the DeviceApi goes
 * into repository and the SessionManager into dataStore, both assigned without validation.
 */
package app.map;

import com.obrefen.gpsapp.ui.actmap.CommandSendActivity;

import app.api.DeviceApi;
import app.session.SessionManager;

public final class CommandSendActivityInjector {
    public static void injectRepository(CommandSendActivity instance, DeviceApi repository) {
        instance.repository = repository;
    }

    public static void injectDataStore(CommandSendActivity instance, SessionManager dataStore) {
        instance.dataStore = dataStore;
    }
}
