/*
 * Shows a vertical date bar with previous and next arrows and a drop-down tab that displays the
 * current selection as a day, a month or a custom range. Changes the view makes itself all pass
 * through setDateRange: the arrows, the quick picks in the popup (today, yesterday, this month)
 * and the SublimePicker range picker. setDateRange sets startDate and endDate for the mode,
 * refreshes the tab text and the next-button state, and reports a whole-day range to the listener.
 * The needed order is: set a date first, then call setPopUpLayout once, and only then open the
 * popup or the picker.
 */
package com.obrefen.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appeaser.sublimepickerlibrary.SublimePicker;
import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.helpers.SublimeListenerAdapter;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;
import com.obrefen.gpsapp.R;

import app.map.util.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class DateSelectorView extends LinearLayout {

    public ImageView preDayButton;
    public ImageView nextDayButton;
    public DropDownMenu dropDownMenu;
    /**
     * Hides the this-month entry and turns off range picking in the picker. setPopUpLayout reads
     * it for hiding, so set it before that call.
     */
    public boolean onlyDay;
    public List<String> tabTexts = new ArrayList<>();
    /**
     * Passed with tabTexts to DropDownMenu.setUpMenu, which throws unless both lists have the same
     * size. setPopUpLayout adds exactly one view here, and updateTabText keeps tabTexts at one
     * entry.
     */
    public List<View> popupViews = new ArrayList<>();
    public FrameLayout popUpContainer;
    public DateChangeListener dateChangeListener;
    public SublimePicker picker;
    /**
     * When true, getOptions limits the picker to the span from 30 days before startDate up to
     * endDate.
     */
    public boolean isEvent = false;
    /**
     * selType decides how the arrows step and how setDateRange sets the dates. startDate and
     * endDate stay null until a date is set, and the arrow handlers and getOptions need them set.
     */
    public DateSelType selType = DateSelType.DAY;
    public Date startDate, endDate;

    /**
     * Inflates the bar and wires the arrows. The drop-down has no tabs until setPopUpLayout runs.
     */
    public DateSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater mInflater = LayoutInflater.from(context);
        View contentView = mInflater.inflate(R.layout.widget_date_selector, this, false);
        addView(contentView);
        dropDownMenu = (DropDownMenu)(findViewById(R.id.dropDownMenu));
        preDayButton = (ImageView)(findViewById(R.id.preDay));
        nextDayButton = (ImageView)(findViewById(R.id.nextDay));
        preDayButton.setOnClickListener(this::onPreDayClick);
        nextDayButton.setOnClickListener(this::onNextDayClick);
    }


    /**
     * Steps back one unit of the current mode. DAY moves back a day and MONTH moves back a month.
     * In CUSTOM only the start moves one day earlier, so the range grows while endDate stays put.
     */
    private void onPreDayClick(View view) {
        if (selType == DateSelType.DAY) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(startDate);
            calendar.add(Calendar.DATE, -1);
            setDateDay(calendar.getTime());
        } else if (selType == DateSelType.MONTH) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(startDate);
            calendar.add(Calendar.MONTH, -1);
            setDateMonth(calendar.getTime());
        } else if (selType == DateSelType.CUSTOM) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(startDate);
            calendar.add(Calendar.DATE, -1);
            setDateRange(selType, calendar.getTime(), endDate);
        }
    }


    /**
     * Forward counterpart of onPreDayClick. DAY and MONTH step from startDate, while CUSTOM moves
     * endDate one day later and so widens the range.
     */
    private void onNextDayClick(View view) {
        if (selType == DateSelType.DAY) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(startDate);
            calendar.add(Calendar.DATE, 1);
            setDateDay(calendar.getTime());
        } else if (selType == DateSelType.MONTH) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(startDate);
            // Calendar clamps the day: 31 January plus one month gives 28 or 29 February, and
            // setDateMonth then snaps to the whole of February.
            calendar.add(Calendar.MONTH, 1);
            setDateMonth(calendar.getTime());
        } else if (selType == DateSelType.CUSTOM) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(endDate);
            calendar.add(Calendar.DATE, 1);
            setDateRange(selType, startDate, calendar.getTime());
        }
    }

    /**
     * Builds picker options seeded with the current selection. Both dates must already be set,
     * because Calendar.setTime reads them.
     */
    private SublimeOptions getOptions() {
        SublimeOptions options = new SublimeOptions();
        options.setPickerToShow(SublimeOptions.Picker.DATE_PICKER);
        options.setDisplayOptions(1);
        Calendar start = Calendar.getInstance();
        start.setTime(startDate);
        Calendar end = Calendar.getInstance();
        end.setTime(endDate);
        options.setDateParams(start, end);
        if (isEvent) {//限制时间范围
            // For example, startDate 31 March gives 1 March as the earliest selectable day, with
            // endDate as the latest.
            start.add(Calendar.DAY_OF_YEAR, -30);
            long startTime = start.getTimeInMillis();
            long endTime = end.getTimeInMillis();
            options.setDateRange(startTime, endTime);
        }
        // Range picking is on unless onlyDay is set, in which case only single days can be chosen.
        options.setCanPickDateRange(true);
        if (onlyDay) {
            options.setCanPickDateRange(false);
        }
        return options;
    }

    /**
     * Each quick pick sets the selection through setDateDay or setDateMonth, then closes the popup
     * if it is open.
     */
    private void onTodayClick(View view) {
        setDateDay(new Date());
        if (dropDownMenu.isOpen()) {
            dropDownMenu.closeMenu();
        }
    }

    private void onYesterdayClick(View view) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -1);
        setDateDay(c.getTime());
        if (dropDownMenu.isOpen()) {
            dropDownMenu.closeMenu();
        }
    }

    private void onThisMonthClick(View view) {
        setDateMonth(new Date());
        if (dropDownMenu.isOpen()) {
            dropDownMenu.closeMenu();
        }
    }

    /**
     * Re-initializes the picker with fresh options so it opens on the current selection and the
     * current isEvent and onlyDay limits. It then shows the picker, which setPopUpLayout added on
     * top of the popup container.
     */
    private void onSelfSelectClick(View view) {
        if (dropDownMenu.isOpen()) {
            dropDownMenu.closeMenu();
        }
        picker.initializePicker(getOptions(), this.sublimeCallback);
        picker.setVisibility(VISIBLE);
    }

    /**
     * Returns a Calendar for date moved by dateOffset days (negative means earlier), with the
     * lower time fields cleared. Callers in this class read only its year, month and day.
     */
    public final Calendar getDayStart(Date date, int dateOffset) {
        Calendar calendarBegin = Calendar.getInstance();
        calendarBegin.setTime(date);
        calendarBegin.set(Calendar.HOUR,0);
        calendarBegin.set(Calendar.MINUTE,0);
        calendarBegin.set(Calendar.SECOND,0);
        calendarBegin.set(Calendar.MILLISECOND,0);
        if (dateOffset != 0) {
            calendarBegin.add(Calendar.DATE, dateOffset);
        }
        return calendarBegin;
    }

    /**
     * Compares calendar dates field by field and ignores the time of day. The +1 on the month has
     * no effect on whether the dates are equal.
     */
    public final boolean isSameDay(Calendar calendar1, Calendar calendar2) {
        int t1Year = calendar1.get(Calendar.YEAR);
        int t1Month = calendar1.get(Calendar.MONTH) + 1;
        int t1Day = calendar1.get(Calendar.DAY_OF_MONTH);

        int t2Year = calendar2.get(Calendar.YEAR);
        int t2Month = calendar2.get(Calendar.MONTH) + 1;
        int t2Day = calendar2.get(Calendar.DAY_OF_MONTH);
        return t1Year == t2Year && t1Month == t2Month && t1Day == t2Day;
    }


    /**
     * Central setter: sets the date pair for the mode, then refreshes the tab and notifies the
     * listener. DAY ignores endDate, and the helpers pass null for it. MONTH expands to the first
     * and last day of startDate's month. CUSTOM keeps both dates.
     */
    public void setDateRange(DateSelType selType, Date startDate, Date endDate) {
        this.selType = selType;
        if (this.selType == DateSelType.DAY) {
            this.startDate = startDate;
            this.endDate = startDate;
        } else if (this.selType == DateSelType.MONTH) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(startDate);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            this.startDate = calendar.getTime();
            // For 14 February 2024 this gives 1 February to 29 February, since getActualMaximum
            // returns 29 in a leap year. The time of day from the input is kept.
            calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            this.endDate = calendar.getTime();
        } else if (this.selType == DateSelType.CUSTOM) {
            this.startDate = startDate;
            this.endDate = endDate;
            // equals compares exact milliseconds, so a custom range falls back to DAY only when
            // both instants match. A null startDate throws here.
            if (startDate.equals(endDate)) {
                this.selType = DateSelType.DAY;
            }
        }

        updateTabText();
        if (this.dateChangeListener != null) {
            // The listener gets whole-day bounds. For a single day on 5 March, that is 5 March
            // 00:00:00.000 to 5 March 23:59:59.999.
            Calendar sc = new GregorianCalendar();
            sc.setTime(this.startDate);
            sc.set(Calendar.HOUR_OF_DAY, sc.getActualMinimum(Calendar.HOUR_OF_DAY));
            sc.set(Calendar.MINUTE, 0);
            sc.set(Calendar.SECOND, 0);
            sc.set(Calendar.MILLISECOND, 0);

            Calendar ec = new GregorianCalendar();
            ec.setTime(this.endDate);
            ec.set(Calendar.HOUR_OF_DAY, ec.getActualMaximum(Calendar.HOUR_OF_DAY));
            ec.set(Calendar.MINUTE, 59);
            ec.set(Calendar.SECOND, 59);
            ec.set(Calendar.MILLISECOND, 999);
            // Only the parameters are reassigned here, so this.startDate and this.endDate keep
            // their original time of day.
            startDate = sc.getTime();
            endDate = ec.getTime();
            DateUtil.formatDate(startDate, "yyyy-MM-dd HH:mm:ss");
            DateUtil.formatDate(endDate, "yyyy-MM-dd HH:mm:ss");
            dateChangeListener.onDateChanged(startDate, endDate);
        }
    }


    /**
     * Renders the selection as Chinese date text and sets whether the next arrow is enabled. DAY
     * enables it unless the day is today, MONTH unless it is the current month, and CUSTOM
     * whenever start and end fall on different days.
     */
    public final void updateTabText(){
        // tab text
        String tabText = "";
        boolean dateNextEnable = false;

        Date curStartDate = this.startDate;
        Calendar calendarDateBegin = getDayStart(curStartDate, 0);
        int dateBeginYear = calendarDateBegin.get(Calendar.YEAR);
        int dateBeginMonth = calendarDateBegin.get(Calendar.MONTH) + 1;
        int dateBeginDay = calendarDateBegin.get(Calendar.DAY_OF_MONTH);

        Date curDate = new Date();
        Calendar calendarBegin = getDayStart(curDate, 0);
        if (selType == DateSelType.DAY) {
            tabText = String.format("%d年%d月%d日", dateBeginYear, dateBeginMonth, dateBeginDay);
            if (isSameDay(calendarBegin, calendarDateBegin)) {
                tabText = tabText + "(今天)";
            } else {
                dateNextEnable = true;
            }
            // A date matches at most one of today, yesterday and tomorrow, so at most one suffix
            // is added. For example, 4 March viewed on 5 March reads 2024年3月4日(昨天).
            if (isSameDay(calendarDateBegin, getDayStart(curDate, -1))) {
                tabText = tabText + "(昨天)";
            }
            if(isSameDay(calendarDateBegin, getDayStart(curDate, 1))) {
                tabText = tabText + "(明天)";
            }
        } else if (selType == DateSelType.MONTH) {
            tabText = String.format("%d年%d月", dateBeginYear, dateBeginMonth);

            int todayBeginYear = calendarBegin.get(Calendar.YEAR);
            int todayBeginMonth = calendarBegin.get(Calendar.MONTH) + 1;
            if (todayBeginYear == dateBeginYear && todayBeginMonth == dateBeginMonth) {
                tabText = tabText + "(本月)";
            } else {
                dateNextEnable = true;
            }
        } else if (selType == DateSelType.CUSTOM) {
            Date curEndDate = this.endDate;
            Calendar calendarDateEnd = getDayStart(curEndDate, 0);
            int dateEndYear = calendarDateEnd.get(Calendar.YEAR);
            int dateEndMonth = calendarDateEnd.get(Calendar.MONTH) + 1;
            int dateEndDay = calendarDateEnd.get(Calendar.DAY_OF_MONTH);
            tabText = String.format("%d年%d月%d日-%d年%d月%d日", dateBeginYear, dateBeginMonth, dateBeginDay, dateEndYear, dateEndMonth, dateEndDay);
            dateNextEnable = !isSameDay(calendarDateBegin, calendarDateEnd);
        } else {
            dateNextEnable = true;
        }
        // Called before setPopUpLayout, this fills the single tabTexts entry that setUpMenu needs.
        // The menu's setTabText quietly does nothing while no tab exists yet.
        this.tabTexts.clear();
        this.tabTexts.add(tabText);
        dropDownMenu.setTabText(tabText);
        nextDayButton.setEnabled(dateNextEnable);
    }

    /***
     * 便捷方法，开始时间结束时间是统一的时间
     * **/
    public void setDateDay(Date date) {
        setDateRange(DateSelType.DAY, date, null);
    }


    public void setDateMonth(Date date) {
        // Any day within the month works, because setDateRange expands it to the whole month.
        setDateRange(DateSelType.MONTH, date, null);
    }


    /**
     * Cancelling hides the picker and closes the popup. A confirmed selection becomes a CUSTOM
     * range through setDateRange, then the picker and popup are hidden.
     */
    public SublimeListenerAdapter sublimeCallback = new SublimeListenerAdapter() {
        @Override
        public void onCancelled() {
            picker.setVisibility(GONE);
            if (dropDownMenu.isOpen()) {
                dropDownMenu.closeMenu();
            }
        }

        @Override
        public void onDateTimeRecurrenceSet(SublimePicker sublimePicker, SelectedDate selectedDate, int hourOfDay, int minute, SublimeRecurrencePicker.RecurrenceOption recurrenceOption, String recurrenceRule) {
            Date start = selectedDate.getStartDate().getTime();
            Date end = selectedDate.getEndDate().getTime();
            setDateRange(DateSelType.CUSTOM, start, end);
            picker.setVisibility(GONE);
            if (dropDownMenu.isOpen()) {
                dropDownMenu.closeMenu();
            }
        }
    };

    /**
     * Builds the single popup, holding the quick picks and the custom entry, and hands it with
     * tabTexts to the drop-down. It then adds a hidden picker to the container. container is used
     * as setUpMenu's content frame, and getOptions needs both dates set at this point.
     */
    public void setPopUpLayout(FrameLayout container) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View popView = inflater.inflate(R.layout.rent_manage_select_date_layout, null);
        popView.findViewById(R.id.today).setOnClickListener(this::onTodayClick);
        popView.findViewById(R.id.yesterday).setOnClickListener(this::onYesterdayClick);
        View thisMonth = popView.findViewById(R.id.thisMoth);
        thisMonth.setOnClickListener(this::onThisMonthClick);
        TextView selfSelect = (TextView) popView.findViewById(R.id.selfSelect);
        selfSelect.setOnClickListener(this::onSelfSelectClick);

        if (onlyDay) {
            thisMonth.setVisibility(GONE);
            popView.findViewById(R.id.month_split).setVisibility(GONE);
            // With onlyDay set, the custom entry shows the single-day wording and the month entry
            // and its divider are hidden.
            selfSelect.setText("自定义时间");
        }
        this.popupViews.add(popView);

        dropDownMenu.setUpMenu(this.tabTexts, this.popupViews, container);
        popUpContainer = container;


        picker = new SublimePicker(getContext());
        picker.initializePicker(getOptions(), this.sublimeCallback);
        picker.setBackgroundColor(Color.WHITE);
        picker.setVisibility(GONE);
        // The picker is appended after setUpMenu filled indices 0 and 1, so it is drawn above the
        // mask and the popup.
        popUpContainer.addView(picker, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }


    /**
     * Changes only clickability. The enabled state that updateTabText set on the next arrow is
     * left as it is.
     */
    public void setClickAble(boolean enable) {
        preDayButton.setClickable(enable);
        dropDownMenu.setClickable(enable);
        dropDownMenu.setEnabled(enable);
        nextDayButton.setClickable(enable);
    }

    public void setIsEvent(boolean ise) {
        isEvent = ise;
    }

    public void setOnDateChangeLisener(DateChangeListener l) {
        dateChangeListener = l;
    }

    public void setOnlyDay(boolean is) {
        this.onlyDay = is;
    }

    /**
     * begin is 00:00:00.000 of the first day and end is 23:59:59.999 of the last day.
     */
    public interface DateChangeListener {
        void onDateChanged(Date begin, Date end);
    }

    public enum DateSelType {
        DAY,
        MONTH,
        CUSTOM
    }
}
