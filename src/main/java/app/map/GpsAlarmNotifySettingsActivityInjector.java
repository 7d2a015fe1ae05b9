/*
 * Assigns the DeviceApi to GpsAlarmNotifySettingsActivity's repository field; null is stored as
 * is.
 */
package app.map;

import com.obrefen.gpsapp.ui.actmap.GpsAlarmNotifySettingsActivity;

import app.api.DeviceApi;

public final class GpsAlarmNotifySettingsActivityInjector {
    public static void injectRepository(GpsAlarmNotifySettingsActivity instance, DeviceApi repository) {
        instance.repository = repository;
    }
}
