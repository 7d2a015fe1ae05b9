package com.obrefen.gpsapp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.app.Dialog;
import app.di.AppComponent2;
import app.dialog.CustomDialog;
import app.user.session.UserSession;
import com.google.gson.JsonElement;
import com.obrefen.gpsapp.Gps180App;

import server.TrackingServer;
import testing.Backend;

/** Adding a friend (/add/friend, sys/user/findUser): a registered number gets a direct invite (sharemsg/inviteFriend), an unknown one a WeChat invite;
 *  the friend accepts the invite in the message center. */
@RunWith(RobolectricTestRunner.class)
public class AddFriendActivityTest {

    @Test
    public void lookupChoosesTheInviteKind() throws Exception {
        TrackingServer server = Backend.loggedIn();
        try {
            AddFriendActivity screen = Robolectric.buildActivity(AddFriendActivity.class).setup().get();
            screen.phoneInput.setText("13900000002");
            Backend.await(() -> "发送邀请".equals(screen.addTypeView.getText().toString()));
            assertEquals("13900000002", screen.friendPhoneView.getText().toString());
            screen.addTypeView.performClick();
            Backend.await(() -> "已发送".equals(screen.addTypeView.getText().toString()));
            assertTrue(server.db().getAsJsonArray("messages").toString().contains("\"toUserId\":\"2\""));

            screen.phoneInput.setText("13700000003");
            Backend.await(() -> "微信邀请".equals(screen.addTypeView.getText().toString()));

            // the friend accepts in the message center (sharemsg/info, sharemsg/accept): each then sees the other's phone
            UserSession session = ((AppComponent2) Gps180App.Companion.getInstance().getAppComponent()).messageRepository.get();
            boolean[] in = {false};
            session.login("13900000002", "654321").subscribe(u -> in[0] = true);
            Backend.await(() -> in[0]);
            MessageCenterActivity.MessageListAdapter inbox = Robolectric.buildActivity(MessageCenterActivity.class).setup().get().binding.getViewModel();
            Backend.await(() -> inbox.items.size() == 1);
            Dialog invite = ShadowDialog.getLatestDialog();
            inbox.items.get(0).clickCommand.execute();
            Backend.await(() -> ShadowDialog.getLatestDialog() != invite);
            ((CustomDialog) ShadowDialog.getLatestDialog()).positiveButton.performClick();
            Backend.await(() -> server.db().getAsJsonArray("shares").size() == 0);
            synchronized (server) {
                assertTrue(server.db().getAsJsonArray("devices").asList().stream().map(JsonElement::getAsJsonObject)
                        .anyMatch(d -> "13800000001".equals(d.get("imei").getAsString()) && "[2]".equals(String.valueOf(d.get("viewers")))));
            }
        } finally {
            server.shutdown();
        }
    }
}
