/*
 * Shows a bottom-anchored dialog with a date picker and a 24-hour time picker, preset from a
 * millisecond timestamp, and passes the chosen values to a listener. The constructor inflates the
 * layout, finds the views, resizes every nested NumberPicker and presets the pickers. Only then
 * does it build the Dialog and wire the two buttons. create builds the dialog and shows it in one
 * call. OK reads the pickers, notifies the listener and dismisses; Cancel only dismisses.
 */
package ui.datetime;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import app.util.DensityUtil;

import com.obrefen.gpsapp.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DateTimeDialog {

    public Context context;
    public Dialog dialog;
    public View okView;
    public View cancelView;
    public DatePicker datePicker;
    public TimePicker timePicker;

    /**
     * Initial timestamp in epoch milliseconds; zero or negative leaves the pickers at their
     * defaults.
     */
    public long time;

    public OnDateTimeSetListener listener;

    public DateTimeDialog(Context context, long time, OnDateTimeSetListener listener) {

        this.context = context;
        this.listener = listener;
        this.time = time;

        // The pickers must be found before styling and presetting, which both read them.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_date_time, null);

        this.cancelView = view.findViewById(R.id.cancel);
        this.okView = view.findViewById(R.id.ok);
        this.datePicker = view.findViewById(R.id.date_picker);
        this.timePicker = view.findViewById(R.id.time_picker);
        this.timePicker.setIs24HourView(true);

        styleNumberPickers(datePicker);
        styleNumberPickers(timePicker);

        setInitialDateTime();

        this.dialog = new Dialog(context, R.style.dialog_date_time_style);

        // The window can be null, in which case the gravity and animation are skipped.
        Window window = dialog.getWindow();
        if (window != null) {

            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.AnimBottom);
        }

        dialog.setContentView(view);
        this.cancelView.setOnClickListener(this::onCancelClicked);
        this.okView.setOnClickListener(this::onOkClicked);
    }

    private void onCancelClicked(View view) {

        dismiss();
    }

    private void onOkClicked(View view) {

        confirm();
    }

    public static DateTimeDialog create(Context context, long time, OnDateTimeSetListener listener) {

        DateTimeDialog dialog = new DateTimeDialog(context, time, listener);
        dialog.show();
        return dialog;
    }

    /**
     * Splits the time with the default time zone; the month is zero-based, so March goes in as 2.
     */
    public final void setInitialDateTime() {

        if (time <= 0) {
            return;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        // A null listener means date changes are only read when OK is pressed.
        datePicker.init(year, month, day, null);
        timePicker.setCurrentHour(hour);
        timePicker.setCurrentMinute(minute);
    }

    /**
     * Passes the month zero-based as DatePicker reports it and the hour 0 to 23, then dismisses
     * even without a listener.
     */
    public final void confirm() {

        int year = datePicker.getYear();
        int month = datePicker.getMonth();
        int day = datePicker.getDayOfMonth();
        int hour = timePicker.getCurrentHour();
        int minute = timePicker.getCurrentMinute();

        if (listener != null) {
            listener.onDateTimeSet(year ,month, day, hour, minute);
        }

        dismiss();
    }

    /**
     * Only dismisses a dialog that is showing, so repeated calls do nothing.
     */
    public void dismiss() {

        if (dialog != null && dialog.isShowing()) {

            dialog.dismiss();
        }
    }

    /**
     * Requires the context to be an Activity, or the cast throws; screen 1080 with a 30px margin
     * gives (1080-420)/5 = 132px wide, with wrap-content height (-2).
     */
    public final void styleNumberPicker(NumberPicker p) {

        int screenWidth = DensityUtil.getScreenWidth((Activity) context);
        int margin = DensityUtil.dpToPx(context, 10.0F);
        int itemWidth = (screenWidth - margin * 14)/5;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, -2);
        params.setMargins(margin, 0, margin, 0);
        p.setLayoutParams(params);
    }

    public final void styleNumberPickers(FrameLayout frameLayout) {

        List<NumberPicker> pickers = findNumberPickers(frameLayout);
        for (NumberPicker p : pickers) {
            styleNumberPicker(p);
        }
    }

    /**
     * Collects direct NumberPicker children but returns the first non-empty result found inside a
     * nested LinearLayout at once, dropping pickers gathered so far; null gives an empty list.
     */
    public final List<NumberPicker> findNumberPickers(ViewGroup viewGroup) {

        List<NumberPicker> lstPicker = new ArrayList<>();
        if (viewGroup != null) {
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                if (child instanceof NumberPicker) {
                    lstPicker.add((NumberPicker) child);
                } else if (child instanceof LinearLayout) {
                    List<NumberPicker> result = findNumberPickers((ViewGroup) child);
                    if (result.size() > 0) {
                        return result;
                    }
                }
            }
        }

        return lstPicker;
    }

    public void show() {

        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Receives a zero-based month and an hour from 0 to 23.
     */
    public interface OnDateTimeSetListener {

        void onDateTimeSet(int year, int month, int day, int hour, int minute);
    }
}
