package app.route;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obrefen.gpsapp.ui.activity.ModifyNicknameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RouteTest {

    @Test
    public void pathOpensItsActivityWithTheExtras() throws Exception {
        ARouter.getInstance().build("/modify/nickname").withString("imei", "860001").withString("nickName", "粤B12345").navigation();
        Intent intent = null;
        // The interceptors run on ARouter's pool; the start is then posted to the main thread.
        for (int i = 0; i < 50 && intent == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(ModifyNicknameActivity.class.getName(), intent.getComponent().getClassName());

        ModifyNicknameActivity activity = Robolectric.buildActivity(ModifyNicknameActivity.class, intent).setup().get();
        assertEquals("860001", activity.imei);
        assertEquals("粤B12345", activity.binding.getModel().nickname.get());
    }
}
