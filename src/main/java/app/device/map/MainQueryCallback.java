package app.device.map;

/**
 * Receives the device mode query of MainMapActivity.loadDeviceMode for its activity.
 */
public final class MainQueryCallback implements MainMapActivity.QueryCallback {
    public final MainMapActivity activity;

    public MainQueryCallback(MainMapActivity activity) {
        this.activity = activity;
    }
}
