/*
 * Hands a DeviceApi to a DeviceDetailInfoActivity by writing it into its service field.
 */
package app.ui.detail;

import app.api.DeviceApi;

import com.quavivio.app.all.ui.detail.DeviceDetailInfoActivity;

public final class DeviceDetailInjector {
    public static void setPresenter(DeviceDetailInfoActivity activity, DeviceApi deviceApi) {
        activity.service = deviceApi;
    }
}
