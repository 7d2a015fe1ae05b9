package com.obrefen.gpsapp.ui.activity;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.dialog.CustomDialog;
import server.TrackingServer;
import testing.Backend;

/** Messages (sys/usermsg/mylist): tapping an unread one marks it read; tapping a read one deletes it after confirming. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterActivityTest {

    @Test
    public void readThenDelete() throws Exception {
        TrackingServer server = Backend.loggedIn();
        try {
            MessageCenterActivity screen = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
            MessageCenterActivity.MessageListAdapter list = screen.binding.getViewModel();
            Backend.await(() -> list.items.size() == 2);
            String messages = "messages";

            list.items.get(0).clickCommand.execute();
            Backend.await(() -> server.db().getAsJsonArray(messages).toString().contains("\"readStatus\":1"));
            screen.refreshMessageList();
            Backend.await(() -> "已读".equals(list.items.get(0).remark.get()));

            list.items.get(0).clickCommand.execute();
            ((CustomDialog) ShadowDialog.getLatestDialog()).positiveButton.performClick();
            Backend.await(() -> server.db().getAsJsonArray(messages).size() == 1);
            Backend.await(() -> list.items.size() == 1);
        } finally {
            server.shutdown();
        }
    }
}
