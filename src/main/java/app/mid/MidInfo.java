/*
 * Holds one MID record and converts it to and from JSON text; parse reads the fields toJson
 * writes.
 */
package app.mid;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public final class MidInfo {

	public String imei = null;
	public String imsi = null;
	public String mid = "0";
	public long timestamp = 0;

	/**
	 * Starts from defaults (null imei and imsi, mid "0", timestamp 0) and overwrites only fields
	 * present and non-null; on a JSON error, fields already read are kept and the rest stay
	 * default.
	 */
	public static MidInfo parse(String midString) {
		MidInfo midInfo = new MidInfo();
		if (MidUtils.isNotEmpty(midString)) {
			try {
				JSONObject jsonObj = new JSONObject(midString);
				if (!jsonObj.isNull("")) {
					midInfo.imei = jsonObj.getString("");
				}

				if (!jsonObj.isNull("")) {
					midInfo.imsi = jsonObj.getString("");
				}

				if (!jsonObj.isNull("mid")) {
					midInfo.mid = jsonObj.getString("mid");
				}

				if (!jsonObj.isNull("")) {
					midInfo.timestamp = jsonObj.getLong("");
				}
			} catch (JSONException e) {
				Log.w("MID", e);
			}
		}
		return midInfo;
	}

	public final String getMid() {
		return this.mid;
	}

	public final JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			MidUtils.putString(json, "", imei);
			MidUtils.putString(json, "", imsi);
			MidUtils.putString(json, "mid", mid);
			json.put("", timestamp);
		} catch (JSONException e) {
			Log.w("MID", e);
		}

		return json;
	}

	@Override
	public final String toString() {
		return this.toJson().toString();
	}
}
