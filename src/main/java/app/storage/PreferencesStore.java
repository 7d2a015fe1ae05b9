/*
 * Builds a map from boxed value classes to adapters that read and write SharedPreferences entries
 * of those types. The constructor fills the map once through registerAdapters. Callers then look
 * an adapter up by class and call read or write with a key. Every write goes through the one
 * shared editor and is applied straight away.
 */
package app.storage;

import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Provides type adapters backed by {@link SharedPreferences}.
 */

public class PreferencesStore implements AdapterProvider {
	public final SharedPreferences preferences;
	public final SharedPreferences.Editor editor;
	public final Map<Class<?>, ValueAdapter<?>> adapters;

	public PreferencesStore(SharedPreferences preferences, SharedPreferences.Editor editor) {
		// The map must exist before registerAdapters runs, because each register method puts into
		// it.
		adapters = new HashMap<>();
		Preconditions.checkNotNull(preferences, "preferences == null");
		Preconditions.checkNotNull(editor, "editor == null");
		this.preferences = preferences;
		this.editor = editor;
		registerAdapters();
	}

	@Override
	public Map<Class<?>, ValueAdapter<?>> getTypeAdapters() {
		// Returns the live map, so entries callers put into it change the adapters this store
		// hands out.
		return adapters;
	}

	public final void registerAdapters() {
		// boolean
		registerBoolean();
		// float
		registerFloat();

		// integer
		registerInteger();

		// long
		registerLong();

		// double
		// NOTE: SharedPreferences has no double type, so the value is stored as a string
		registerDouble();

		// string
		registerString();
	}

	public final void registerBoolean() {
		adapters.put(Boolean.class,
			new ValueAdapter<Boolean>() {
				@Override
				public Boolean read(String key, Boolean defaultValue) {
					// A null defaultValue is unboxed here and throws NullPointerException; the
					// same holds for the float, int and long adapters.
					return preferences.getBoolean(key, defaultValue);
				}
				@Override
				public void write(String key, Boolean value) {
					editor.putBoolean(key, value).apply();
				}
			});
	}

	public final void registerDouble() {
		adapters.put(Double.class,
			new ValueAdapter<Double>() {
				@Override
				public Double read(String key, Double defaultValue) {
					// Doubles live as strings: write(k, 2.5) stores "2.5" and read parses it back
					// to 2.5. The default is stringified too, so a missing key with default 1.0
					// yields 1.0, while a null default becomes "null" and fails to parse.
					return Double.valueOf(preferences.getString(key, String.valueOf(defaultValue)));
				}

				@Override
				public void write(String key, Double value) {
					editor.putString(key, String.valueOf(value)).apply();
				}
			});
	}

	public final void registerFloat() {
		adapters.put(Float.class,
			new ValueAdapter<Float>() {
				@Override
				public Float read(String key, Float defaultValue) {
					return preferences.getFloat(key, defaultValue);
				}

				@Override
				public void write(String key, Float value) {
					editor.putFloat(key, value).apply();
				}
			});
	}
	
	public final void registerInteger() {
		adapters.put(Integer.class,
			new ValueAdapter<Integer>() {
				@Override
				public Integer read(String key, Integer defaultValue) {
					return preferences.getInt(key, defaultValue);
				}

				@Override
				public void write(String key, Integer value) {
					editor.putInt(key, value).apply();
				}
			});
	}

	public final void registerLong() {
		adapters.put(Long.class,
			new ValueAdapter<Long>() {
				@Override public Long read(String key, Long defaultValue) {
					return preferences.getLong(key, defaultValue);
				}

				@Override public void write(String key, Long value) {
					editor.putLong(key, value).apply();
				}
			});
	}

	public final void registerString() {
		adapters.put(String.class,
			new ValueAdapter<String>() {
				@Override
				public String read(String key, String defaultValue) {
					return preferences.getString(key, defaultValue);
				}

				@Override
				public void write(String key, String value) {
					editor.putString(key, value).apply();
				}
			});
	}

}
