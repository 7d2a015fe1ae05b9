/*
 * Sets GpsStatisticActivity's statisticService to the given DeviceApi; a null argument is stored
 * unchanged.
 */
package app.map;

import com.obrefen.gpsapp.ui.actmap.GpsStatisticActivity;

import app.api.DeviceApi;

public final class GpsStatisticActivityInjector {
    public static void injectStatisticService(GpsStatisticActivity instance, DeviceApi statisticService) {
        instance.statisticService = statisticService;
    }
}
