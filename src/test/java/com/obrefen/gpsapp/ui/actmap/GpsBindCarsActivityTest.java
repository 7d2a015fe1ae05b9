package com.obrefen.gpsapp.ui.actmap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.SettingsItemBinding;
import app.device.expire.AllDeviceFragment;
import app.device.expire.GpsBindFragment;
import app.device.expire.GpsUnbindFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.TrackingServer;
import testing.Backend;

/** The device list tabs draw a row per device: all devices, the online and the offline ones; quick bind; a row's 删除 takes it off the account. */
@RunWith(RobolectricTestRunner.class)
public class GpsBindCarsActivityTest {

    @Test
    public void listsDevicesByStateAndDeletes() throws Exception {
        TrackingServer server = Backend.loggedIn();
        try {
            GpsBindCarsActivity activity = Robolectric.buildActivity(GpsBindCarsActivity.class).setup().get();
            AllDeviceFragment all = null;
            GpsBindFragment online = null;
            GpsUnbindFragment offline = null;
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof AllDeviceFragment) all = (AllDeviceFragment) f;
                if (f instanceof GpsBindFragment) online = (GpsBindFragment) f;
                if (f instanceof GpsUnbindFragment) offline = (GpsUnbindFragment) f;
            }
            AllDeviceFragment.AllDeviceListAdapter list = all.binding.getItem();
            GpsBindFragment.GpsBindListAdapter onlineList = online.binding.getViewModel();
            GpsUnbindFragment.GpsUnbindListAdapter offlineList = offline.binding.getViewModel();
            Backend.await(() -> list.getItemCount() == 5);
            List<String> rows = drawnRows(all.binding.mRecyclerView);
            assertEquals(5, rows.size());
            assertEquals("860000000000001 粤B12345 删除", rows.get(0));
            activity.viewPager.setCurrentItem(1);                      // the online tab loads when shown
            Backend.await(() -> onlineList.getItemCount() == 3);
            assertEquals("粤B67890 860000000000002 删除", drawnRows(online.binding.recyclerView).get(1));
            activity.viewPager.setCurrentItem(2);
            Backend.await(() -> offlineList.getItemCount() == 2);
            assertEquals(List.of("860000000000003 粤B24680 删除", "13800000001 我的手机 删除"), drawnRows(offline.binding.recyclerView));

            shadowOf(activity).clickMenuItem(com.obrefen.gpsapp.R.id.action_quick_bind);
            assertEquals(com.obrefen.gpsapp.ui.activity.AddGpsActivity.class.getName(), next());

            AllDeviceFragment.DeviceItemViewModel first = list.items.get(0);
            ((SettingsItemBinding) DataBindingUtil.getBinding(all.binding.mRecyclerView.getChildAt(0))).label.performClick();
            Backend.await(() -> list.getItemCount() == 4);
            synchronized (server) {
                for (var d : server.db().getAsJsonArray("devices"))
                    if (d.getAsJsonObject().get("imei").getAsString().equals(first.device.getImei()))
                        assertEquals(0, d.getAsJsonObject().get("userId").getAsInt());
            }
        } finally {
            server.shutdown();
        }
    }

    /** The texts of each row that the list draws after layout. */
    private static List<String> drawnRows(RecyclerView list) {
        Backend.drawn(list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) list.getChildAt(i);
            List<CharSequence> texts = new ArrayList<>();
            for (int j = 0; j < row.getChildCount(); j++)
                if (row.getChildAt(j) instanceof TextView) texts.add(((TextView) row.getChildAt(j)).getText());
            rows.add(String.join(" ", texts));
        }
        return rows;
    }

    private static String next() {
        android.content.Intent[] next = {null};
        Backend.await(() -> (next[0] = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0].getComponent().getClassName();
    }
}
