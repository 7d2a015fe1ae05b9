package testing;

import com.obrefen.gpsapp.Gps180App;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The host's part for tests (robolectric.properties names it): Robolectric makes a new Application for each
 * test in one class loader, while ARouter keeps its first Application in static fields and initialises once.
 * This clears that state, then runs the real Gps180App.
 */
public class TestApp extends Gps180App {
    @Override
    public void onCreate() {
        try {
            for (String name : new String[]{"com.alibaba.android.arouter.launcher.ARouter", "com.alibaba.android.arouter.launcher._ARouter"}) {
                Field hasInit = Class.forName(name).getDeclaredField("hasInit");
                hasInit.setAccessible(true);
                hasInit.setBoolean(null, false);
            }
            Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
            clear.setAccessible(true);
            clear.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
