package app.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Map;

/**
 * Preference store of the program (Prefser style): the types PreferencesStore registers are kept
 * natively, any other object as JSON through Gson.
 */
public class LocationSender {
    public final SharedPreferences preferences;
    public final Map<Class<?>, ValueAdapter<?>> adapters;
    public final JsonConverter jsonConverter = new GsonConverter();

    public LocationSender(Context context) {
        this(PreferenceManager.getDefaultSharedPreferences(context));
    }

    public LocationSender(SharedPreferences preferences) {
        Preconditions.checkNotNull(preferences, "preferences == null");
        this.preferences = preferences;
        this.adapters = new PreferencesStore(preferences, preferences.edit()).getTypeAdapters();
    }

    public boolean contains(String key) {
        return preferences.contains(key);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key, Class<T> classOfT, T defaultValue) {
        Preconditions.checkNotNull(key, "key == null");
        Preconditions.checkNotNull(classOfT, "classOfT == null");
        if (!contains(key)) {
            return defaultValue;
        }
        ValueAdapter<T> adapter = (ValueAdapter<T>) adapters.get(classOfT);
        if (adapter != null) {
            return adapter.read(key, defaultValue);
        }
        T value = jsonConverter.fromJson(preferences.getString(key, null), TypeToken.fromClass(classOfT).getType());
        return value == null ? defaultValue : value;
    }

    @SuppressWarnings("unchecked")
    public <T> void put(String key, T value) {
        Preconditions.checkNotNull(key, "key == null");
        Preconditions.checkNotNull(value, "value == null");
        ValueAdapter<T> adapter = (ValueAdapter<T>) adapters.get(value.getClass());
        if (adapter != null) {
            adapter.write(key, value);
        } else {
            preferences.edit().putString(key, jsonConverter.toJson(value, value.getClass())).apply();
        }
    }

    public void remove(String key) {
        Preconditions.checkNotNull(key, "key == null");
        preferences.edit().remove(key).apply();
    }
}
