/*
 * Geometry and hashing helpers for a lock-pattern view. patternToHash writes the index of each
 * cell, in drawing order, as one byte and digests those bytes with SHA-1. checkPattern compares a
 * stored hash with the hash of a drawn pattern. The remaining methods measure distances, angles
 * and circle hits from touch coordinates.
 */
package app.security.pattern;

import com.obrefen.common.lockpattern.widget.LockPatternView;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;

public class LockPatternUtil {
    /**
     * Adds offset to both coordinate differences before measuring. Only points strictly inside
     * count: a point exactly r away returns false.
     */
    public static boolean isInCircle(float x, float y, float r, float cirX, float cirY, float offset) {
        float dX = x - cirX + offset;
        float dY = y - cirY + offset;

        double distance = Math.sqrt(dX * dX + dY * dY);
        if (distance < r) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean checkPattern(List<LockPatternView.Cell> pattern, byte[] patternHash) {
        if (pattern == null || patternHash == null) {
            return false;
        } else {
            // Arrays.equals compares element by element, so the same cells in a different order do
            // not match.
            return Arrays.equals(patternHash, patternToHash(pattern));
        }
    }

    public static float angleX(float x1, float y1, float x2, float y2, float distance) {
        // Angle in degrees between the segment and the x axis; distance must be the segment's
        // length so the ratio stays within -1..1. Example: (0,0) to (0,5) with distance 5 gives
        // acos(0), which is 90. A distance of 0 yields NaN.
        return (float) Math.toDegrees(Math.acos((x2 - x1) / distance));
    }

    public static float angleY(float x1, float y1, float x2, float y2, float distance) {
        // Same as angleX, measured against the y axis: (0,0) to (0,5) with distance 5 gives
        // acos(1), which is 0.
        return (float) Math.toDegrees(Math.acos((y2 - y1) / distance));
    }

    public static float distance(float x1, float y1, float x2, float y2){
        return (float) Math.sqrt((x1-x2)*(x1-x2)+(y1-y2)*(y1-y2));
    }

    public static byte[] patternToHash(List<LockPatternView.Cell> pattern) {
        if (pattern == null) {
            // A null pattern gives a null hash, which checkPattern also treats as a mismatch.
            return null;
        }

        final int patternSize = pattern.size();

        byte[] res = new byte[patternSize];
        for (int i = 0; i < patternSize; i++) {
            LockPatternView.Cell cell = pattern.get(i);
            // The cell index is narrowed to a byte, and position i in the array keeps the drawing
            // order.
            res[i] = (byte) (cell.getIndex() );
        }
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            byte[] hash = md.digest(res);
            return hash;
        } catch (NoSuchAlgorithmException nsa) {

            nsa.printStackTrace();
        }
        // Reached only when SHA-1 is unavailable; the raw index bytes are then returned instead of
        // a digest.
        return res;
    }
}
