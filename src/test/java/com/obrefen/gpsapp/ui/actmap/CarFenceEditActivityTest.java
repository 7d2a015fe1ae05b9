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

/** Fences drawn by taps (circle, polygon) are saved in WGS-84 and listed; the seed fence is changed and put back. */
@RunWith(RobolectricTestRunner.class)
public class CarFenceEditActivityTest {

    private static CarFencesActivity openList() {
        ARouter.getInstance().build("/carfence/list").withInt("showType", 1)
                .withString("deviceImei", "860000000000001").navigation();
        CarFencesActivity fences = Robolectric.buildActivity(CarFencesActivity.class, Backend.started()).setup().get();
        Backend.await(() -> fences.binding.getViewModel().items.size() == 1);
        return fences;
    }

    private static CarFenceEditActivity openNew(CarFencesActivity fences) {
        ((ViewGroup) fences.findViewById(com.obrefen.gpsapp.R.id.myActionbar)).getChildAt(4).performClick();   // the add icon
        CarFenceEditActivity edit = Robolectric.buildActivity(CarFenceEditActivity.class, Backend.started()).setup().get();
        Backend.await(() -> edit.overlay != null);
        return edit;
    }

    private static void save(CarFenceEditActivity edit) {
        ((ViewGroup) edit.findViewById(com.obrefen.gpsapp.R.id.myActionbar)).getChildAt(3).performClick();     // 保存
        Backend.await(edit::isFinishing);
    }

    @Test
    public void drawCircleNameItAndSave() throws Exception {
        TrackingServer server = Backend.loggedIn();
        try {
            CarFencesActivity fences = openList();
            CarFenceEditActivity edit = openNew(fences);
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

    @Test
    public void drawPolygonClosedByTappingItsFirstPoint() throws Exception {
        TrackingServer server = Backend.loggedIn();
        try {
            CarFencesActivity fences = openList();
            CarFenceEditActivity edit = openNew(fences);                          // opens in polygon mode
            edit.map.performMapClick(new LatLng(22.50, 114.00));
            edit.map.performMapClick(new LatLng(22.60, 114.00));
            edit.map.performMapClick(new LatLng(22.60, 114.10));
            edit.map.performMapClick(new LatLng(22.5001, 114.0001));              // near the first point: closes it
            edit.map.performMapClick(new LatLng(22.55, 114.20));                  // after closing: ignored
            edit.nameInput.setText("园区");
            save(edit);
            Backend.await(() -> fences.binding.getViewModel().items.size() == 2);

            assertEquals("园区", fences.binding.getViewModel().items.get(1).fenceName);
            String shape = server.db().getAsJsonArray("fences").get(1).getAsJsonObject().get("shape").getAsString();
            double[] first = CoordinateConverter2.gcj02ToWgs84(22.50, 114.00);
            assertTrue(shape, shape.matches("POLYGON \\(\\(" + first[0] + " " + first[1] + "(, [-.\\d]+ [-.\\d]+){2}\\)\\)"));
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void editSeedFenceAndPutItBack() throws Exception {
        TrackingServer server = Backend.loggedIn();
        try {
            CarFencesActivity fences = openList();
            Screens.fenceMenu(fences, 0).performItemClick(null, 1, 1);             // 编辑围栏
            CarFenceEditActivity edit = Robolectric.buildActivity(CarFenceEditActivity.class, Backend.started()).setup().get();
            Backend.await(() -> edit.overlay != null);
            assertEquals("公司", edit.nameInput.getText().toString());
            LatLng centre = edit.overlay.points.get(0);                             // shown in GCJ-02
            assertEquals(CoordinateConverter2.wgs84ToGcj02(22.5431, 114.0579)[0], centre.latitude, 1e-9);
            edit.map.performMapClick(new LatLng(centre.latitude + 0.009, centre.longitude));   // radius ~1000 m
            edit.nameInput.setText("总部");
            save(edit);
            Backend.await(() -> "总部".equals(fences.binding.getViewModel().items.get(0).fenceName));

            JsonObject saved = server.db().getAsJsonArray("fences").get(0).getAsJsonObject();
            assertEquals("1", saved.get("id").getAsString());
            Matcher m = Pattern.compile("CIRCLE \\(([-.\\d]+) ([-.\\d]+), ([-.\\d]+)\\)").matcher(saved.get("shape").getAsString());
            assertTrue(saved.get("shape").getAsString(), m.matches());
            assertEquals(22.5431, Double.parseDouble(m.group(1)), 1e-4);             // back in WGS-84, not shifted twice
            assertEquals(114.0579, Double.parseDouble(m.group(2)), 1e-4);
            assertEquals(1000, Double.parseDouble(m.group(3)), 15);
        } finally {
            server.shutdown();
        }
    }
}
