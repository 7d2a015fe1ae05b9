package app.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.provider.Settings;

import com.obrefen.gpsapp.service.GpsService;
import com.obrefen.gpsapp.ui.actmap.Cars2MapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.dialog.CustomDialog;
import server.TrackingServer;
import testing.Backend;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {
    /** The main screen's check finds the stand-in's newer version; "升级" downloads it with progress and hands the apk to Android. */
    @Test
    public void newerVersionIsDownloadedAndInstalled() throws Exception {
        TrackingServer server = Backend.loggedIn();
        try {
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
            Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
            synchronized (server) {
                server.db().getAsJsonObject("appVersion").addProperty("versionCode", 131);
            }
            GpsService service = Robolectric.buildService(GpsService.class).create().get();
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, GpsService.class), service.onBind(null));
            Cars2MapActivity activity = Robolectric.buildActivity(Cars2MapActivity.class).setup().get();
            CustomDialog[] found = {null};
            Backend.await(() -> (found[0] = (CustomDialog) ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof CustomDialog && d.isShowing()
                    && ((CustomDialog) d).titleView.subtitleText.getText().toString().contains("1.3.0")).findFirst().orElse(null)) != null);
            CustomDialog dialog = found[0];
            dialog.negativeButton.performClick();
            Intent[] install = {null};
            Backend.await(() -> {
                for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; )
                    if (Intent.ACTION_VIEW.equals(i.getAction())) install[0] = i;
                return install[0] != null;
            });
            assertEquals("application/vnd.android.package-archive", install[0].getType());
        } finally {
            server.shutdown();
        }
    }
}
