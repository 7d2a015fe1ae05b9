package app.gps.core.common.util;

import com.quavivio.app.all.model.bean.DeviceInfo;

/**
 * Heading of a device's marker on the map.
 */
public final class AngleUtils {

    /** Vehicle trackers report a course, so their marker turns with it; Wi-Fi (personal) trackers keep it upright. */
    public static boolean shouldRotate(DeviceInfo device) {
        return device != null && !device.isWifiDevice();
    }

    /**
     * The course between two headings (degrees) at the given fraction, turning the short way round:
     * from 350 to 10 at 0.5 gives 0.
     */
    public static int interpolateAngle(int from, int to, double fraction) {
        int diff = ((to - from) % 360 + 540) % 360 - 180;
        return (int) Math.round(from + diff * fraction + 360) % 360;
    }
}
