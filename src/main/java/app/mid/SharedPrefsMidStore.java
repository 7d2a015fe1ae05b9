/*
 * MID store backed by the app's default SharedPreferences, with no permission check, so it is the
 * one store whose isSupported always returns true.
 */
package app.mid;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

public final class SharedPrefsMidStore extends MidStore {

	public SharedPrefsMidStore(Context context) {
		super(context);
	}

	@Override
	public final boolean isSupported() {
		return true;
	}

	@Override
	public final void write(String value) {
		synchronized (this) {
			Log.i("MID", "write mid to sharedPreferences");
			SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(this.context);
			SharedPreferences.Editor editor = p.edit();
			editor.putString(MidUtils.decode(""), value);
			// commit writes synchronously before returning, so a load right after updateMid sees
			// the new value.
			editor.commit();
		}
	}

	@Override
	public final String read() {
		synchronized (this) {
			Log.i("MID", "read mid from sharedPreferences");
			SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(this.context);
			// Returns null when nothing has been saved under the key.
			return p.getString(MidUtils.decode(""), null);
		}
	}
}
