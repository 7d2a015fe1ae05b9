/*
 * Lets the user pick a device and a time range, then opens a history screen for that range. Tab
 * positions 0 to 4 map to preset ranges that applyPreset computes. The start and end rows open a
 * date-time dialog, and a time picked there overrides the preset and sets dateType to 5.
 * startTime, endTime, device and dateType are shared state. The presets, the dialog and the device
 * list result write them, and openHistory reads them and passes them on with the times in seconds.
 * initViews uses the bound views, so it must run after ButterKnife.bind.
 */
package com.quavivio.app.all.ui.history;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavivio.app.all.model.bean.DeviceInfo;
import com.quavivio.app.all.ui.carlist.AllListActivity;
import com.quavivio.app.all.widget.MyActionbar;
import com.google.android.material.tabs.TabLayout;
import com.obrefen.gpsapp.R;

import app.gps.cache.MapSettings;
import app.gps.cache.ThemeManager;
import ui.datetime.DateTimeDialog;
import app.ui.base2.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public abstract class SelectDateHistory2Activity extends BaseActivity {

    /**
     * Selected range in epoch milliseconds; openHistory only proceeds when endTime is strictly
     * greater than startTime.
     */
    public long startTime, endTime;

    /**
     * Comes from the launching intent and is replaced by a device list result; useDeviceTime reads
     * it, so it must be non-null whenever preset 4 is applied.
     */
    public DeviceInfo device;

    /**
     * Holds only the most recent dialog, kept so onDestroy can dismiss it.
     */
    public DateTimeDialog datePicker;

    @BindView(R.id.bottom_layout)
    public View mBottomLayout;
    @BindView(R.id.history2_actionbar)
    public MyActionbar mActionbar;
    @BindView(R.id.history2_change_dev)
    public TextView mChangeDevTxt;
    @BindView(R.id.history2_dev_layout)
    public View mDevLayout;
    @BindView(R.id.history2_dev_name)
    public TextView mDevNameTxt;
    @BindView(R.id.history2_end_layout)
    public View mEndLayout;
    @BindView(R.id.history2_end_time)
    public TextView mEndTxt;
    @BindView(R.id.history2_map_layout)
    public FrameLayout mMapLayout;
    @BindView(R.id.history2_next_btn)
    public Button mNextBtn;
    @BindView(R.id.history2_start_layout)
    public View mStartLayout;
    @BindView(R.id.history2_start_time)
    public TextView mStartTxt;
    @BindView(R.id.history2_tablayout)
    public TabLayout mTabLayout;

    /**
     * Active range kind: 0 to 4 are tab positions in tabLabels order, and 5 marks a range picked
     * by hand. It starts at 4, the tab initViews selects.
     */
    public int dateType = 4;

    /**
     * A tab's position is its index here, and applyPreset switches on that same index, so
     * reordering this array changes which range each label produces.
     */
    public int[] tabLabels = new int[] {
            R.string.last_week, R.string.current_week, R.string.yesterday, R.string.today,
            R.string.newest
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_date_history2);
        ButterKnife.bind(this);
        // Runs after bind because initViews reads the bound fields.
        initViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The request and result codes are not checked, so any returning result that carries
        // "device_data" replaces the device.
        if (data != null) {
            if (data.hasExtra("device_data")) {
                DeviceInfo temp = (DeviceInfo) data.getSerializableExtra("device_data");
                device = temp;
                if (temp != null) {
                    mDevNameTxt.setText(device.getLocationStr());

                    // Only the last-location preset depends on the device, so ranges from other
                    // tabs or picked by hand are kept.
                    if (dateType == 4) {
                        useDeviceTime();
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (datePicker != null) {
            // Dismissing here keeps the dialog from outliving the activity's window.
            datePicker.dismiss();
        }
    }

    /**
     * Entry point used by the tab listener to recompute the range for a tab position.
     */
    public static void selectPresetTab(SelectDateHistory2Activity activity, int position) {
        activity.applyPreset(position);
    }

    /**
     * Stores the tab position as the range kind and returns the assigned value.
     */
    public static int setDateType(SelectDateHistory2Activity activity, int position) {
        return activity.dateType = position;
    }

    /**
     * Recomputes startTime and endTime from the current moment and shows them; a preset outside 0
     * to 4 changes nothing.
     */
    public final void applyPreset(int preset) {
        final Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        calendar.setTime(new Date());
        switch (preset) {
            case 0: // last week
                // computes the calendar fields before they are changed
                calendar.get(Calendar.DAY_OF_WEEK);

                // Gives the previous week from Sunday 00:00:00 to Saturday 23:59:59. The week is
                // taken to start on Sunday, whatever the default locale.
                calendar.add(Calendar.WEEK_OF_YEAR, -1);
                // With Sunday as first day, this moves to the start of the shifted week. For
                // example, on a Wednesday, subtracting a week gives last Wednesday, and this lands
                // on the Sunday three days before it.
                calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                startTime = calendar.getTimeInMillis();
                mStartTxt.setText(formatDate(calendar.getTime()));

                // Saturday of the same Sunday-based week, so the range spans exactly the seven
                // days before the current week.
                calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
                calendar.set(Calendar.HOUR_OF_DAY, 23);
                calendar.set(Calendar.MINUTE, 59);
                calendar.set(Calendar.SECOND, 59);
                endTime = calendar.getTimeInMillis();
                mEndTxt.setText(formatDate(calendar.getTime()));
                break;
            case 1: // current week
                // End is now; start is this week's Sunday at 00:00:00, for example three days back
                // at midnight when run on a Wednesday.
                endTime = calendar.getTimeInMillis();
                mEndTxt.setText(formatDate(calendar.getTime()));

                calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                startTime = calendar.getTimeInMillis();
                mStartTxt.setText(formatDate(calendar.getTime()));
                break;
            case 2: // yesterday
                // Subtracting through DAY_OF_YEAR rolls over month and year boundaries, so on the
                // first of a month this gives the previous month's last day.
                calendar.add(Calendar.DAY_OF_YEAR, -1);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                startTime = calendar.getTimeInMillis();
                mStartTxt.setText(formatDate(calendar.getTime()));

                calendar.set(Calendar.HOUR_OF_DAY, 23);
                calendar.set(Calendar.MINUTE, 59);
                calendar.set(Calendar.SECOND, 59);
                endTime = calendar.getTimeInMillis();
                mEndTxt.setText(formatDate(calendar.getTime()));
                break;
            case 3: // today
                // Range runs from today's midnight up to now.
                endTime = calendar.getTimeInMillis();
                mEndTxt.setText(formatDate(calendar.getTime()));

                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                startTime = calendar.getTimeInMillis();
                mStartTxt.setText(formatDate(calendar.getTime()));
                break;
            case 4: // last location
                useDeviceTime();
                break;
        }
    }

    public final String formatDate(Date date) {
        // Locale.US keeps digits ASCII whatever the device locale; a new formatter per call avoids
        // sharing SimpleDateFormat state.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.US);
        return sdf.format(date);
    }

    public final void initViews() {

        mActionbar.setup(true, R.string.history_choose_time, 0, 0);

        device = (DeviceInfo) getIntent().getSerializableExtra("device_data");

        if (device != null) {
            mDevNameTxt.setText(device.getLocationStr());
        }

        mStartLayout.setOnClickListener(this::onStartLayoutClick);

        mEndLayout.setOnClickListener(this::onEndLayoutClick);

        mNextBtn.setOnClickListener(this::onNextClick);

        mDevLayout.setOnClickListener(this::onDeviceLayoutClick);

        // Registered before the tabs are added, so the selection made while adding them already
        // runs a preset.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                View root = customView.findViewById(R.id.root);
                GradientDrawable fragmentDrawable = (GradientDrawable) getResources()
                        .getDrawable(R.drawable.history_button_bg);
                fragmentDrawable
                        .setColor(ThemeManager.getInstance().getTheme().getThemeColor().getWholeColor());
                root.setBackground(fragmentDrawable);
                TextView textView = (TextView) customView.findViewById(R.id.text);
                textView.setTextColor(Color.WHITE);

                selectPresetTab(SelectDateHistory2Activity.this, tab.getPosition());
                setDateType(SelectDateHistory2Activity.this, tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                View root = customView.findViewById(R.id.root);
                GradientDrawable fragmentDrawable = (GradientDrawable) getResources()
                        .getDrawable(R.drawable.history_button_bg);
                fragmentDrawable
                        .setColor(ThemeManager.getInstance().getTheme().getThemeColor().getWholeColor());
                root.setBackground(fragmentDrawable);
                TextView textView = (TextView) customView.findViewById(R.id.text);
                textView.setTextColor(Color.WHITE);

                selectPresetTab(SelectDateHistory2Activity.this, tab.getPosition());
                setDateType(SelectDateHistory2Activity.this, tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                View root = customView.findViewById(R.id.root);
                // Plain style for the tab losing selection; its range is replaced by whatever the
                // newly selected tab applies.
                root.setBackground(null);
                TextView textView = (TextView) customView.findViewById(R.id.text);
                textView.setTextColor(getResources().getColor(R.color.text_black));
            }
        });

        for (int label : tabLabels) {
            TabLayout.Tab tab = mTabLayout.newTab();
            View customView = LayoutInflater.from(this).inflate(R.layout.item_history_tab, null);
            View root = customView.findViewById(R.id.root);
            TextView textView = (TextView) customView.findViewById(R.id.text);
            textView.setText(label);
            tab.setCustomView(customView);
            // Labels are distinct, so only the last tab matches and gets the highlight.
            if (label == tabLabels[tabLabels.length - 1]) {
                GradientDrawable fragmentDrawable = (GradientDrawable) getResources()
                        .getDrawable(R.drawable.history_button_bg);
                fragmentDrawable
                        .setColor(ThemeManager.getInstance().getTheme().getThemeColor().getWholeColor());
                root.setBackground(fragmentDrawable);
                textView.setTextColor(Color.WHITE);
                // Adding with selection true fires onTabSelected, which applies preset 4 and sets
                // dateType to 4.
                mTabLayout.addTab(tab, true);
            } else {
                root.setBackground(null);
                textView.setTextColor(getResources().getColor(R.color.text_black));
                mTabLayout.addTab(tab);
            }
        }
    }

    public final void useDeviceTime() {
        // The device time is in seconds; the long literal makes the multiply long arithmetic. For
        // example, if the last fix was at 14:35:20, endTime is that moment and startTime becomes
        // 00:00:00.000 of the same day.
        endTime = device.getLastLocateTime() * 1000L;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(endTime);
        mEndTxt.setText(formatDate(calendar.getTime()));
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        startTime = calendar.getTimeInMillis();
        mStartTxt.setText(formatDate(calendar.getTime()));
    }

    public final void openDeviceList() {
        Intent intent = new Intent(this, AllListActivity.class);
        // The device list answers through onActivityResult, which reads "device_data" from the
        // returned intent.
        startActivityForResult(intent, 0);
    }

    public final void showDatePicker(boolean isStartTime) {
        // The dialog starts at the current start or end time, and the same flag is passed back so
        // the choice updates the matching end of the range.
        datePicker = DateTimeDialog.create(this,
                isStartTime ? startTime : endTime,
                (year, monthOfYear, dayOfMonth, hour, minute) -> onDateSelected(isStartTime, year,
                        monthOfYear,
                        dayOfMonth, hour,
                        minute));
    }

    public final void openHistory() {
        // Equal times are rejected too, so the range must have positive length.
        if (endTime <= startTime) {
            showToast(getString(R.string.end_more_than_start_error));
            return;
        }

        // The target screen comes from MapSettings; times are sent in whole seconds, and integer
        // division drops any milliseconds.
        final Intent intent = MapSettings.getInstance(this).createIntent(this);
        intent.putExtra("START_TIME", startTime / 1000);
        intent.putExtra("END_TIME", endTime / 1000);
        intent.putExtra("device_data", device);
        intent.putExtra("DATE_TYPE", dateType);
        startActivity(intent);
    }

    // ========================== widgets listeners

    private void onStartLayoutClick(View view) {
        showDatePicker(true);
    }

    private void onEndLayoutClick(View view) {
        showDatePicker(false);
    }

    private void onNextClick(View view) {
        openHistory();
    }

    private void onDeviceLayoutClick(View view) {
        openDeviceList();
    }

    private void onDateSelected(boolean isStart, int year, int month, int day, int hour, int minute) {
        // Marks the range as picked by hand, so openHistory reports 5 and a later device change
        // does not overwrite it with device time.
        dateType = 5;
        // Starts from now, so any field not set below keeps its current value.
        final Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, month);
        c.set(Calendar.DAY_OF_MONTH, day);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);

        TextView textView;
        if (isStart) {
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            startTime = c.getTimeInMillis();
            textView = mStartTxt;
        } else {
            // Seconds set to 59 so the whole chosen minute is included in the range.
            c.set(Calendar.SECOND, 59);
            c.set(Calendar.MILLISECOND, 59);
            endTime = c.getTimeInMillis();
            textView = mEndTxt;
        }

        textView.setText(formatDate(c.getTime()));

        // Removes only the selected tab's highlight, leaving the selection itself in place, which
        // is why tapping that tab later fires onTabReselected.
        TabLayout.Tab tab = mTabLayout.getTabAt(mTabLayout.getSelectedTabPosition());
        if (null != tab) {
            View customView = tab.getCustomView();
            if (null != customView) {
                View root = customView.findViewById(R.id.root);
                root.setBackground(null);
                TextView textView2 = (TextView) customView.findViewById(R.id.text);
                textView2.setTextColor(getResources().getColor(R.color.text_black));
            }
        }
    }
}
