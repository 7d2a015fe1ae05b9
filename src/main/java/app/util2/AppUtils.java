/*
 * Static helpers that convert BD-09 coordinates to GCJ-02, format mileage and timestamps, check
 * the locale and installed packages, place a compound drawable on a TextView, convert dp to px,
 * round decimals and read the screen size. The methods share no state of their own.
 * transformCoordinate uses roundDecimal for its six-decimal output, and setTextWithDrawable and
 * setDrawable both delegate to applyCompoundDrawable. isChineseLocale reads the static
 * MapSettings.language field.
 */
package app.util2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.TextView;

import app.gps.cache.MapSettings;

import com.obrefen.gpsapp.R;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AppUtils {

    /**
     * 百度坐标系(BD-09)转换为火星坐标系(GCJ-02)
     */
    public static double[] transformCoordinate(double y, double x) {
        // Scaled constant for the small sin and cos correction terms below; the result array is
        // ordered {lng, lat}.
        double pi = 3.14159265358979324 * 3000.0 / 180.0;
        double z, theta, lng, lat;
        // Removes the fixed BD-09 offset before the point is converted to its polar form z and
        // theta.
        x -= 0.0065;
        y -= 0.0060;
        z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * pi);
        theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * pi);
        // Both outputs are rounded HALF_UP to six decimal places by roundDecimal.
        lng = roundDecimal(6, z * Math.sin(theta));
        lat = roundDecimal(6, z * Math.cos(theta));
        return new double[]{lng, lat};
    }

    public static String formatMileage(Context context, int mileage) {
        Resources res = context.getResources();
        // Values below 1000 use the metre format; from 1000 up the value is divided by 1000.0f, so
        // 2350 is passed to the kilometre format as 2.35.
        if (mileage < 1000)
            return String.format(res.getString(R.string.mileage_metre), mileage);
        else
            return String.format(res.getString(R.string.mileage_kilometre), mileage / 1000.0f);
    }

    public static boolean isChineseLocale() {
        // A null language yields false instead of throwing.
        return MapSettings.language != null && MapSettings.language.equals("zh-CN");
    }

    /**
     * APP是否安装
     **/
    public static boolean isPackageInstalled(Context context, String pkgName) {
        // Null or empty names return false before any PackageManager call.
        if (TextUtils.isEmpty(pkgName)) {
            return false;
        }

        // Three lookups run in turn, and each is reached only when the one before throws
        // NameNotFoundException: package info, then application info including uninstalled
        // packages, then activities that handle ACTION_VIEW for that package.
        try {
            return context.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_GIDS) != null;
        } catch (PackageManager.NameNotFoundException ex) {
            try {
                return context.getPackageManager().getApplicationInfo(pkgName, PackageManager.GET_UNINSTALLED_PACKAGES) != null;
            } catch (PackageManager.NameNotFoundException nameNotFoundException) {
                try {
                    Intent it = new Intent(Intent.ACTION_VIEW);
                    it.setPackage(pkgName);
                    List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(it, PackageManager.MATCH_DEFAULT_ONLY);
                    return resolveInfos != null && !resolveInfos.isEmpty();
                } catch (Exception e) {
                    // NOP
                }
                // Reached when the intent query throws; any failure there counts as not installed.
                return false;
            }
        }
    }

    public static String formatDateTime(long time) {
        // A new formatter is built on each call with the default locale and time zone; the output
        // has no year.
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm:ss");
        return formatter.format(new Date(time));
    }

    /**
     * rotate: 0 左, 1 上, 2 右, 3 下, 4 清除
     */
    public static void applyCompoundDrawable(
            Context context,
            TextView textView,
            int resId,
            String resText,
            int rotate,
            boolean changeText) {

        if (textView == null) {
            return;
        }
        if (changeText) {
            textView.setText(resText);
        }
        // The drawable stays null when resId is not positive, so the chosen side is cleared.
        Drawable readily = null;
        if (resId > 0) {
            readily = context.getResources().getDrawable(resId);
            // setCompoundDrawables draws nothing without bounds, so the drawable's minimum size is
            // used.
            readily.setBounds(
                    0, 0,
                    readily.getMinimumWidth(),
                    readily.getMinimumHeight());
        }
        // The drawable goes on the chosen side only and the other three sides are set to null;
        // values outside 0 to 4 leave the TextView's drawables unchanged.
        switch (rotate) {
            case 0:
                textView.setCompoundDrawables(readily, null, null, null);
                break;
            case 1:
                textView.setCompoundDrawables(null, readily, null, null);
                break;
            case 2:
                textView.setCompoundDrawables(null, null, readily, null);
                break;
            case 3:
                textView.setCompoundDrawables(null, null, null, readily);
                break;
            case 4:
                textView.setCompoundDrawables(null, null, null, null);
                break;
            default:
                break;
        }
    }

    /**
     * 设置TEXT 的Compound Drawable
     */
    public static void setTextWithDrawable(
            Context context,
            TextView textView,
            int resId,
            String resText,
            int rotate) {

        applyCompoundDrawable(context, textView, resId, resText, rotate, true);
    }

    /**
     * 设置TEXT 的Compound Drawable
     */
    public static void setDrawable(
            Context context,
            TextView textView,
            int resId, int rotate) {

        // changeText is false, so the empty text is never applied and the current text stays.
        applyCompoundDrawable(context, textView, resId, "", rotate, false);
    }

    /**
     * dip->px
     */
    public static int dpToPx(Context context, final int dp) {
        float scale;
        try {
            // If the resources cannot be read, dp is returned unscaled.
            scale = context.getResources().getDisplayMetrics().density;
        } catch (Exception e) {
            return dp;
        }
        // Adding or subtracting 0.5 before truncation rounds half away from zero: 3 dp at density
        // 1.5 gives (int) 5.0 = 5, and -3 dp gives -5.
        return (int) ((dp >= 0 ? 1 : -1) * 0.5f + (dp * scale));
    }

    public static double roundDecimal(int precision, double value) {
        // new BigDecimal(double) keeps the exact binary value, so 0.125, which is exact in binary,
        // becomes 0.13 at precision 2.
        return new BigDecimal(value).setScale(precision, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static Point getScreenSize(Context context) {
        // The width and height in pixels from the resources' display metrics are copied into a new
        // Point.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        Point size = new Point();
        size.x = dm.widthPixels;
        size.y = dm.heightPixels;
        return size;
    }
}
