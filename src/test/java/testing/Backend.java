package testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import app.Constant;
import app.di.AppComponent2;
import app.storage.LocationSender;
import app.user.session.UserSession;
import com.obrefen.gpsapp.Gps180App;
import server.TrackingServer;

/**
 * Test support: starts the server stand-in, points the app's own server setting at it (as the start does),
 * and logs in through the app's UserSession as the login screens do.
 */
public final class Backend {
    private Backend() {
    }

    public static TrackingServer start() {
        TrackingServer server;
        try {
            server = TrackingServer.start();
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        Application app = RuntimeEnvironment.getApplication();
        LocationSender settings = new LocationSender(app);
        settings.put(Constant.noServer, 2);
        settings.put(Constant.TEST_SERVER1, server.url());
        return server;
    }

    /**
     * The stand-in with its user logged in. Its history reaches 95 minutes back and the tests read it as today's,
     * so the test clock's zone puts the day past noon, whatever the hour.
     */
    public static TrackingServer loggedIn() {
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(12 - ZonedDateTime.now(ZoneOffset.UTC).getHour())));
        TrackingServer server = start();
        UserSession session = ((AppComponent2) Gps180App.Companion.getInstance().getAppComponent()).messageRepository.get();
        boolean[] done = {false};
        session.login(server.phone(), server.password()).subscribe(u -> done[0] = true, e -> { throw new AssertionError(e); });
        await(() -> done[0]);
        return server;
    }

    /** Runs the main looper, keeping pace with the real clock, until the condition holds (30 s at most). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity a route started (ARouter's interceptors run on a pool, then it starts on the main looper). */
    public static Intent started() {
        Intent[] next = {null};
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Lays the view's screen out as a 720x1280 phone shows it. */
    public static void drawn(View view) {
        View root = view.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
    }

    /** Taps the view where its laid out screen shows it: a touch down and up at its centre. */
    public static void tap(View view) {
        drawn(view);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
