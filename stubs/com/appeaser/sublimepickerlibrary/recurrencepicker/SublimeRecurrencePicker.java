// Stand-in for com.appeaser.sublimepickerlibrary (SublimeRecurrencePicker), which no registry serves: only its
// repeat options (the stand-in picker never repeats).
package com.appeaser.sublimepickerlibrary.recurrencepicker;

public class SublimeRecurrencePicker {
    public enum RecurrenceOption { DOES_NOT_REPEAT }
}
