package app.gps.cache;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obrefen.gpsapp.R;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Map settings kept in the preferences "map_settings" (map type 1 AMap / 2 Baidu, coordinate type,
 * view radius, device search history), and the opener of the main screen (/gps/main).
 */
public class MapSettings {
    public static final String PATH_MAIN = "/gps/main";
    /** Language tag of the app, e.g. "zh-CN"; set by getInstance. */
    public static String language;
    private static MapSettings instance;
    private final SharedPreferences prefs;

    private MapSettings(Context context) {
        prefs = context.getSharedPreferences("map_settings", Context.MODE_PRIVATE);
    }

    public static synchronized MapSettings getInstance(Context context) {
        if (instance == null) {
            instance = new MapSettings(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        language = locale.getLanguage() + "-" + locale.getCountry();
        return instance;
    }

    /** Opens the main screen, bringing an open one to the top instead of stacking another. */
    public void start(Context context, NavigationCallback callback) {
        ARouter.getInstance().build(PATH_MAIN)
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .navigation(context, callback);
    }

    /** Opens the main screen again after the session changed (login); an open one gets onNewIntent. */
    public void refresh(Context context, NavigationCallback callback) {
        start(context, callback);
    }

    public int getMapType() {
        return prefs.getInt("map_type", 1);
    }

    /** The coordinate type setting that the map screens read before converting device positions (0 by default). */
    public int getCoordType() {
        return prefs.getInt("coord_type", 0);
    }

    /** Radius in metres shown around a fence. */
    public int getRadius() {
        return prefs.getInt("radius", 1000);
    }

    public int getNormalIcon() {
        return R.drawable.nav_more_map_normal_rcn;
    }

    public int getPressIcon() {
        return R.drawable.nav_more_map_press_rcn;
    }

    /** The track playback screen of the map in use. */
    public Intent createIntent(Context context) {
        return new Intent().setClassName(context, getMapType() == 1
                ? "com.quavivio.app.all.ui.history.AMapHistoryActivity" : "com.quavivio.app.all.ui.history.BMapHistoryActivity");
    }

    public ArrayList<String> getSearchHistory() {
        ArrayList<String> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(prefs.getString("search_history", "[]"));
            for (int i = 0; i < array.length(); i++) list.add(array.getString(i));
        } catch (JSONException e) {
            prefs.edit().remove("search_history").apply();
        }
        return list;
    }

    public void saveSearchHistory(List<String> history) {
        prefs.edit().putString("search_history", new JSONArray(history).toString()).apply();
    }
}
