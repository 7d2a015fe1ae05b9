package app.injector;

import com.obrefen.gpsapp.ui.activity.MessageCenterActivity;

import app.api.DeviceApi;
import app.api.UserMessageApi;

/**
 * A DeviceApi is stored in deviceApi, and a UserMessageApi in messageApi.
 */
public final class MessageCenterActivityInjector {
    public static void injectFriendRepo(MessageCenterActivity instance, DeviceApi friendRepo) {
        instance.deviceApi = friendRepo;
    }

    public static void injectMessageRepo(MessageCenterActivity instance, UserMessageApi messageRepo) {
        instance.messageApi = messageRepo;
    }
}
