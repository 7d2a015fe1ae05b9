/*
 * Three independent setters fill CarsTravelActivity: trackRepository gets a DeviceApi, mapHelper a
 * SessionManager and trackViewModel a UserSession. Rely on each field's type rather than its name.
 */
package app.map;

import com.obrefen.gpsapp.ui.actmap.CarsTravelActivity;

import app.api.DeviceApi;
import app.session.SessionManager;
import app.user.session.UserSession;

public final class CarsTravelActivityInjector {
    public static void injectTrackRepository(CarsTravelActivity instance, DeviceApi trackRepository) {
        instance.trackRepository = trackRepository;
    }

    public static void injectMapHelper(CarsTravelActivity instance, SessionManager mapHelper) {
        instance.mapHelper = mapHelper;
    }

    public static void injectTrackViewModel(CarsTravelActivity instance, UserSession trackViewModel) {
        instance.trackViewModel = trackViewModel;
    }
}
