package com.obrefen.gpsapp.ui.actmap;

import static org.junit.Assert.assertEquals;


import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.dialog.CustomDialog;
import server.TrackingServer;
import testing.Backend;

/** A device's fences: one still bound to cars is not deleted, an unbound one is. */
@RunWith(RobolectricTestRunner.class)
public class CarFencesActivityTest {

    @Test
    public void deleteOnlyAFenceWithoutCars() throws Exception {
        TrackingServer server = Backend.loggedIn();
        synchronized (server) {
            server.db().getAsJsonArray("fences").add(JsonParser.parseString("{\"id\":\"7\",\"userId\":1,\"name\":\"仓库\","
                    + "\"shape\":\"CIRCLE (22.53 114.04, 300)\",\"imei\":\"860000000000001\",\"imeis\":[]}"));
        }
        try {
            ARouter.getInstance().build("/carfence/list").withInt("showType", 1)
                    .withString("deviceImei", "860000000000001").navigation();
            CarFencesActivity activity = Robolectric.buildActivity(CarFencesActivity.class, Backend.started()).setup().get();
            Backend.await(() -> activity.binding.getViewModel().items.size() == 2);

            Screens.fenceMenu(activity, 0).performItemClick(null, 2, 2);                      // 删除 on 公司 (2 cars)
            assertEquals("该围栏还有未移除的车辆。", ((CustomDialog) ShadowDialog.getLatestDialog()).titleView.subtitleText.getText().toString());
            ((CustomDialog) ShadowDialog.getLatestDialog()).negativeButton.performClick();

            Screens.fenceMenu(activity, 1).performItemClick(null, 2, 2);                      // 删除 on 仓库
            ((CustomDialog) ShadowDialog.getLatestDialog()).negativeButton.performClick();   // 确定
            Backend.await(activity::isFinishing);
            assertEquals(1, server.db().getAsJsonArray("fences").size());
            assertEquals("1", server.db().getAsJsonArray("fences").get(0).getAsJsonObject().get("id").getAsString());
        } finally {
            server.shutdown();
        }
    }
}
