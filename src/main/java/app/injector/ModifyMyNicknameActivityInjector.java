/*
 * Three static setters store a SessionManager in memCacheInfo, a UserApi in nicknameRepo and a
 * UserSession in userInfoRepo on ModifyMyNicknameActivity. Each touches only its own field, so
 * they can be called in any order.
 */
package app.injector;

import com.obrefen.gpsapp.ui.activity.ModifyMyNicknameActivity;

import app.api.UserApi;
import app.session.SessionManager;
import app.user.session.UserSession;

public final class ModifyMyNicknameActivityInjector {
    public static void injectMemCacheInfo(ModifyMyNicknameActivity instance, SessionManager memCacheInfo) {
        instance.memCacheInfo = memCacheInfo;
    }

    public static void injectNicknameRepo(ModifyMyNicknameActivity instance, UserApi nicknameRepo) {
        instance.nicknameRepo = nicknameRepo;
    }

    public static void injectUserInfoRepo(ModifyMyNicknameActivity instance, UserSession userInfoRepo) {
        instance.userInfoRepo = userInfoRepo;
    }
}
