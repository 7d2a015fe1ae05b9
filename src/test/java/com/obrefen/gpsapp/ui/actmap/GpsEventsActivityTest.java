package com.obrefen.gpsapp.ui.actmap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.databinding.ActivityGpsEventsBinding;
import app.dialog.CustomDialog;
import server.TrackingServer;
import testing.Backend;

/** All alarms of a day (the four watched types), then select-and-delete: nothing selected is refused. */
@RunWith(RobolectricTestRunner.class)
public class GpsEventsActivityTest {

    @Test
    public void alarmsOfTheDaySelectAndDelete() throws Exception {
        TrackingServer server = Backend.loggedIn();
        try {
            ARouter.getInstance().build("/gps/events").withInt("showType", 1).navigation();
            GpsEventsActivity activity = Robolectric.buildActivity(GpsEventsActivity.class, Screens.started()).setup().get();
            ActivityGpsEventsBinding binding = DataBindingUtil.getBinding(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
            Backend.await(() -> binding.getItem().items.size() == 3);   // today's, lowPower left out
            binding.mDateSelector.preDayButton.performClick();         // yesterday: none
            Backend.await(() -> binding.getItem().items.isEmpty());
            binding.mDateSelector.nextDayButton.performClick();
            Backend.await(() -> binding.getItem().items.size() == 3);

            binding.mActionbar.getChildAt(4).performClick();           // menu → 删除
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                    .findViewById(com.obrefen.gpsapp.R.id.deleteMenu).performClick();
            binding.mHeaderTitle.performClick();                        // delete, nothing selected
            assertEquals("请选择要删除的报警消息", ((CustomDialog) ShadowDialog.getLatestDialog()).titleView.subtitleText.getText().toString());
            ((CustomDialog) ShadowDialog.getLatestDialog()).positiveButton.performClick();

            Screens.find(Screens.row(binding.mRecyclerView, 0), CheckBox.class).performClick();
            binding.mHeaderTitle.performClick();
            Backend.await(() -> binding.getItem().items.size() == 2);
            assertEquals(3, server.db().getAsJsonArray("alarms").size());
        } finally {
            server.shutdown();
        }
    }
}
