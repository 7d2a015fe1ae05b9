/*
 * Three independent setters fill SelectCars2MapActivity: the Context goes into context, a
 * DeviceApi into repository and a SessionManager into featureManager. Each writes only its own
 * field and stores null unchanged.
 */
package app.map;

import android.content.Context;

import com.obrefen.gpsapp.ui.actmap.SelectCars2MapActivity;

import app.api.DeviceApi;
import app.session.SessionManager;

public final class SelectCars2MapActivityInjector {
    public static void injectContext(SelectCars2MapActivity instance, Context context) {
        instance.context = context;
    }

    public static void injectRepository(SelectCars2MapActivity instance, DeviceApi repository) {
        instance.repository = repository;
    }

    public static void injectFeatureManager(SelectCars2MapActivity instance, SessionManager featureManager) {
        instance.featureManager = featureManager;
    }
}
