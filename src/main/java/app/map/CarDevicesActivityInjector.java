/*
 * Assigns the given DeviceApi to CarDevicesActivity's deviceApi field without any null check.
 */
package app.map;

import com.obrefen.gpsapp.ui.actmap.CarDevicesActivity;

import app.api.DeviceApi;

public final class CarDevicesActivityInjector {
    public static void injectDeviceApi(CarDevicesActivity instance, DeviceApi deviceApi) {
        instance.deviceApi = deviceApi;
    }
}
