package app.user.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.obrefen.gpsapp.api.retrofit.ApiException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.network.retrofit.ResponseTypeAdapterFactory;
import app.network.retrofit.ServiceProxyFactory;
import app.network.retrofit.TokenRefreshHandler;
import app.api.UserApi;
import com.google.gson.GsonBuilder;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import app.download.progress.ProgressInterceptor;
import app.network.retrofit.HeaderInterceptor;
import app.network.retrofit.HeaderInterceptorInjector;
import app.session.SessionManager;
import app.storage.LocationSender;
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import server.TrackingServer;

@RunWith(RobolectricTestRunner.class)
public class UserSessionTest {
    private TrackingServer server;
    private LocationSender prefs;
    private SessionManager sessionManager;
    private UserSession session;

    @Before
    public void setUp() throws Exception {
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        server = TrackingServer.start();
        Application app = RuntimeEnvironment.getApplication();
        prefs = new LocationSender(app);
        sessionManager = new SessionManager(prefs, app);
        // The client is put together as NetworkModule does it (header interceptor, envelope factory, dates).
        HeaderInterceptor headers = new HeaderInterceptor();
        HeaderInterceptorInjector.injectTokenStore(headers, sessionManager);
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(headers).build();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(server.url()).addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().registerTypeAdapterFactory(new ResponseTypeAdapterFactory(prefs)).registerTypeAdapter(java.util.Date.class, new app.di.DateTypeAdapter()).create())).client(client).build();
        UserApi api = new ServiceProxyFactory(retrofit, new TokenRefreshHandler(retrofit, prefs, new ProgressInterceptor((a, b) -> {}))).create(UserApi.class);
        session = new UserSession(api, prefs, sessionManager);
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
