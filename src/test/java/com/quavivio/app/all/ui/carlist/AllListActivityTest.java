package com.quavivio.app.all.ui.carlist;


import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.os.Looper;

import java.time.Duration;
import java.util.Set;
import java.util.stream.Collectors;

import com.obrefen.gpsapp.Gps180App;
import com.quavivio.app.all.model.bean.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.TrackingServer;
import testing.Backend;

/** The device tree, opened by its intent, lists the stand-in's devices of the current department and finds one by its plate. */
@RunWith(RobolectricTestRunner.class)
public class AllListActivityTest {

    @Test
    public void listsTheDepartmentsDevices() throws Exception {
        TrackingServer server = Backend.loggedIn();
        try {
            Gps180App.activeDepartId = 2;
            AllListActivity activity = Robolectric.buildActivity(AllListActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), AllListActivity.class)).setup().get();
            // The whole list comes in with the 15 s poll.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
            Set<String> dept2 = Set.of("860000000000001", "860000000000002", "860000000000003", "13800000001");
            Backend.await(() -> activity.deviceAdapter.getDevices().stream().map(DeviceInfo::getImei).collect(Collectors.toSet()).equals(dept2));
            Backend.await(() -> activity.deviceListView.getChildCount() == 5);      // drawn: the group and its four devices

            activity.searchEditView.setText("粤B67890");                  // a search by plate lists the one device
            activity.searchEditView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            Backend.await(() -> activity.allDevices.size() == 1 && activity.allDevices.get(0).getImei().equals("860000000000002"));   // the server's answer
        } finally {
            server.shutdown();
        }
    }
}
