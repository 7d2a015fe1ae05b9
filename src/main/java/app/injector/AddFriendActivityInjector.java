/*
 * Three static setters each write one AddFriendActivity field, so they may be called in any order.
 * The DeviceApi argument goes into inviteApi and the UserApi into friendApi.
 */
package app.injector;

import com.obrefen.gpsapp.ui.activity.AddFriendActivity;

import app.api.DeviceApi;
import app.api.UserApi;
import app.session.SessionManager;

public final class AddFriendActivityInjector {
    public static void injectInviteApi(AddFriendActivity instance, DeviceApi inviteApi) {
        instance.inviteApi = inviteApi;
    }

    public static void injectSessionManager(AddFriendActivity instance, SessionManager sessionManager) {
        instance.sessionManager = sessionManager;
    }

    public static void injectFriendApi(AddFriendActivity instance, UserApi friendApi) {
        instance.friendApi = friendApi;
    }
}
