package device.model;

/**
 * Last reported position of a device, as text (DeviceManager.deviceStates, keyed by plate).
 */
public class DeviceState {
    public String latitude;
    public String longitude;

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
