package app.user.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;


import com.obrefen.gpsapp.api.retrofit.ApiException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.session.SessionManager;
import app.storage.LocationSender;
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;
import app.di.AppComponent2;
import com.obrefen.gpsapp.Gps180App;
import server.TrackingServer;
import testing.Backend;

@RunWith(RobolectricTestRunner.class)
public class UserSessionTest {
    private TrackingServer server;
    private LocationSender prefs;
    private SessionManager sessionManager;
    private UserSession session;

    @Before
    public void setUp() throws Exception {
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        server = Backend.start();
        AppComponent2 app = (AppComponent2) Gps180App.Companion.getInstance().getAppComponent();   // the app's own wiring
        prefs = app.appSession.get();
        sessionManager = app.repository.get();
        session = app.messageRepository.get();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        RxAndroidPlugins.reset();
    }

    @Test
    public void passwordLoginKeepsTheSessionAndLogoutEndsIt() {
        try {
            session.login(server.phone(), "wrong").blockingFirst();
            fail();
        } catch (ApiException e) {
            assertEquals("账号或密码不正确", e.message);
        }
        assertFalse(sessionManager.isLoggedIn());

        session.login(server.phone(), server.password()).blockingFirst();
        assertTrue(sessionManager.isLoggedIn());
        assertFalse(sessionManager.getToken().isEmpty());
        assertEquals("张三", new SessionManager(prefs, RuntimeEnvironment.getApplication()).getDisplayName());

        session.logout().blockingFirst();
        assertFalse(sessionManager.isLoggedIn());
        assertEquals("", sessionManager.getToken());
        assertFalse(new SessionManager(prefs, RuntimeEnvironment.getApplication()).isLoggedIn());
    }
}
