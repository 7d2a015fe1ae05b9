/*
 * Holds process-wide static state: two DevTypeConstants references that start null, getters on the
 * shared INSTANCE that return them, and two empty string-keyed maps.
 */
package app.gps.cache;

import device.type.DevTypeConstants;

import java.util.HashMap;

public final class CacheHolder {
    public static DevTypeConstants primaryStore = null;
    public static DevTypeConstants secondaryStore = null;
    public static final CacheHolder INSTANCE = new CacheHolder();
    public static final HashMap<String, ?> stringMap = new HashMap<>();
    public static HashMap<String, ?> extraMap = new HashMap<>();

    public final DevTypeConstants getSecondaryStore() {
        return secondaryStore;
    }

    public final DevTypeConstants getPrimaryStore() {
        return primaryStore;
    }
}
