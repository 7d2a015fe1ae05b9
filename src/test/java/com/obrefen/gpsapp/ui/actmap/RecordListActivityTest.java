package com.obrefen.gpsapp.ui.actmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.widget.CheckBox;

import java.io.IOException;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import app.databinding.RecordListItemBinding;

import server.TrackingServer;
import testing.Backend;

/** A device's recordings: delete the checked one, then start a server recording by command; play one (one that cannot load is not played), and stop a running recording. */
@RunWith(RobolectricTestRunner.class)
public class RecordListActivityTest {

    @Test
    public void deleteCheckedAndStartRecording() throws Exception {
        TrackingServer server = Backend.loggedIn();
        synchronized (server) {
            server.db().getAsJsonArray("devices").get(0).getAsJsonObject().getAsJsonObject("attribute").addProperty("server_record", false);
        }
        try {
            ARouter.getInstance().build("/record/list").withString("deviceImei", "860000000000001").navigation();
            RecordListActivity activity = Robolectric.buildActivity(RecordListActivity.class, Backend.started()).setup().get();
            Backend.await(() -> activity.binding.getListener().items.size() == 2);

            activity.binding.myActionbar.getChildAt(3).performClick();          // 删除, nothing checked
            assertEquals("请勾选要删除的录音", ShadowToast.getTextOfLatestToast());
            String id = activity.binding.getListener().items.get(0).recordInfo.getId();
            Screens.find(Screens.row(activity.binding.recyclerView, 0), CheckBox.class).performClick();
            activity.binding.myActionbar.getChildAt(3).performClick();
            Backend.await(() -> activity.binding.getListener().items.size() == 1);
            assertEquals(1, server.db().getAsJsonArray("records").size());
            assertEquals(false, id.equals(server.db().getAsJsonArray("records").get(0).getAsJsonObject().get("id").getAsString()));

            activity.binding.btnRecord.performClick();
            Backend.await(() -> server.commands().size() == 1);
            JsonObject sent = server.commands().get(0);
            assertEquals("860000000000001", sent.get("imei").getAsString());
            assertEquals("TYPE_SERVER_RECORD_START", sent.get("cmdId").getAsString());
            assertEquals("1037", sent.get("cmdCode").getAsString());
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void playOneAndStopRecording() throws Exception {
        TrackingServer server = Backend.loggedIn();   // the seed's device 1 is recording (server_record true)
        try {
            ARouter.getInstance().build("/record/list").withString("deviceImei", "860000000000001").navigation();
            RecordListActivity activity = Robolectric.buildActivity(RecordListActivity.class, Backend.started()).setup().get();
            Backend.await(() -> activity.serverRecording && activity.binding.getListener().items.size() == 2);

            RecordListActivity.RecordItemViewModel item = activity.binding.getListener().items.get(0);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(item.recordInfo.getPlayUrl()), new ShadowMediaPlayer.MediaInfo(3000, 500));
            RecordListItemBinding row = DataBindingUtil.getBinding(Screens.row(activity.binding.recyclerView, 0));
            long tapped = SystemClock.uptimeMillis();
            row.playIconLayout.performClick();
            assertTrue(item.selected.get());
            // The tap returns at once while the record loads (500 ms here); it plays once loaded.
            assertEquals(tapped, SystemClock.uptimeMillis());
            assertEquals(ShadowMediaPlayer.State.PREPARING, shadowOf(activity.mediaPlayer).getState());
            Backend.await(() -> shadowOf(activity.mediaPlayer).getState() == ShadowMediaPlayer.State.STARTED);

            activity.binding.btnRecord.performClick();
            Backend.await(() -> server.commands().size() == 1);
            assertEquals("TYPE_SERVER_RECORD_STOP", server.commands().get(0).get("cmdId").getAsString());
            assertEquals("1040", server.commands().get(0).get("cmdCode").getAsString());
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void aRecordThatCannotLoadIsNotPlayed() throws Exception {
        TrackingServer server = Backend.loggedIn();
        try {
            ARouter.getInstance().build("/record/list").withString("deviceImei", "860000000000001").navigation();
            RecordListActivity activity = Robolectric.buildActivity(RecordListActivity.class, Backend.started()).setup().get();
            Backend.await(() -> activity.binding.getListener().items.size() == 2);

            RecordListActivity.RecordItemViewModel item = activity.binding.getListener().items.get(0);
            ShadowMediaPlayer.addException(DataSource.toDataSource(item.recordInfo.getPlayUrl()), new IOException("unreachable"));
            RecordListItemBinding row = DataBindingUtil.getBinding(Screens.row(activity.binding.recyclerView, 0));
            row.playIconLayout.performClick();
            assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf(activity.mediaPlayer).getState());
        } finally {
            server.shutdown();
        }
    }
}
