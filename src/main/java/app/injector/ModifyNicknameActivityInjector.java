/*
 * Stores a DeviceApi in the activity's deviceApi field, through the setter named for nicknameRepo,
 * and a SessionManager in memCacheInfo, with no null checks.
 */
package app.injector;

import com.obrefen.gpsapp.ui.activity.ModifyNicknameActivity;

import app.api.DeviceApi;
import app.session.SessionManager;

public final class ModifyNicknameActivityInjector {
    public static void injectNicknameRepo(ModifyNicknameActivity instance, DeviceApi nicknameRepo) {
        instance.deviceApi = nicknameRepo;
    }

    public static void injectMemCacheInfo(ModifyNicknameActivity instance, SessionManager memCacheInfo) {
        instance.memCacheInfo = memCacheInfo;
    }
}
