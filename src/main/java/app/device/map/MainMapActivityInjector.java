package app.device.map;

import app.api.DepartmentApi;
import app.api.DeviceApi;
import app.storage.LocationSender;

public final class MainMapActivityInjector {
    public static void injectDeviceApi(MainMapActivity instance, DeviceApi deviceApi) {
        instance.dataRepo = deviceApi;
    }

    public static void injectDepartmentApi(MainMapActivity instance, DepartmentApi departmentApi) {
        instance.deviceRepo = departmentApi;
    }

    public static void injectLocationSender(MainMapActivity instance, LocationSender locationSender) {
        instance.prefs = locationSender;
    }
}
