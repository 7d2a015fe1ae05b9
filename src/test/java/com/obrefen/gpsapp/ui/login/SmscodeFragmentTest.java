package com.obrefen.gpsapp.ui.login;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import java.time.Duration;
import androidx.fragment.app.Fragment;
import com.google.gson.JsonObject;
import com.obrefen.gpsapp.ui.actmap.Cars2MapActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import app.storage.LocationSender;
import server.TrackingServer;
import testing.Backend;

@RunWith(RobolectricTestRunner.class)
/** SMS login from the password screen: the code sent to a known phone logs in; a new phone then sets a password. */
public class SmscodeFragmentTest {
    private final TrackingServer server = Backend.start();
    private LoginActivity activity;

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    private Fragment current() {
        return LoginScreens.current(activity);
    }

    private SmscodeFragment smsLogin(String phone) {
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginPwdFragment.LoginViewModel model = ((LoginPwdFragment) current()).getBinding().getModel();
        model.getPhone().set(phone);
        model.getSmsCommand().execute();
        Backend.await(() -> server.lastSmsCode() != null && "已发送短信验证码".equals(ShadowToast.getTextOfLatestToast()));
        SmscodeFragment sms = (SmscodeFragment) current();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the user reads the message, then types
        for (int i = 0; i < 4; i++)
            ((EditText) sms.getBinding().verificationView.getChildAt(i)).setText(server.lastSmsCode().substring(i, i + 1));
        return sms;
    }

    @Test
    public void smsCodeLogsIn() {
        smsLogin(server.phone());
        Backend.await(() -> activity.isFinishing());
        assertEquals("登录成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(new LocationSender(activity).contains("userInfo"));
        assertEquals(Cars2MapActivity.class.getName(),
                next());
    }

    @Test
    public void newPhoneSetsPassword() {
        smsLogin("13900000009");
        Backend.await(() -> current() instanceof SetPwdFragment);
        SetPwdFragment.PasswordForm form = ((SetPwdFragment) current()).getBinding().getViewState();
        form.getPassword().set("abc1234");
        form.getConfirmPassword().set("abc1234");
        form.getSubmitCommand().execute();
        Backend.await(() -> activity.isFinishing());
        assertEquals("设置密码成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Cars2MapActivity.class.getName(),
                next());
        synchronized (server) {
            for (var u : server.db().getAsJsonArray("users"))
                if ("13900000009".equals(((JsonObject) u).get("mobile").getAsString()))
                    assertEquals("abc1234", ((JsonObject) u).get("password").getAsString());
        }
    }

    /** The screen opened next; ARouter's interceptors run on a pool thread before it opens. */
    private static String next() {
        return Backend.started().getComponent().getClassName();
    }
}
