/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package device.misc;

public class DeviceFlagD {
}
