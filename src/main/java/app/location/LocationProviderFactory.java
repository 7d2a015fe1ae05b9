package app.location;

import android.content.Context;

import app.gps.cache.MapSettings;

/**
 * Gives the location provider of the map in use (MapSettings.getMapType(): 1 AMap, else Baidu).
 * init(Context) is called once by the application.
 */
public class LocationProviderFactory {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static LocationProvider getProvider() {
        return MapSettings.getInstance(context).getMapType() == 1
                ? AmapLocationProvider.getInstance(context) : BaiduLocationProvider.getInstance(context);
    }
}
