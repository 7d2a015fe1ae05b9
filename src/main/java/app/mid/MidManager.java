/*
 * Keeps one shared MID record mirrored across three MidStore back ends registered under integer
 * ids. updateMid reads the current record, replaces the mid, fills in missing device ids and a
 * fresh timestamp, then saves it to every store. loadMid reads the stores in a fixed priority
 * order and returns the first record whose mid passes MidUtils.isValidMid.
 */
package app.mid;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MidManager {

	public static MidManager instance = null;
	public Map<Integer, MidStore> stores = null;
	public int unusedCount = 0;
	public Context appContext = null;
	public MidManager(Context context) {

		this.appContext = context.getApplicationContext();
		int capacity = 3;

		this.stores = new HashMap<Integer, MidStore>(capacity);
		this.stores.put(MTID, new SettingsMidStore(context));
		this.stores.put(MTID_HIDDEN, new FileMidStore(context));
		this.stores.put(MTID_BACKUP, new SharedPrefsMidStore(context));

	} // end construct

	/**
	 * Synchronized so concurrent first calls build only one instance; the context from the first
	 * call is kept and later ones are ignored.
	 */
	public static synchronized MidManager getInstance(Context context) {
		if (instance == null) {
			instance = new MidManager(context);
		}
		return instance;
	}

	public final void updateMid(String mid) {
		MidInfo mid_info = loadMid();
		mid_info.mid = mid;
		if (!MidUtils.isNotEmpty(mid_info.imei)) {
			mid_info.imei = MidUtils.getImei(this.appContext);
		}
		if (!MidUtils.isNotEmpty(mid_info.imsi)) {
			mid_info.imsi = MidUtils.getImsi(this.appContext);
		}
		mid_info.timestamp = System.currentTimeMillis();

		// Saved to every store, so a later load can fall back to another store when one returns
		// nothing; HashMap iteration leaves the write order unspecified.
		for (Map.Entry<Integer, MidStore> entry : this.stores.entrySet()) {
			entry.getValue().save(mid_info);
		}

	} // end updateMid

	public final MidInfo loadMid() {
		return firstValid(new ArrayList<Integer>(Arrays.asList(MTID, MTID_HIDDEN, MTID_BACKUP)));

	} // end loadMid

	// Returns the first stored MID info with a valid mid, else an empty one
	public final MidInfo firstValid(List<Integer> storeIds) {
		// Skips ids with no registered store, stores that return null and records with an invalid
		// mid; if none qualify, a fresh default with mid "0" is returned, never null.
		for (int i = 0; i < storeIds.size(); i++) {
			MidStore midStorage = this.stores.get(storeIds.get(i));
			if (midStorage != null) {
				MidInfo u = midStorage.load();
				if (u != null) {
					if (MidUtils.isValidMid(u.getMid())) {
						return u;
					}
				}
			}
		}

		return new MidInfo();

	} // end firstValid

	private static final int MTID = 1;

	private static final int MTID_HIDDEN = 2;

	private static final int MTID_BACKUP = 4;
}
