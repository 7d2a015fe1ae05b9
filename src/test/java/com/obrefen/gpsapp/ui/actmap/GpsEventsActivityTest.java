package com.obrefen.gpsapp.ui.actmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.kennyc.view.MultiStateView;
import com.obrefen.common.widget.DateSelectorView;
import com.obrefen.gpsapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import app.databinding.ActivityGpsEventsBinding;
import app.dialog.CustomDialog;
import server.TrackingServer;
import testing.Backend;

/** All alarms of a day (the four watched types), then select-and-delete: nothing selected is refused; the filter popup and a picked date range reload with the choice. */
@RunWith(RobolectricTestRunner.class)
public class GpsEventsActivityTest {

    @Test
    public void alarmsOfTheDaySelectAndDelete() throws Exception {
        TrackingServer server = Backend.loggedIn();
        try {
            ARouter.getInstance().build("/gps/events").withInt("showType", 1).navigation();
            GpsEventsActivity activity = Robolectric.buildActivity(GpsEventsActivity.class, Backend.started()).setup().get();
            ActivityGpsEventsBinding binding = DataBindingUtil.getBinding(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
            Backend.await(() -> binding.getItem().items.size() == 3);   // today's, lowPower left out
            assertEquals("1", binding.getItem().items.get(0).alarmTime.get());   // how many times it occurred
            binding.mDateSelector.preDayButton.performClick();         // yesterday: none
            Backend.await(() -> binding.getItem().items.isEmpty());
            assertEquals(View.VISIBLE, binding.mStateView.getView(MultiStateView.ViewState.EMPTY).getVisibility());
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

    @Test
    public void filterByTypeAndPickedRange() throws Exception {
        TrackingServer server = Backend.loggedIn();
        try {
            ARouter.getInstance().build("/gps/events").withInt("showType", 1).navigation();
            GpsEventsActivity activity = Robolectric.buildActivity(GpsEventsActivity.class, Backend.started()).setup().get();
            ActivityGpsEventsBinding binding = DataBindingUtil.getBinding(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
            Backend.await(() -> binding.getItem().items.size() == 3);

            binding.mActionbar.getChildAt(4).performClick();           // menu → 筛选
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.filterMenu).performClick();
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.fenceInLayout).performClick();
            Backend.await(() -> binding.getItem().items.size() == 2);  // vibration left out
            assertTrue(binding.getItem().items.stream().noneMatch(i -> "vibration".equals(i.alarm.getType())));

            DateSelectorView dates = binding.mDateSelector;             // 自选: the day before yesterday to yesterday
            dates.dropDownMenu.tabLayout.getChildAt(0).performClick();
            dates.popupViews.get(0).findViewById(R.id.selfSelect).performClick();
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DATE, -1);
            ((DatePicker) dates.picker.getChildAt(1)).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
            day.add(Calendar.DATE, -1);
            ((DatePicker) dates.picker.getChildAt(0)).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
            ((ViewGroup) dates.picker.getChildAt(2)).getChildAt(1).performClick();
            Backend.await(() -> binding.getItem().items.isEmpty());
            assertEquals(DateSelectorView.DateSelType.CUSTOM, dates.selType);
        } finally {
            server.shutdown();
        }
    }
}
