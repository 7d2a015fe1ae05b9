package com.obrefen.gpsapp.ui.activity;

import static org.junit.Assert.assertEquals;

import androidx.databinding.DataBindingUtil;

import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.databinding.MessageItemBinding;
import app.dialog.CustomDialog;
import server.TrackingServer;
import testing.Backend;

/** Messages (sys/usermsg/mylist), drawn as rows: tapping an unread one marks it read; tapping a read one deletes it after confirming;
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

            Backend.drawn(screen.binding.recyclerView);
            assertEquals(2, screen.binding.recyclerView.getChildCount());
            MessageItemBinding first = DataBindingUtil.getBinding(screen.binding.recyclerView.getChildAt(0));
            assertEquals(list.items.get(0).senderName.get(), first.timeText.getText().toString());
            assertEquals("未读", first.statusText.getText().toString());
            Backend.tap(first.rootLayout);
            Backend.await(() -> server.db().getAsJsonArray(messages).toString().contains("\"readStatus\":1"));
            screen.refreshMessageList();
            Backend.await(() -> "已读".equals(list.items.get(0).remark.get()));
            Backend.drawn(screen.binding.recyclerView);
            MessageItemBinding read = DataBindingUtil.getBinding(screen.binding.recyclerView.getChildAt(0));
            assertEquals("已读", read.statusText.getText().toString());

            Backend.tap(read.rootLayout);
            ((CustomDialog) ShadowDialog.getLatestDialog()).positiveButton.performClick();
            Backend.await(() -> server.db().getAsJsonArray(messages).size() == 1);
            Backend.await(() -> list.items.size() == 1);
            Backend.drawn(screen.binding.recyclerView);
            assertEquals(1, screen.binding.recyclerView.getChildCount());

            // the date filter: the day before sets the range and reloads the list (a message that came meanwhile shows)
            synchronized (server) {
                JsonObject m = server.db().getAsJsonArray(messages).get(0).getAsJsonObject().deepCopy();
                m.addProperty("id", "9");
                server.db().getAsJsonArray(messages).add(m);
            }
            Backend.tap(screen.dateSelector.preDayButton);
            assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(System.currentTimeMillis() - 86400000L)), screen.startDate);
            Backend.await(() -> list.items.size() == 2);
        } finally {
            server.shutdown();
        }
    }
}
