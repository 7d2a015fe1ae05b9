// Stand-in for com.appeaser.sublimepickerlibrary (SublimePicker), which no registry serves: a view with a
// date picker for the first day (and one for the last day when a range may be picked), within the options'
// range, and OK / Cancel buttons that report to the listener.
package com.appeaser.sublimepickerlibrary;

import android.content.Context;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.helpers.SublimeListenerAdapter;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;

import java.util.Calendar;

public class SublimePicker extends LinearLayout {

    private SublimeListenerAdapter listener;
    private SublimeOptions options;
    private final DatePicker startPicker;
    private final DatePicker endPicker;

    public SublimePicker(Context context) {
        super(context);
        setOrientation(VERTICAL);
        startPicker = new DatePicker(context);
        endPicker = new DatePicker(context);
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(v -> listener.onCancelled());
        Button ok = new Button(context);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> onOk());
        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(cancel);
        buttons.addView(ok);
        addView(startPicker);
        addView(endPicker);
        addView(buttons);
    }

    public void initializePicker(SublimeOptions options, SublimeListenerAdapter listener) {
        this.options = options;
        this.listener = listener;
        for (DatePicker picker : new DatePicker[]{startPicker, endPicker}) {
            if (options.minDate != Long.MIN_VALUE) picker.setMinDate(options.minDate);
            if (options.maxDate != Long.MAX_VALUE) picker.setMaxDate(options.maxDate);
        }
        set(startPicker, options.startDate);
        set(endPicker, options.endDate != null ? options.endDate : options.startDate);
        endPicker.setVisibility(options.canPickDateRange ? VISIBLE : GONE);
    }

    private static void set(DatePicker picker, Calendar date) {
        if (date != null) {
            picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        }
    }

    private static Calendar get(DatePicker picker) {
        Calendar date = Calendar.getInstance();
        date.clear();
        date.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        return date;
    }

    private void onOk() {
        Calendar start = get(startPicker);
        Calendar end = options.canPickDateRange ? get(endPicker) : start;
        if (end.before(start)) {
            Calendar swap = start;
            start = end;
            end = swap;
        }
        listener.onDateTimeRecurrenceSet(this, new SelectedDate(start, end), -1, -1,
                SublimeRecurrencePicker.RecurrenceOption.DOES_NOT_REPEAT, null);
    }
}
