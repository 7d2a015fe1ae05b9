package com.obrefen.gpsapp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import com.google.gson.JsonObject;
import com.lzy.imagepicker.ui.ImageGridActivity;
import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import app.debug.FloatWindowManager;
import app.dialog.CustomDialog;
import app.di.AppComponent2;
import app.session.SessionManager;
import app.viewmodel.InfoItem;
import com.obrefen.gpsapp.Gps180App;
import com.obrefen.gpsapp.ui.login.LoginBindWxFragmentTest;
import com.obrefen.gpsapp.ui.test.GestureLoginActivity;
import com.obrefen.gpsapp.wxapi.WXEntryActivity;
import com.obrefen.gpsapp.service.GpsService;
import com.obrefen.gpsapp.ui.actmap.Cars2MapActivity;
import com.obrefen.gpsapp.ui.login.LoginActivity;
import server.TrackingServer;
import testing.Backend;

/** The profile screen (/my/info) shows the user; logout (sys/logout) after confirming clears the session and posts
 *  the Action that closes "mine"; back on the open main screen (it does not navigate itself) the account entry leads to login. */
@RunWith(RobolectricTestRunner.class)
public class MyInfoActivityTest {

    @Test
    public void logoutClearsTheSession() throws Exception {
        TrackingServer server = Backend.loggedIn();
        try {
            SessionManager session = ((AppComponent2) Gps180App.Companion.getInstance().getAppComponent()).repository.get();
            assertTrue(session.isLoggedIn());
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            GpsService service = Robolectric.buildService(GpsService.class).create().get();
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, GpsService.class), service.onBind(null));
            ActivityController<Cars2MapActivity> mainScreen = Robolectric.buildActivity(Cars2MapActivity.class).setup();
            Cars2MapActivity main = mainScreen.get();
            MyActivity mine = Robolectric.buildActivity(MyActivity.class).setup().get();
            ActivityController<MyInfoActivity> controller = Robolectric.buildActivity(MyInfoActivity.class).setup();
            MyInfoActivity screen = controller.get();
            assertEquals("张三", screen.getBinding().getInfo().getNicknameItem().subtitle.get());

