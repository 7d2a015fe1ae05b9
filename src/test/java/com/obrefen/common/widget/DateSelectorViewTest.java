package com.obrefen.common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DateSelectorViewTest {

    private static Date date(int year, int month, int day, int hour, int minute, int second, int ms) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day, hour, minute, second);
        c.set(Calendar.MILLISECOND, ms);
        return c.getTime();
    }

    @Test
    public void monthSpansWholeDaysAndStepsBackAMonth() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DateSelectorView view = new DateSelectorView(activity, null);
        Date[] range = new Date[2];
        view.setOnDateChangeLisener((begin, end) -> {
            range[0] = begin;
            range[1] = end;
        });

        view.setDateMonth(date(2024, Calendar.FEBRUARY, 10, 15, 30, 0, 0));
        assertEquals(date(2024, Calendar.FEBRUARY, 1, 0, 0, 0, 0), range[0]);
        assertEquals(date(2024, Calendar.FEBRUARY, 29, 23, 59, 59, 999), range[1]);
        assertTrue(view.nextDayButton.isEnabled());

        view.preDayButton.performClick();
        assertEquals(date(2024, Calendar.JANUARY, 1, 0, 0, 0, 0), range[0]);
        assertEquals(date(2024, Calendar.JANUARY, 31, 23, 59, 59, 999), range[1]);
    }

    @Test
    public void customRangeOfOneInstantIsADayAndTodayCannotStepForward() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DateSelectorView view = new DateSelectorView(activity, null);
        Date now = new Date();

        view.setDateRange(DateSelectorView.DateSelType.CUSTOM, now, now);

        assertEquals(DateSelectorView.DateSelType.DAY, view.selType);
        assertFalse(view.nextDayButton.isEnabled());
    }
}
