package app.gps.tracking;

import com.obrefen.gpsapp.service.GpsService;

import app.session.SessionManager;
import app.storage.LocationSender;

public final class GpsServiceBinder {

    /**
     * connect() reads the device id from this appConfig field.
     */
    public static void setLocationCallback(GpsService service, SessionManager callback) {
        service.appConfig = callback;
    }

    /**
     * The token and REPORT_STATUS flag are read from this locationSource field.
     */
    public static void setLocationSender(GpsService service, LocationSender sender) {
        service.locationSource = sender;
    }

}
