/*
 * Hands a DeviceApi to a DistanceStatisticsActivity by writing it straight into its service field.
 */
package app.ui.detail;

import app.api.DeviceApi;

import com.quavivio.app.all.ui.detail.DistanceStatisticsActivity;

public final class DistanceStatisticsInjector {
    public static void setPresenter(DistanceStatisticsActivity activity, DeviceApi deviceApi) {
        activity.service = deviceApi;
    }
}
