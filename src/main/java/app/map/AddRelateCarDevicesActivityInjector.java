/*
 * Sets AddRelateCarDevicesActivity's relateApi to the given DeviceApi, storing a null argument
 * unchanged.
 */
package app.map;

import com.obrefen.gpsapp.ui.actmap.AddRelateCarDevicesActivity;

import app.api.DeviceApi;

public final class AddRelateCarDevicesActivityInjector {
    public static void injectRelateApi(AddRelateCarDevicesActivity instance, DeviceApi relateApi) {
        instance.relateApi = relateApi;
    }
}
