package app.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.google.gson.Gson;
import com.obrefen.gpsapp.api.entity.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.session.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class LocationSenderTest {

    @Test
    public void objectsAreKeptAsJsonAndRemovedWithTheSession() {
        Application app = RuntimeEnvironment.getApplication();
        LocationSender prefs = new LocationSender(app);
        UserInfo info = new Gson().fromJson("{\"loginType\":\"pwd\",\"user\":{\"username\":\"13800000000\",\"nickname\":\"Li\"}}", UserInfo.class);

        prefs.put("userInfo", info);
        prefs.put("token", "abc");
        SessionManager session = new SessionManager(new LocationSender(app), app);
        assertEquals("Li", session.getDisplayName());
        assertEquals("abc", session.getToken());

        session.clearSession();
        assertFalse(new SessionManager(prefs, app).isLoggedIn());
        assertEquals("", prefs.get("token", String.class, ""));
    }
}
