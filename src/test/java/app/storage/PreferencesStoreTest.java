package app.storage;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreferencesStoreTest {

	@SuppressWarnings("unchecked")
	private static <T> ValueAdapter<T> adapter(PreferencesStore store, Class<T> type) {
		return (ValueAdapter<T>) store.getTypeAdapters().get(type);
	}

	@Test
	public void typedValuesRoundTripAndDefaultsApply() {
		SharedPreferences prefs = RuntimeEnvironment.getApplication()
				.getSharedPreferences("test", Context.MODE_PRIVATE);
		PreferencesStore store = new PreferencesStore(prefs, prefs.edit());

		adapter(store, Integer.class).write("test_server_no", 2);
		adapter(store, Double.class).write("lat", 22.5);
		adapter(store, String.class).write("token", "abc");

		assertEquals(Integer.valueOf(2), adapter(store, Integer.class).read("test_server_no", 0));
		assertEquals(22.5, adapter(store, Double.class).read("lat", 0d), 0);
		assertEquals("abc", adapter(store, String.class).read("token", null));
		assertEquals(Boolean.TRUE, adapter(store, Boolean.class).read("missing", true));
	}
}
