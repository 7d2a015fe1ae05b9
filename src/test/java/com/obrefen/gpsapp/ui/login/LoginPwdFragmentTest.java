package com.obrefen.gpsapp.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;


import com.obrefen.gpsapp.ui.actmap.Cars2MapActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.Constant;
import app.dialog.CustomDialog;
import app.storage.LocationSender;
import okhttp3.mockwebserver.MockWebServer;
import server.TrackingServer;
import testing.Backend;

/** Password login: a field too short or an unticked agreement sends nothing; a good pair logs in, a wrong one shows the server's message. */
@RunWith(RobolectricTestRunner.class)
public class LoginPwdFragmentTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void pointAtServer() throws Exception {
        server.start();
        LocationSender prefs = new LocationSender(RuntimeEnvironment.getApplication());
        prefs.put(Constant.noServer, 2);
        prefs.put(Constant.TEST_SERVER1, server.url("/").toString());
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    private LoginActivity activity;

    private LoginPwdFragment open() {
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        return (LoginPwdFragment) LoginScreens.current(activity);
    }

    @Test
    public void shortAccountKeepsLoginDisabled() {
        LoginPwdFragment fragment = open();
        fragment.getBinding().accountInput.setText("13800");
        fragment.getBinding().passwordInput.setText("abc123");
        assertFalse(fragment.getBinding().getModel().getLoginEnabled().get());
        fragment.getBinding().accountInput.setText("13800138000");
        assertTrue(fragment.getBinding().getModel().getLoginEnabled().get());
    }

    @Test
    public void loginWithoutAgreementShowsMessageAndSendsNothing() {
        LoginPwdFragment fragment = open();
        LoginPwdFragment.LoginViewModel model = fragment.getBinding().getModel();
        model.getPhone().set("13800138000");
        model.getPassword().set("abc123");
        fragment.getBinding().rememberCheck.setChecked(false);

        model.getLoginCommand().execute();
        shadowOf(Looper.getMainLooper()).idle();

        CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
        assertEquals("需要同意用户注册协议和隐私政策才能操作", dialog.titleView.subtitleText.getText().toString());
        assertEquals(0, server.getRequestCount());
    }

    /** Logs in with the agreement ticked, against the server stand-in. */
    private TrackingServer login(String password) {
        TrackingServer backend = Backend.start();
        LoginPwdFragment fragment = open();
        fragment.getBinding().rememberCheck.setChecked(true);
        LoginPwdFragment.LoginViewModel model = fragment.getBinding().getModel();
        model.getPhone().set(backend.phone());
        model.getPassword().set(password != null ? password : backend.password());
        model.getLoginCommand().execute();
        return backend;
    }

    @Test
    public void goodPairLogsInAndOpensMainScreen() throws Exception {
        TrackingServer backend = login(null);
        try {
            Backend.await(() -> activity.isFinishing());
            assertEquals(Cars2MapActivity.class.getName(), next());
            assertTrue(new LocationSender(activity).contains("userInfo"));
        } finally {
            backend.shutdown();
        }
    }

    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        TrackingServer backend = login("wrong1");
        try {
            Backend.await(() -> ShadowToast.getLatestToast() != null);
            assertEquals("账号或密码不正确", ShadowToast.getTextOfLatestToast());
            assertFalse(activity.isFinishing());
        } finally {
            backend.shutdown();
        }
    }

    /** The screen opened next; ARouter's interceptors run on a pool thread before it opens. */
    private static String next() {
        return Backend.started().getComponent().getClassName();
    }
}
