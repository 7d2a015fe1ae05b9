package com.quavivio.app.all.ui.alarm;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.obrefen.gpsapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.TrackingServer;
import testing.Backend;

/** The alarm overview, opened by its intent for one device, lists that device's alarms by kind. */
@RunWith(RobolectricTestRunner.class)
public class AlarmCategoryListActivityTest {

    @Test
    public void listsTheDevicesAlarmKinds() throws Exception {
        TrackingServer server = Backend.loggedIn();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlarmCategoryListActivity.class)
                    .putExtra("key_imei", "860000000000001");
            AlarmCategoryListActivity activity = Robolectric.buildActivity(AlarmCategoryListActivity.class, intent).setup().get();
            Backend.await(() -> activity.recyclerView.getChildCount() == 2);     // one drawn row per kind
            assertEquals("震动报警", ((TextView) activity.recyclerView.getChildAt(0).findViewById(R.id.item_alarm_type_name)).getText().toString());
            assertEquals(1, activity.items.get(0).categoryId);
        } finally {
            server.shutdown();
        }
    }
}
