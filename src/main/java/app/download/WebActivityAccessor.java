/*
 * Static setters that put a SessionManager into a WebActivity's downloadHelper field and a
 * SessionState into its helper field.
 */
package app.download;

import com.obrefen.gpsapp.ui.mall.WebActivity;

import app.session.SessionManager;
import app.user.session.SessionState;

public final class WebActivityAccessor {

    public static void setMemCacheInfo(WebActivity activity, SessionManager memCacheInfo) {
        activity.downloadHelper = memCacheInfo;
    }

    public static void setWebState(WebActivity activity, SessionState sessionState) {
        activity.helper = sessionState;
    }

}
