/*
 * MID store used only while the app holds WRITE_SETTINGS, passing the encoded value to the g_2
 * helper under a key from MidUtils.decode.
 */
package app.mid;

import android.Manifest;
import android.content.Context;
import android.util.Log;

public final class SettingsMidStore extends MidStore {

	public SettingsMidStore(Context context) {
		super(context);
	}

	@Override
	public final boolean isSupported() {
		return MidUtils.hasPermission(this.context, Manifest.permission.WRITE_SETTINGS);
	}

	@Override
	public final void write(String value) {

		// Locks this store instance, so reads and writes through the same object do not overlap.
		synchronized (this) {
			Log.i("MID", "write mid to Settings.System");
			com.tencent.wxop.stat.common.g_2.a(this.context).a(MidUtils.decode(""), value);
		}
	}

	@Override
	public final String read() {
		synchronized (this) {
			Log.i("MID", "read mid from Settings.System");
			return com.tencent.wxop.stat.common.g_2.a(this.context).a(MidUtils.decode(""));
		}
	}
}