            screen.getBinding().quitLayout.performClick();
            ((CustomDialog) ShadowDialog.getLatestDialog()).positiveButton.performClick();
            Backend.await(screen::isFinishing);
            assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
            assertFalse(session.isLoggedIn());
            Backend.await(mine::isFinishing);
            while (shadowOf(app).getNextStartedActivity() != null) { }
            main.binding.getVehicle().onMineClick(null);
            assertEquals(LoginActivity.class.getName(), Backend.started().getComponent().getClassName());
            controller.destroy();
            mainScreen.destroy();                              // its bus subscriptions end with it
        } finally {
            server.shutdown();
        }
    }

    /** The avatar picked (ImagePicker) goes to sys/user/uploadAvatar; the new picture's URL is then shown. */
    @Test
    public void avatarUploadShowsTheNewPicture() throws Exception {
        TrackingServer server = Backend.loggedIn();
        try {
            Application app = RuntimeEnvironment.getApplication();
            File png = new File(app.getCacheDir(), "me.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            app.getSharedPreferences("stand_ins", 0).edit().putString("image_picker_file", png.getPath()).commit();
            ActivityController<MyInfoActivity> controller = Robolectric.buildActivity(MyInfoActivity.class).setup();
            MyInfoActivity screen = controller.get();
            screen.getBinding().clMy.performClick();
            Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
            Activity picker = Robolectric.buildActivity(ImageGridActivity.class, pick).setup().get();
            shadowOf(screen).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

            Backend.await(() -> "头像更新成功".equals(ShadowToast.getTextOfLatestToast()));
            String url;
            synchronized (server) {
                url = server.db().getAsJsonArray("users").get(0).getAsJsonObject().get("avatarUrl").getAsString();
            }
            Backend.await(() -> url.equals(screen.getBinding().getInfo().getNickname().get()));
            controller.destroy();
        } finally {
            server.shutdown();
        }
    }

    /** WeChat bind (the SDK's code to wxapp/user/bindWx) and unbind (wxapp/user/unBindWx), each after confirming. */
    @Test
    public void wechatBindThenUnbind() throws Exception {
        TrackingServer server = Backend.loggedIn();
        try {
            ActivityController<MyInfoActivity> controller = Robolectric.buildActivity(MyInfoActivity.class).setup();
            MyInfoActivity screen = controller.get();
            InfoItem wechat = screen.getBinding().getInfo().getWechatItem();
            JsonObject user = server.db().getAsJsonArray("users").get(0).getAsJsonObject();
            screen.getBinding().frameTwo.performClick();
            ((CustomDialog) ShadowDialog.getLatestDialog()).positiveButton.performClick();
            Robolectric.buildActivity(WXEntryActivity.class, LoginBindWxFragmentTest.wechatAnswer("wx-code-2")).setup();
            Backend.await(() -> "解绑定".equals(wechat.subtitle.get()));
            synchronized (server) {
                assertTrue(user.has("wxOpenId"));
            }

            screen.getBinding().frameTwo.performClick();
            ((CustomDialog) ShadowDialog.getLatestDialog()).positiveButton.performClick();
            Backend.await(() -> "未绑定".equals(wechat.subtitle.get()));
            synchronized (server) {
                assertFalse(user.has("wxOpenId"));
            }
            controller.destroy();
        } finally {
            server.shutdown();
        }
    }

    /** Eight taps on the version: without the overlay permission its settings open, with it the gesture lock; its
     *  first pattern is kept, later only that pattern passes, and passing switches the debug overlay on. */
    @Test
    public void hiddenEntryOpensTheGestureLock() throws Exception {
        TrackingServer server = Backend.loggedIn();
        try {
            ActivityController<MyInfoActivity> controller = Robolectric.buildActivity(MyInfoActivity.class).setup();
            MyInfoActivity screen = controller.get();
            for (int i = 0; i < 8; i++) screen.getBinding().testView.performClick();
            assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(screen).getNextStartedActivityForResult().intent.getAction());
            ShadowSettings.setCanDrawOverlays(true);
            screen.getBinding().testView.performClick();
            Intent gesture = shadowOf(screen).getNextStartedActivityForResult().intent;
            assertEquals(GestureLoginActivity.class.getName(), gesture.getComponent().getClassName());

            GestureLoginActivity lock = Robolectric.buildActivity(GestureLoginActivity.class, gesture).setup().get();
            draw(lock, 0, 3, 6, 7);
            assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
            lock = Robolectric.buildActivity(GestureLoginActivity.class, gesture).setup().get();
            draw(lock, 0, 1, 2, 5);
            assertEquals("手势错误", ShadowToast.getTextOfLatestToast());
            assertFalse(lock.isFinishing());
            draw(lock, 0, 3, 6, 7);
            assertTrue(lock.isFinishing());

            shadowOf(screen).receiveResult(gesture, Activity.RESULT_OK, null);
            assertTrue(FloatWindowManager.getInstance().isShowing());
            screen.getBinding().testView.performClick();
            assertFalse(FloatWindowManager.getInstance().isShowing());
            controller.destroy();
        } finally {
            server.shutdown();
        }
    }

    /** Draws the cells (index row*3+column) on the lock's 3x3 pad in one stroke. */
    private static void draw(GestureLoginActivity lock, int... cells) {
        View pad = ((ViewGroup) lock.findViewById(android.R.id.content)).getChildAt(0);
        pad.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        pad.layout(0, 0, 300, 300);
        for (int i = 0; i <= cells.length; i++) {
            int cell = cells[Math.min(i, cells.length - 1)];
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 50 + cell % 3 * 100, 50 + cell / 3 * 100, 0));
        }
    }
}
