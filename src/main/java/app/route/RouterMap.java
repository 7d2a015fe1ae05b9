package app.route;

import com.alibaba.android.arouter.core.LogisticsCenter;

import java.lang.reflect.Method;

/**
 * What the arouter-register build plugin writes into LogisticsCenter.loadRouterMap: registers the
 * generated route, interceptor and provider classes by name, so routes load without scanning an
 * installed APK's dex files (a build without that plugin, or a host without an APK). Run before
 * ARouter.init.
 */
public final class RouterMap {
    public static void load() {
        try {
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String name : new String[]{"Root$$arouterapi", "Providers$$arouterapi", "Root$$app", "Interceptors$$app"}) {
                register.invoke(null, "com.alibaba.android.arouter.routes.ARouter$$" + name);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
