package app.injector;

import com.obrefen.gpsapp.ui.activity.MessageCenterActivity;

import app.api.DeviceApi;
import app.api.UserMessageApi;

/**
 * A DeviceApi is stored in friendRepo, and a UserMessageApi in messageRepo.
 */
public final class MessageCenterActivityInjector {
    public static void injectFriendRepo(MessageCenterActivity instance, DeviceApi friendRepo) {
        instance.friendRepo = friendRepo;
    }

    public static void injectMessageRepo(MessageCenterActivity instance, UserMessageApi messageRepo) {
        instance.messageRepo = messageRepo;
    }
}
