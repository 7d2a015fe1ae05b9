package com.obrefen.gpsapp.ui.actmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.provider.Settings;
import android.view.View;
import android.widget.PopupMenu;

import com.amap.api.maps.model.Marker;
import com.obrefen.gpsapp.R;
import com.obrefen.gpsapp.service.GpsService;

import app.core.RxBus;
import app.model.NamedItem;
import app.model.PositionEvent;
import app.storage.LocationSender;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

import server.TrackingServer;
import testing.Backend;

/** The main map shows the logged-in account's devices of its department, one marker each, and follows pushes; another department shows its own. The own position fills the address line. */
@RunWith(RobolectricTestRunner.class)
public class Cars2MapActivityTest {

    @Test
    public void showsDevicesFollowsPushesAndSwitchesDepartment() throws Exception {
        TrackingServer server = Backend.loggedIn();
        try {
            Cars2MapActivity activity = open(1);
            long opened = System.currentTimeMillis();
            Backend.await(() -> Cars2MapActivity.departId != 1);          // the department list came, a leaf was picked
            Backend.await(() -> activity.binding.timeText.getText().length() > 0);   // the own position's address; the camera moved there
            Backend.await(() -> !activity.devices.isEmpty() && activity.markers.size() == activity.devices.size());   // loaded on that move
            String imei = "860000000000001";     // a tracker: the own phone's marker also follows the app's own reports
            Marker before = activity.markers.get(imei);
            activity.findViewById(R.id.refreshBtn).performClick();
            Backend.await(() -> activity.markers.get(imei) != before && activity.markers.size() == activity.devices.size());
            for (String each : activity.devices.keySet()) {
                assertEquals(activity.devices.get(each).plateNo, activity.markers.get(each).getTitle());
            }

            Marker marker = activity.markers.get(imei);
            List<PositionEvent> pushed = new ArrayList<>();
            RxBus.getInstance().toObservable(PositionEvent.class).subscribe(pushed::add);
            Backend.await(() -> System.currentTimeMillis() > opened + 2000);      // past the 1 s retry of the socket the binding's refresh let go
            assertEquals(1, server.pushPosition(imei, 30.5, 114.25, 40));          // to the one authenticated socket
            Backend.await(() -> Math.abs(marker.getPosition().latitude - 30.5) < 0.1);
            assertEquals(1, pushed.size());
            assertEquals(40, (int) activity.devices.get(imei).speed);

            activity.map.performMarkerClick(activity.markers.get(imei));                      // its info window opens the follow screen
            activity.map.getInfoWindowView().findViewById(R.id.markerTipLayout).performClick();
            assertEquals("SelectCars2MapActivity 0", started(activity));

            RxBus.getInstance().post(new NamedItem(3, "车队二组"));       // another department chosen
            Backend.await(() -> activity.devices.keySet().equals(Set.of("860000000000004")) && activity.markers.size() == 1);
        } finally {
            server.shutdown();
        }
    }

    /** Each entry of the options menu and of the "more" menu opens the screen it names; two routes are declared nowhere. */
    @Test
    public void menusOpenTheirScreens() throws Exception {
        TrackingServer server = Backend.loggedIn();
        try {
            Cars2MapActivity activity = open(1);
            List<String> opened = new ArrayList<>();
            for (int item : new int[]{R.id.action_alarm_notify, R.id.action_event, R.id.action_gps_bind, R.id.action_fences,
                    R.id.action_device_management, R.id.action_bill_management}) {
                shadowOf(activity).clickMenuItem(item);
                opened.add(started(activity));
            }
            activity.binding.actionLayout4.performClick();           // "more" (the layout hides it, its handler stays)
            PopupMenu more = ShadowPopupMenu.getLatestPopupMenu();
            for (int item : new int[]{R.id.statistic, R.id.my}) {
                shadowOf(more).getOnMenuItemClickListener().onMenuItemClick(more.getMenu().findItem(item));
                opened.add(started(activity));
            }
            assertEquals(List.of("GpsEventsActivity 2", "GpsEventsActivity 1", "GpsBindCarsActivity 0", "CarFencesActivity 1",
                    "none", "none", "GpsStatisticActivity 0", "MyActivity 0"), opened);
        } finally {
            server.shutdown();
        }
    }

    /** Without a department the map shows the people (friends) the account sees, avatars as markers; the car button manages them and the more menu has no statistics. */
    @Test
    public void friendsMode() throws Exception {
        TrackingServer server = Backend.loggedIn();
        try {
            Cars2MapActivity activity = open(null);
            Backend.await(() -> !activity.devices.isEmpty() && activity.markers.size() == activity.devices.size()
                    && activity.markers.values().stream().allMatch(m -> m.getIcon() != null));
            assertEquals(View.VISIBLE, activity.binding.cardView.getVisibility());
            activity.binding.actionLayout2.performClick();
            assertEquals("ManagePersonActivity 0", started(activity));
            activity.binding.actionLayout4.performClick();
            assertFalse(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.statistic).isVisible());
        } finally {
            server.shutdown();
        }
    }

    /** Opens the main map with the department stored (null: none) and the socket's service bound. */
    private static Cars2MapActivity open(Integer depart) {
        Application app = RuntimeEnvironment.getApplication();
        if (depart != null) new LocationSender(app).put("DEPART_ID", depart);
        android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit().putString("stub_location", "22.54,114.06").commit();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        GpsService service = Robolectric.buildService(GpsService.class).create().get();   // owns the socket
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, GpsService.class), service.onBind(null));
        return Robolectric.buildActivity(Cars2MapActivity.class).setup().get();
    }

    /** The screen a route started ("none" if none within 3 s: a route no class declares) and its showType. */
    private static String started(Cars2MapActivity activity) throws InterruptedException {
        for (int i = 0; i < 60; i++, Thread.sleep(50)) {            // routes start after their interceptors (a pool)
            ShadowLooper.idleMainLooper();
            android.content.Intent in = shadowOf(activity.getApplication()).getNextStartedActivity();
            if (in != null) return in.getComponent().getClassName().replaceAll(".*\\.", "") + " " + in.getIntExtra("showType", 0);
        }
        return "none";
    }
}
