package com.obrefen.gpsapp.ui.actmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.provider.Settings;

import com.amap.api.maps.model.Marker;
import com.obrefen.gpsapp.R;
import com.obrefen.gpsapp.service.GpsService;

import app.core.RxBus;
import app.model.NamedItem;
import app.storage.LocationSender;

import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.TrackingServer;
import testing.Backend;

/** The main map shows the logged-in account's devices of its department, one marker each, and follows pushes; another department shows its own. The own position fills the address line. */
@RunWith(RobolectricTestRunner.class)
public class Cars2MapActivityTest {

    @Test
    public void showsDevicesFollowsPushesAndSwitchesDepartment() throws Exception {
        TrackingServer server = Backend.loggedIn();
        try {
            Application app = RuntimeEnvironment.getApplication();
            new LocationSender(app).put("DEPART_ID", 1);
            android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit().putString("stub_location", "22.54,114.06").commit();
            shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION);
            Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);

            GpsService service = Robolectric.buildService(GpsService.class).create().get();   // owns the socket
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, GpsService.class), service.onBind(null));
            Cars2MapActivity activity = Robolectric.buildActivity(Cars2MapActivity.class).setup().get();
            Backend.await(() -> Cars2MapActivity.departId != 1);          // the department list came, a leaf was picked
            activity.findViewById(R.id.refreshBtn).performClick();
            Backend.await(() -> !activity.devices.isEmpty() && activity.markers.size() == activity.devices.size());
            Backend.await(() -> activity.binding.timeText.getText().length() > 0);   // the own position's address
            for (String imei : activity.devices.keySet()) {
                assertEquals(activity.devices.get(imei).plateNo, activity.markers.get(imei).getTitle());
            }

            String imei = activity.devices.keySet().iterator().next();
            Marker marker = activity.markers.get(imei);
            server.pushPosition(imei, 30.5, 114.25, 40);
            Backend.await(() -> Math.abs(marker.getPosition().latitude - 30.5) < 0.1);

            activity.map.performMarkerClick(activity.markers.get(imei));                      // its info window opens the follow screen
            activity.map.getInfoWindowView().findViewById(R.id.markerTipLayout).performClick();
            assertEquals(SelectCars2MapActivity.class.getName(), next(app));

            RxBus.getInstance().post(new NamedItem(3, "车队二组"));       // another department chosen
            Backend.await(() -> activity.devices.keySet().equals(Set.of("860000000000004")) && activity.markers.size() == 1);
        } finally {
            server.shutdown();
        }
    }

    private static String next(android.app.Application app) {
        android.content.Intent[] next = {null};
        Backend.await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0].getComponent().getClassName();
    }
}
