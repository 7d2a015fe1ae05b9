package com.quavivio.app.all.ui.cardRecharge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.obrefen.gpsapp.R;
import com.obrefen.gpsapp.ui.activity.CardRechargeActivity;
import com.obrefen.gpsapp.ui.activity.PlatformRechargeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testing.Backend;

/** The renewal notice, opened by its intent, leads to the platform renewal and to the card top-up screens. */
@RunWith(RobolectricTestRunner.class)
public class NoticeRechargeActivityTest {

    @Test
    public void opensBothRenewalScreens() {
        Application app = RuntimeEnvironment.getApplication();
        NoticeRechargeActivity activity = Robolectric.buildActivity(NoticeRechargeActivity.class,
                new Intent(app, NoticeRechargeActivity.class)).setup().get();
        Intent[] started = new Intent[1];
        activity.findViewById(R.id.layoutRecharge).performClick();
        Backend.await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(PlatformRechargeActivity.class.getName(), started[0].getComponent().getClassName());
        activity.findViewById(R.id.layoutCardRecharge).performClick();
        Backend.await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(CardRechargeActivity.class.getName(), started[0].getComponent().getClassName());
    }
}
