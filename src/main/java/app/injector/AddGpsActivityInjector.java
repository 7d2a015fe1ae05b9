/*
 * Writes the three AddGpsActivity dependencies through separate static setters, with no checks.
 * The SessionManager is stored in the field called repository, so go by the field's type, not its
 * name.
 */
package app.injector;

import com.obrefen.gpsapp.ui.activity.AddGpsActivity;

import app.api.DeviceApi;
import app.api.ProductApi;
import app.session.SessionManager;

public final class AddGpsActivityInjector {
    public static void injectGpsApi(AddGpsActivity instance, DeviceApi gpsApi) {
        instance.gpsApi = gpsApi;
    }

    public static void injectRepository(AddGpsActivity instance, SessionManager repository) {
        instance.repository = repository;
    }

    public static void injectProductApi(AddGpsActivity instance, ProductApi productApi) {
        instance.productApi = productApi;
    }
}
