/*
 * Stores the given DeviceApi in GpsEventsActivity's alarmService field without checking it.
 */
package app.map;

import com.obrefen.gpsapp.ui.actmap.GpsEventsActivity;

import app.api.DeviceApi;

public final class GpsEventsActivityInjector {
    public static void injectAlarmService(GpsEventsActivity instance, DeviceApi alarmService) {
        instance.alarmService = alarmService;
    }
}
