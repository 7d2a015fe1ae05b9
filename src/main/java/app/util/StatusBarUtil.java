/*
 * Adjusts an Activity's status bar: whether content lays out beneath it, its icon shade, its color
 * and its pixel height. Each setter branches on API level. Newer versions use decor-view system UI
 * flags; KitKat uses window attribute flags or a placeholder view; older versions get no change.
 * setStatusBarColor relies on getStatusBarHeight to recognize that placeholder view.
 */
package app.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * 状态栏工具类
 */

public class StatusBarUtil {
    /**
     * Fallback color, used only on the KitKat path of setStatusBarColor when the caller passes -1.
     */
    public static final int maskColor = Color.parseColor("#20000000");

    /**
     * 设置全屏view与状态栏重合
     *
     * @param fullscreen true设置全屏效果
     */
    public static void setStatusBarFullscreen(final Activity activity, boolean fullscreen) {
        // Delegates with layoutHideNavigation false, so the navigation-bar layout flag is never
        // touched from here.
        setStatusBarFullscreenMode(activity, fullscreen, false);
    }

    /**
     * 设置全屏view与状态栏重合
     *
     * @param fullscreen           是否全屏
     * @param layoutHideNavigation 布局是否延伸到导航栏区域
     */
    public static void setStatusBarFullscreenMode(final Activity activity, boolean fullscreen, boolean layoutHideNavigation) {
        int apiVersion = Build.VERSION.SDK_INT;
        // The flags are read, changed and written back, so unrelated bits such as the
        // light-status-bar flag survive.
        if (apiVersion >= Build.VERSION_CODES.LOLLIPOP) {
            View view = activity.getWindow().getDecorView();
            int systemUiVisibility = view.getSystemUiVisibility();
            if (fullscreen) {
                // LAYOUT_FULLSCREEN lets content draw under the status bar, and LAYOUT_STABLE
                // keeps the reported insets steady while bars show or hide.
                systemUiVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                if (layoutHideNavigation) {
                    systemUiVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
                }
            } else {
                systemUiVisibility &= ~View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                systemUiVisibility &= ~View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                // The navigation flag is cleared only when layoutHideNavigation is true; a false
                // argument leaves it as it was.
                if (layoutHideNavigation) {
                    systemUiVisibility &= ~View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
                }
            }
            view.setSystemUiVisibility(systemUiVisibility);
        } else if (apiVersion >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
            if (fullscreen) {
                attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            } else {
                attributes.flags &= (~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            // Changes to the copied attributes apply only once they are written back here.
            activity.getWindow().setAttributes(attributes);
        }
    }

    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        // Looks up the framework dimension by name. getIdentifier returns 0 when it is absent, and
        // the method then reports a height of 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }


    /**
     * 设置状态栏图标颜色 light==true=黑色
     */
    public static void setLightStatusBar(Activity activity, boolean light) {
        // Dark status-bar icons need API 23; below that the call changes nothing. Other flag bits
        // are preserved in both branches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            if (light) {
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR));
            }
        }
    }

    @TargetApi(21)
    public static void setStatusBarColor(Activity activity, int statusColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // -1 means keep the current color. Because -1 equals opaque white (0xFFFFFFFF), white
            // cannot be set through this method.
            if (statusColor != -1) {
                activity.getWindow().setStatusBarColor(statusColor);
            }
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) return;
        int color = maskColor;

        // KitKat has no status-bar color API, so the color is painted onto a view placed inside
        // the content root.
        ViewGroup contentView = activity.findViewById(android.R.id.content);
        if (statusColor != -1) {
            color = statusColor;
        }

        View statusBarView = contentView.getChildAt(0);
        // 首个子view高度与状态栏一致时视为状态栏占位view
        if (statusBarView != null && statusBarView.getMeasuredHeight() == getStatusBarHeight(activity)) {
            statusBarView.setBackgroundColor(color);
            return;
        }
    }
}
