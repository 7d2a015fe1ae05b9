package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.ref.WeakReference;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CountdownTimerTest {

    @Test
    public void countsDownEverySecondThenReEnables() {
        ObservableBoolean enabled = new ObservableBoolean(true);
        ObservableField<CharSequence> text = new ObservableField<>();
        CountdownTimer timer = new CountdownTimer(new WeakReference<>(RuntimeEnvironment.getApplication()),
                enabled, text, "%ds", "again");

        timer.start();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(enabled.get());
        assertEquals("60s", text.get().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals("1s", text.get().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(enabled.get());
        assertEquals("again", text.get().toString());
    }
}
