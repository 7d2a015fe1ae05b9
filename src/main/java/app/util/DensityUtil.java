/*
 * Converts dp to pixels and reads the screen width and size from display metrics. Methods that
 * take a Context use that context's resources; the others use Resources.getSystem().
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;

/**
 * dp和px之间的转换
 */
public class DensityUtil {

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5, which becomes 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dpToPx(Context context, float dpValue) {
        return dp2px(context, dpValue);
    }

    /** dp to px with the system's density, for callers without a Context */
    public static int dpToPx(float dpValue) {
        // Same rounding, but with the system resources' density, for code that has no Context.
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return getScreenSize(context).x;
    }

    public static int getScreenWidth() {
        // Width in pixels from the system display metrics.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static Point getScreenSize(Context context) {
        // Both values are in pixels as reported by the context's display metrics.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }
}
