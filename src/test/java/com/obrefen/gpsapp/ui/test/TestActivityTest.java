package com.obrefen.gpsapp.ui.test;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The debug screen, opened by its intent, keeps the gzip switch in the session settings for the next opening. */
@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    @Test
    public void gzipSwitchIsKept() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestActivity.class);
        TestActivity activity = Robolectric.buildActivity(TestActivity.class, intent).setup().get();
        boolean before = activity.gzipCheckBox.isChecked();
        activity.gzipCheckBox.performClick();
        assertEquals(!before, activity.settings.getReady());
        TestActivity again = Robolectric.buildActivity(TestActivity.class, intent).setup().get();
        assertEquals(!before, again.gzipCheckBox.isChecked());
    }
}
