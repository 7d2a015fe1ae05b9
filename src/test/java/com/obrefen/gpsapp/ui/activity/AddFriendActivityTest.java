package com.obrefen.gpsapp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.TrackingServer;
import testing.Backend;

/** Adding a friend (/add/friend, sys/user/findUser): a registered number gets a direct invite (sharemsg/inviteFriend), an unknown one a WeChat invite. */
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
        } finally {
            server.shutdown();
        }
    }
}
