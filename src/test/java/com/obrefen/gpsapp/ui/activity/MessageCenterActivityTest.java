package com.obrefen.gpsapp.ui.activity;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.dialog.CustomDialog;
import server.TrackingServer;
import testing.Backend;

/** Messages (sys/usermsg/mylist): tapping an unread one marks it read; tapping a read one deletes it after confirming;
 *  the date selector's day before reloads the list. */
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

            // the date filter: the day before sets the range and reloads the list (a message that came meanwhile shows)
            synchronized (server) {
                JsonObject m = server.db().getAsJsonArray(messages).get(0).getAsJsonObject().deepCopy();
                m.addProperty("id", "9");
                server.db().getAsJsonArray(messages).add(m);
            }
            screen.dateSelector.preDayButton.performClick();
            assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(System.currentTimeMillis() - 86400000L)), screen.startDate);
            Backend.await(() -> list.items.size() == 2);
        } finally {
            server.shutdown();
        }
    }
}
