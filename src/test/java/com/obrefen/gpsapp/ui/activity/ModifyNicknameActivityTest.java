package com.obrefen.gpsapp.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;


import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.TrackingServer;

/** Renaming a device (/modify/nickname): an empty name is refused before any request; a name is saved. */
@RunWith(RobolectricTestRunner.class)
public class ModifyNicknameActivityTest {

    @Test
    public void emptyNameIsRefusedAndANewNameIsSaved() throws Exception {
        TrackingServer server = testing.Backend.loggedIn();
        try {
            Application app = RuntimeEnvironment.getApplication();
            JsonObject device = server.db().getAsJsonArray("devices").get(0).getAsJsonObject();
            String plateNo = device.get("plateNo").getAsString();
            Intent intent = new Intent(app, ModifyNicknameActivity.class)
                    .putExtra("imei", device.get("imei").getAsString()).putExtra("nickName", "");
            ModifyNicknameActivity screen = Robolectric.buildActivity(ModifyNicknameActivity.class, intent).setup().get();

            screen.binding.saveButton.performClick();
            assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
            assertEquals(plateNo, device.get("plateNo").getAsString());

            screen.binding.nicknameInput.setText("粤B00001");
            screen.binding.saveButton.performClick();
            testing.Backend.await(screen::isFinishing);
            assertEquals("昵称修改成功", ShadowToast.getTextOfLatestToast());
            assertEquals("粤B00001", device.get("plateNo").getAsString());
        } finally {
            server.shutdown();
        }
    }
}
