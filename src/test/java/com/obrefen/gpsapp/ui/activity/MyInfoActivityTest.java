package com.obrefen.gpsapp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.dialog.CustomDialog;
import app.di.AppComponent2;
import app.session.SessionManager;
import com.obrefen.gpsapp.Gps180App;
import server.TrackingServer;
import testing.Backend;

/** The profile screen (/my/info) shows the user; logout (sys/logout) after confirming clears the session. */
@RunWith(RobolectricTestRunner.class)
public class MyInfoActivityTest {

    @Test
    public void logoutClearsTheSession() throws Exception {
        TrackingServer server = Backend.loggedIn();
        try {
            SessionManager session = ((AppComponent2) Gps180App.Companion.getInstance().getPageFactory()).repository.get();
            assertTrue(session.isLoggedIn());
            ActivityController<MyInfoActivity> controller = Robolectric.buildActivity(MyInfoActivity.class).setup();
            MyInfoActivity screen = controller.get();
            assertEquals("张三", screen.getBinding().getInfo().getNicknameItem().subtitle.get());

            screen.getBinding().quitLayout.performClick();
            ((CustomDialog) ShadowDialog.getLatestDialog()).positiveButton.performClick();
            Backend.await(screen::isFinishing);
            assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
            assertFalse(session.isLoggedIn());
            controller.destroy();
        } finally {
            server.shutdown();
        }
    }
}
