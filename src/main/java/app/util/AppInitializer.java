package app.util;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

/**
 * Hands the application to the utility library (toasts, app info) before a screen uses it.
 */
public final class AppInitializer {
    public static void init(Application app) {
        Utils.init(app);
    }
}
