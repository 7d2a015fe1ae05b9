// Stand-in for com.appeaser.sublimepickerlibrary (SublimeOptions), which no registry serves: what the picker
// shows, its start dates, the allowed range and whether a range of days may be picked.
package com.appeaser.sublimepickerlibrary.helpers;

import java.util.Calendar;

public class SublimeOptions {

    public enum Picker { DATE_PICKER }

    public static final int ACTIVATE_DATE_PICKER = 1;

    public Picker pickerToShow = Picker.DATE_PICKER;
    public int displayOptions = ACTIVATE_DATE_PICKER;
    public Calendar startDate, endDate;
    public long minDate = Long.MIN_VALUE, maxDate = Long.MAX_VALUE;
    public boolean canPickDateRange;

    public SublimeOptions setPickerToShow(Picker picker) {
        pickerToShow = picker;
        return this;
    }

    public SublimeOptions setDisplayOptions(int displayOptions) {
        this.displayOptions = displayOptions;
        return this;
    }

    public SublimeOptions setDateParams(Calendar startCal, Calendar endCal) {
        startDate = startCal;
        endDate = endCal;
        return this;
    }

    public SublimeOptions setDateRange(long minDate, long maxDate) {
        this.minDate = minDate;
        this.maxDate = maxDate;
        return this;
    }

    public SublimeOptions setCanPickDateRange(boolean canPickDateRange) {
        this.canPickDateRange = canPickDateRange;
        return this;
    }
}
