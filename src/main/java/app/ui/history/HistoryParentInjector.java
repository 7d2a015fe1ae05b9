package app.ui.history;

import app.api.DeviceApi;
import com.quavivio.app.all.ui.history.HistoryParentActivity;

public final class HistoryParentInjector {
    public static void setDeviceApi(HistoryParentActivity activity, DeviceApi deviceApi) {
        activity.deviceApi = deviceApi;
    }
}
