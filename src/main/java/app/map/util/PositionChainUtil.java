/*
 * Finds track points by id in a map and counts the parent links between a point and a root whose
 * parent key is "0".
 */
package app.map.util;

import android.util.Log;

import app.device.model.TrackPoint2;

import java.util.HashMap;

public class PositionChainUtil {

    public static TrackPoint2 findPosition(String id, HashMap<String, TrackPoint2> hashMap) {
        if (hashMap.containsKey(id)) {
            return hashMap.get(id);
        } else {
            Log.e("PositionChainUtil", "ID:" + id);
            return null;
        }
    }

    // 沿父节点链向上计数，父 ID 为 "0" 时到达根
    public static int countDepth(TrackPoint2 trackPoint, HashMap<String, TrackPoint2> hashMap) {
        if ("0".equals(trackPoint.getParentKey())) {
            return 0;
        } else {
            // Adds one per ancestor; for example, point, then parent, then root gives 2. A missing
            // parent id logs an error and returns null, and the next getParentKey call throws
            // NullPointerException.
            return 1 + countDepth(findPosition(trackPoint.getParentKey(), hashMap), hashMap);
        }
    }
}
