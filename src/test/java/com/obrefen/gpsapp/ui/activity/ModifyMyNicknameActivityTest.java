package com.obrefen.gpsapp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.TrackingServer;
import testing.Backend;

/** Editing one's own nickname (/modify/myNickname): empty refused before any request; a name is saved and re-read. */
@RunWith(RobolectricTestRunner.class)
public class ModifyMyNicknameActivityTest {

    @Test
    public void emptyNameIsRefusedAndANewNameIsSaved() throws Exception {
        TrackingServer server = Backend.loggedIn();
        try {
            ARouter.getInstance().build("/modify/myNickname").navigation();
            Intent intent = Backend.started();
            ModifyMyNicknameActivity screen = Robolectric.buildActivity(ModifyMyNicknameActivity.class, intent).setup().get();
            assertEquals("修改昵称", screen.toolbarTitle.getText().toString());

            screen.binding.nicknameInput.setText("");
            screen.binding.saveButton.performClick();
            assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());

            screen.binding.nicknameInput.setText("小王");
            screen.binding.saveButton.performClick();
            Backend.await(screen::isFinishing);
            assertEquals("昵称修改成功", ShadowToast.getTextOfLatestToast());
            assertEquals("小王", screen.memCacheInfo.getDisplayName());
            assertTrue(server.db().toString().contains("\"nickname\":\"小王\""));
        } finally {
            server.shutdown();
        }
    }
}
