/*
 * Base for MID storage back ends: save and load handle the JSON text and the MidUtils encode and
 * decode steps, while subclasses supply raw read, write and an availability check.
 */
package app.mid;

import android.content.Context;

public abstract class MidStore {

	public Context context = null;

	public MidStore(Context context) {
		this.context = context;
	}

	// Stores the encoded JSON form of the MID info
	public final void save(MidInfo midInfo) {
		if (midInfo == null) return;

		String midString = midInfo.toString();
		if (isSupported()) {
			write(MidUtils.encode(midString));
		}
	} // end save

	/**
	 * Returns null when the store is unsupported or decoding gives null, which firstValid treats
	 * as no record.
	 */
	public final MidInfo load() {
		String midString = null;
		if (isSupported()) {
			midString = MidUtils.decode(read());
		}

		if (midString != null) {
			return MidInfo.parse(midString);
		}
		return null;
	}

	public abstract boolean isSupported();

	public abstract void write(String value);

	public abstract String read();
}
