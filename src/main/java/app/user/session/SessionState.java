package app.user.session;

import android.content.Context;

import app.storage.LocationSender;

/**
 * Whether request bodies are sent gzipped (switched on the test screen), kept in the preferences.
 */
public final class SessionState {
    public static final String GZIP_KEY = "gzip_request";
    public final LocationSender prefser;
    public final Context context;

    public SessionState(LocationSender prefser, Context context) {
        this.prefser = prefser;
        this.context = context;
    }

    public boolean getReady() {
        return prefser.get(GZIP_KEY, Boolean.class, false);
    }

    public void setReady(boolean ready) {
        prefser.put(GZIP_KEY, ready);
    }
}
