package com.obrefen.gpsapp.ui.actmap;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import com.obrefen.gpsapp.service.GpsService;
import android.provider.Settings;
import com.obrefen.gpsapp.ui.login.LoginActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import app.storage.LocationSender;
import server.TrackingServer;
import testing.Backend;

@RunWith(RobolectricTestRunner.class)
/** Session end: a 401 from the server clears the session on the main screen; its account entries then lead to login. */
public class SessionExpiredTest {
    @Test
    public void expiredTokenClearsSessionAndLeadsToLogin() throws Exception {
        TrackingServer server = Backend.loggedIn();
        try {
            Application app = RuntimeEnvironment.getApplication();
            LocationSender prefs = new LocationSender(app);
            shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION);
            Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
            GpsService service = Robolectric.buildService(GpsService.class).create().get();
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, GpsService.class), service.onBind(null));
            prefs.put("token", "expired");                     // the server no longer knows this session
            Cars2MapActivity activity = Robolectric.buildActivity(Cars2MapActivity.class).setup().get();
            Backend.await(() -> !prefs.contains("userInfo"));
            assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
            while (shadowOf(app).getNextStartedActivity() != null) { }
            activity.binding.getVehicle().onMineClick(null);
            android.content.Intent[] next = {null};
            Backend.await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
            assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        } finally {
            server.shutdown();
        }
    }
}
