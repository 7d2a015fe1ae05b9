/*
 * Fills three ManagePersonActivity fields from separate static setters. The SessionManager goes
 * into the field named dividerHelper, so that field's type, not its name, says what it holds.
 */
package app.injector;

import com.obrefen.gpsapp.ui.activity.ManagePersonActivity;

import app.api.DeviceApi;
import app.api.ProductApi;
import app.session.SessionManager;

public final class ManagePersonActivityInjector {
    public static void injectGpsApi(ManagePersonActivity instance, DeviceApi gpsApi) {
        instance.gpsApi = gpsApi;
    }

    public static void injectDividerHelper(ManagePersonActivity instance, SessionManager dividerHelper) {
        instance.dividerHelper = dividerHelper;
    }

    public static void injectProductApi(ManagePersonActivity instance, ProductApi productApi) {
        instance.productApi = productApi;
    }
}
