package com.obrefen.gpsapp.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.navigation.fragment.NavHostFragment;

import com.obrefen.gpsapp.Gps180App;
import com.obrefen.gpsapp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.Constant;
import app.dialog.CustomDialog;
import app.storage.LocationSender;
import okhttp3.mockwebserver.MockWebServer;

/** Password login: a field too short or an unticked agreement sends nothing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Gps180App.class)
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

    private LoginPwdFragment open() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_login);
        return (LoginPwdFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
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
}
