/*
 * Three static setters store a DepartmentApi, DeviceApi and LocationSender into AllListActivity
 * fields; each is independent, so callers may apply them in any order.
 */
package app.ui.devicelist;

import app.api.DepartmentApi;
import app.api.DeviceApi;
import app.storage.LocationSender;

import com.quavivio.app.all.ui.carlist.AllListActivity;

public final class AllListInjector {
    public static void setPresenter(AllListActivity activity, DepartmentApi mapApi) {
        activity.accountApi = mapApi;
    }

    public static void setDeviceController(AllListActivity activity, DeviceApi deviceApi) {
        activity.deviceApi = deviceApi;
    }

    public static void setMapController(AllListActivity activity, LocationSender locationSender) {
        activity.preferenceStore = locationSender;
    }
}
