package com.obrefen.gpsapp.ui.login;

import static org.junit.Assert.*;

import androidx.fragment.app.Fragment;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import server.TrackingServer;
import testing.Backend;

@RunWith(RobolectricTestRunner.class)
/** Find password: a code sent to the phone and a new password reset it, then back to the login screen. */
public class FindPwdFragmentTest {
    private final TrackingServer server = Backend.start();
    private LoginActivity activity;

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    private Fragment current() {
        return LoginScreens.current(activity);
    }

    @Test
    public void findPasswordResetsAndReturnsToLogin() {
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((LoginPwdFragment) current()).getBinding().getModel().getFindPwdCommand().execute();
        Backend.await(() -> current() instanceof FindPwdFragment);
        FindPwdFragment find = (FindPwdFragment) current();
        FindPwdFragment.FormViewModel model = find.getBinding().getModel();
        model.getPhone().set(server.phone());
        model.getSendSmsCommand().execute();
        Backend.await(() -> server.lastSmsCode() != null && "已发送短信验证码".equals(ShadowToast.getTextOfLatestToast()));
        model.getCode().set(server.lastSmsCode());
        model.getPassword().set("new2345");
        find.getBinding().agreeCheckBox.setChecked(true);
        model.getSubmitCommand().execute();
        Backend.await(() -> current() instanceof LoginPwdFragment);
        assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("new2345", server.password());
    }
}
