package app.device.map;

/**
 * Receives the device state query of MainMapActivity.clearDeviceMode for its activity.
 */
public final class MainStateCallback implements MainMapActivity.StateCallback {
    public final MainMapActivity activity;

    public MainStateCallback(MainMapActivity activity) {
        this.activity = activity;
    }
}
