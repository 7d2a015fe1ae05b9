/*
 * Four independent static setters fill MyInfoActivity's fields: an ApiTypeMarker into helper, a
 * SessionManager into memCacheInfo, a UserApi into userApi and a UserSession into userManager.
 * None of them reads the activity, so call order does not matter.
 */
package app.injector;

import com.obrefen.gpsapp.ui.activity.MyInfoActivity;

import app.api.ApiTypeMarker;
import app.api.UserApi;
import app.session.SessionManager;
import app.user.session.UserSession;

public final class MyInfoActivityInjector {
    public static void injectHelper(MyInfoActivity instance, ApiTypeMarker helper) {
        instance.helper = helper;
    }

    public static void injectMemCacheInfo(MyInfoActivity instance, SessionManager memCacheInfo) {
        instance.memCacheInfo = memCacheInfo;
    }

    public static void injectUserApi(MyInfoActivity instance, UserApi userApi) {
        instance.userApi = userApi;
    }

    public static void injectUserManager(MyInfoActivity instance, UserSession userManager) {
        instance.userManager = userManager;
    }
}
