package com.obrefen.gpsapp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obrefen.gpsapp.ui.actmap.Cars2MapActivity;
import com.obrefen.gpsapp.ui.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.dialog.CustomDialog;
import app.storage.LocationSender;
import server.TrackingServer;
import testing.Backend;

/** Starts without a session: the privacy dialog until agreed, then the login screen; with a session, the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private SplashActivity splash;

    private CustomDialog start() {
        ShadowDialog.reset();
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return (CustomDialog) ShadowDialog.getLatestDialog();
    }

    private void assertWentToLogin() {
        assertEquals(LoginActivity.class.getName(), next());
        assertTrue(splash.isFinishing());
    }

    /** The screen opened next; ARouter's interceptors run on a pool thread before it opens. */
    private static String next() {
        return Backend.started().getComponent().getClassName();
    }

    @Test
    public void privacyDialogAsksUntilAgreed() {
        LocationSender prefs = new LocationSender(RuntimeEnvironment.getApplication());

        start().negativeButton.performClick();       // 仅浏览: goes on, stores nothing
        assertFalse(prefs.contains("IS_NEED_NOTIFY"));
        assertWentToLogin();

        start().positiveButton.performClick();       // asked again; 同意 stores the choice
        assertEquals(Boolean.FALSE, prefs.get("IS_NEED_NOTIFY", Boolean.class, true));
        assertWentToLogin();

        assertNull(start());                         // not asked again
        assertWentToLogin();
    }

    @Test
    public void withSessionOpensMainScreen() throws Exception {
        TrackingServer server = Backend.loggedIn();
        try {
            new LocationSender(RuntimeEnvironment.getApplication()).put("IS_NEED_NOTIFY", false);
            assertNull(start());
            assertEquals(Cars2MapActivity.class.getName(), next());
        } finally {
            server.shutdown();
        }
    }
}
