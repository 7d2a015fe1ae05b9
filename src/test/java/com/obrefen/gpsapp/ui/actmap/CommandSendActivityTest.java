package com.obrefen.gpsapp.ui.actmap;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.TrackingServer;
import testing.Backend;

/** A device's commands are listed; the chosen one's form is built from its XML and the command is sent. */
@RunWith(RobolectricTestRunner.class)
public class CommandSendActivityTest {

    @Test
    public void pickCommandFillFormAndSend() throws Exception {
        TrackingServer server = Backend.loggedIn();
        try {
            ARouter.getInstance().build("/command/list").withString("deviceName", "粤B12345")
                    .withString("deviceImei", "860000000000001").navigation();
            Intent next = Backend.started();
            CommandActivity list = Robolectric.buildActivity(CommandActivity.class, next).setup().get();
            Backend.await(() -> list.binding.getCommand().items.size() == 4);
            Screens.row(list.binding.recyclerView, 2).performClick();     // 上传间隔, one int param

            next = Backend.started();
            CommandSendActivity send = Robolectric.buildActivity(CommandSendActivity.class, next).setup().get();
            assertEquals(1, send.paramItems.size());
            EditText field = (EditText) send.paramItems.get(0).paramView;
            assertEquals("30", field.getText().toString());
            field.setText("60");
            send.binding.sendBtn.performClick();
            Backend.await(send::isFinishing);

            JsonObject sent = server.commands().get(0);
            assertEquals("860000000000001", sent.get("imei").getAsString());
            assertEquals("1003", sent.get("cmdId").getAsString());
            assertEquals("TIMER", sent.get("cmdCode").getAsString());
            assertEquals("60", sent.getAsJsonArray("params").get(0).getAsString());
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void listCommandSendsTheCheckedChoice() throws Exception {
        TrackingServer server = Backend.loggedIn();
        try {
            ARouter.getInstance().build("/command/list").withString("deviceName", "粤B12345")
                    .withString("deviceImei", "860000000000001").navigation();
            CommandActivity list = Robolectric.buildActivity(CommandActivity.class, Backend.started()).setup().get();
            Backend.await(() -> list.binding.getCommand().items.size() == 4);
            Screens.row(list.binding.recyclerView, 3).performClick();     // 工作模式, a list of two choices

            CommandSendActivity send = Robolectric.buildActivity(CommandSendActivity.class, Backend.started()).setup().get();
            RadioButton normal = (RadioButton) send.paramItems.get(0).paramView, saving = (RadioButton) send.paramItems.get(1).paramView;
            assertEquals("省电模式", saving.getText().toString());
            assertEquals(true, normal.isChecked());
            saving.performClick();
            assertEquals(false, normal.isChecked());
            send.binding.sendBtn.performClick();
            Backend.await(send::isFinishing);

            JsonObject sent = server.commands().get(0);
            assertEquals("MODE", sent.get("cmdCode").getAsString());
            assertEquals("[\"2\"]", sent.getAsJsonArray("params").toString());
        } finally {
            server.shutdown();
        }
    }
}
