package app.device.model;

/**
 * An event of a device pushed by the server (alarm, online/offline, geofence enter/exit,
 * ignition): its type, the device imei and the event's attributes.
 */
public class DeviceEvent extends TypedRecord {
}
