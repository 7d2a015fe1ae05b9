/*
 * Eight static setters fill Cars2MapActivity's fields one at a time, so the dependencies can be
 * set in any order and a repeated call replaces the earlier value. Several names do not match the
 * stored types: apiService holds a DeviceApi, deviceService a UserMessageApi, userSession a
 * SessionManager and statusRepository a DepartmentApi.
 */
package app.map;

import android.content.Context;

import com.obrefen.gpsapp.ui.actmap.Cars2MapActivity;

import app.api.ApiMarker;
import app.api.DepartmentApi;
import app.api.DeviceApi;
import app.api.UserMessageApi;
import app.session.SessionManager;
import app.storage.LocationSender;
import app.user.session.UserSession;

public final class Cars2MapActivityInjector {
    public static void injectMapRepository(Cars2MapActivity instance, ApiMarker mapRepository) {
        instance.mapRepository = mapRepository;
    }

    public static void injectContext(Cars2MapActivity instance, Context context) {
        instance.context = context;
    }

    public static void injectStatusRepository(Cars2MapActivity instance, DepartmentApi statusRepository) {
        instance.statusRepository = statusRepository;
    }

    public static void injectApiService(Cars2MapActivity instance, DeviceApi apiService) {
        instance.apiService = apiService;
    }

    public static void injectUserSession(Cars2MapActivity instance, SessionManager userSession) {
        instance.userSession = userSession;
    }

    public static void injectDeviceService(Cars2MapActivity instance, UserMessageApi deviceService) {
        instance.deviceService = deviceService;
    }

    public static void injectLocationSender(Cars2MapActivity instance, LocationSender locationSender) {
        instance.locationSender = locationSender;
    }

    /**
     * vehicleRepository receives a UserSession rather than a repository type, so code that reads
     * this field gets the session object.
     */
    public static void injectVehicleRepository(Cars2MapActivity instance, UserSession vehicleRepository) {
        instance.vehicleRepository = vehicleRepository;
    }
}
