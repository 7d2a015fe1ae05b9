package com.obrefen.gpsapp.ui.actmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.maps.model.LatLng;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.location.CoordinateConverter2;
import server.TrackingServer;
import testing.Backend;

/** A circle fence drawn by two taps is refused without a name, then saved (WGS-84 centre) and listed. */
@RunWith(RobolectricTestRunner.class)
public class CarFenceEditActivityTest {

    @Test
    public void drawCircleNameItAndSave() throws Exception {
        TrackingServer server = Backend.loggedIn();
        try {
            ARouter.getInstance().build("/carfence/list").withInt("showType", 1)
                    .withString("deviceImei", "860000000000001").navigation();
            CarFencesActivity fences = Robolectric.buildActivity(CarFencesActivity.class, Screens.started()).setup().get();
            Backend.await(() -> fences.binding.getViewModel().items.size() == 1);
            ((ViewGroup) fences.findViewById(com.obrefen.gpsapp.R.id.myActionbar)).getChildAt(4).performClick();   // the add icon

            CarFenceEditActivity edit = Robolectric.buildActivity(CarFenceEditActivity.class, Screens.started()).setup().get();
            Backend.await(() -> edit.overlay != null);
            edit.circleButton.performClick();
            edit.map.performMapClick(new LatLng(22.5400, 114.0500));              // centre
            edit.map.performMapClick(new LatLng(22.5445, 114.0500));              // edge, ~500 m north
            ViewGroup bar = edit.findViewById(com.obrefen.gpsapp.R.id.myActionbar);

            bar.getChildAt(3).performClick();                                     // 保存 without a name
            assertEquals("请输入围栏名称", Screens.hudText());
            assertEquals(1, server.db().getAsJsonArray("fences").size());

            edit.nameInput.setText("仓库");
            bar.getChildAt(3).performClick();
            Backend.await(edit::isFinishing);
            Backend.await(() -> fences.binding.getViewModel().items.size() == 2);

            JsonArray all = server.db().getAsJsonArray("fences");
            JsonObject saved = all.get(1).getAsJsonObject();
            assertEquals("仓库", saved.get("name").getAsString());
            assertEquals("860000000000001", saved.get("imei").getAsString());
            Matcher m = Pattern.compile("CIRCLE \\(([-.\\d]+) ([-.\\d]+), ([-.\\d]+)\\)").matcher(saved.get("shape").getAsString());
            assertTrue(saved.get("shape").getAsString(), m.matches());
            double[] wgs = CoordinateConverter2.gcj02ToWgs84(22.5400, 114.0500);
            assertEquals(wgs[0], Double.parseDouble(m.group(1)), 1e-6);
            assertEquals(wgs[1], Double.parseDouble(m.group(2)), 1e-6);
            assertEquals(500, Double.parseDouble(m.group(3)), 5);
        } finally {
            server.shutdown();
        }
    }
}
