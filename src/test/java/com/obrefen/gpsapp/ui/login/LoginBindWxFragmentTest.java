package com.obrefen.gpsapp.ui.login;

import static org.junit.Assert.*;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import com.google.gson.JsonObject;
import com.obrefen.gpsapp.ui.actmap.Cars2MapActivity;
import com.obrefen.gpsapp.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import server.TrackingServer;
import testing.Backend;

@RunWith(RobolectricTestRunner.class)
/** WeChat login: without the WeChat app the code's message shows; a WeChat code for an unbound account leads to binding a phone, which logs in. */
public class LoginBindWxFragmentTest {
    private final TrackingServer server = Backend.start();
    private LoginActivity activity;

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    private Fragment current() {
        return LoginScreens.current(activity);
    }

    /** The intent WeChat opens WXEntryActivity with after the user allowed the login. */
    public static Intent wechatAnswer(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.state = "ccw_app_wechat";
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://oauth", wechat = "com.tencent.mm";
        int version = 0x28000000;
        return new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token").putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", version).putExtra("_mmessage_appPackage", wechat)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, version, wechat))
                .putExtra("_wxapi_command_type", 1);
    }

    @Test
    public void wechatWithoutAppThenBindPhone() {
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((LoginPwdFragment) current()).getBinding().getModel().getTrackCommand().execute();
        assertEquals("您还未安装微信客户端！", ShadowToast.getTextOfLatestToast());

        Robolectric.buildActivity(WXEntryActivity.class, wechatAnswer("wx-code-1")).setup();
        Backend.await(() -> current() instanceof LoginBindWxFragment);
        LoginBindWxFragment bind = (LoginBindWxFragment) current();
        bind.binding.newPhoneInput.setText(server.phone());
        bind.binding.getHandler().onSendCodeClick(null);
        Backend.await(() -> "短信验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        bind.binding.smsCodeInput.setText(server.lastSmsCode());
        bind.binding.getHandler().onBindClick(null);
        Backend.await(() -> activity.isFinishing());
        assertEquals(Cars2MapActivity.class.getName(),
                next());
        synchronized (server) {
            JsonObject user = server.db().getAsJsonArray("users").get(0).getAsJsonObject();
            assertTrue(user.has("wxOpenId"));
        }
    }

    /** The screen opened next; ARouter's interceptors run on a pool thread before it opens. */
    private static String next() {
        return Backend.started().getComponent().getClassName();
    }
}
