/*
 * Assigns a DeviceApi to gpsApi and a SessionManager to repository on AddPersonActivity. The two
 * setters are independent and accept null.
 */
package app.injector;

import com.obrefen.gpsapp.ui.activity.AddPersonActivity;

import app.api.DeviceApi;
import app.session.SessionManager;

public final class AddPersonActivityInjector {
    public static void injectGpsApi(AddPersonActivity instance, DeviceApi gpsApi) {
        instance.gpsApi = gpsApi;
    }

    public static void injectRepository(AddPersonActivity instance, SessionManager repository) {
        instance.repository = repository;
    }
}
