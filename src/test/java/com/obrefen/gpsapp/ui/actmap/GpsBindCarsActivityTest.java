package com.obrefen.gpsapp.ui.actmap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.Fragment;

import app.device.expire.AllDeviceFragment;
import app.device.expire.GpsBindFragment;
import app.device.expire.GpsUnbindFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.TrackingServer;
import testing.Backend;

/** The device list tabs: all devices, the online and the offline ones; quick bind; deleting one takes it off the account. */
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
            activity.viewPager.setCurrentItem(1);                      // the online tab loads when shown
            Backend.await(() -> onlineList.getItemCount() == 3);
            activity.viewPager.setCurrentItem(2);
            Backend.await(() -> offlineList.getItemCount() == 2);

            shadowOf(activity).clickMenuItem(com.obrefen.gpsapp.R.id.action_quick_bind);
            assertEquals(com.obrefen.gpsapp.ui.activity.AddGpsActivity.class.getName(), next());

            AllDeviceFragment.DeviceItemViewModel first = list.items.get(0);
            first.onClickBind();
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

    private static String next() {
        android.content.Intent[] next = {null};
        Backend.await(() -> (next[0] = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0].getComponent().getClassName();
    }
}
