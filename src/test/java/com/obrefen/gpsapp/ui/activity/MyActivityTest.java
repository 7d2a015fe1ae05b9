package com.obrefen.gpsapp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obrefen.gpsapp.ui.actmap.Cars2MapActivity;
import com.obrefen.gpsapp.ui.mall.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.TrackingServer;
import testing.Backend;

/** The "mine" hub (/my/mine) opens the profile and About; About's user agreement opens the web page (/supply/web); in friends mode "add device" adds a friend. */
@RunWith(RobolectricTestRunner.class)
public class MyActivityTest {

    @Test
    public void hubOpensProfileAndAboutAndTheAgreementPage() throws Exception {
        TrackingServer server = Backend.loggedIn();
        try {
            ARouter.getInstance().build("/my/mine").navigation();
            MyActivity hub = Robolectric.buildActivity(MyActivity.class, Backend.started()).setup().get();

            hub.getBinding().toolbarContainer.bottomLayout.performClick();
            assertEquals(MyInfoActivity.class.getName(), Backend.started().getComponent().getClassName());
            hub.getBinding().toolbarContainer.toolLayout.performClick();
            Intent about = Backend.started();
            AboutActivity aboutScreen = Robolectric.buildActivity(AboutActivity.class, about).setup().get();

            aboutScreen.getBinding().copyrightText.performClick();
            Intent web = Backend.started();
            WebActivity page = Robolectric.buildActivity(WebActivity.class, web).setup().get();
            assertEquals("用户协议", page.getTitle().toString());
            assertEquals(web.getStringExtra("url"), shadowOf(page.webView).getLastLoadedUrl());
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void friendsModeAddDeviceOpensAddFriend() throws Exception {
        TrackingServer server = Backend.loggedIn();
        try {
            Robolectric.buildActivity(Cars2MapActivity.class).setup();         // no department stored: friends mode
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();   // the map's own requests (permissions)
            ARouter.getInstance().build("/my/mine").navigation();
            MyActivity hub = Robolectric.buildActivity(MyActivity.class, Backend.started()).setup().get();
            hub.getBinding().toolbarContainer.backLayout.performClick();
            assertEquals(AddFriendActivity.class.getName(), Backend.started().getComponent().getClassName());
        } finally {
            server.shutdown();
        }
    }
}
