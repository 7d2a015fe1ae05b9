package app.dialog;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.kaopiz.kprogresshud.KProgressHUD;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogManagerTest {

    /** A spinner shown while another one is up still closes once the first one's dismissal has gone through. */
    @Test
    public void aSecondSpinnerStillCloses() {
        DialogManager dialogs = new DialogManager(Robolectric.buildActivity(Activity.class).setup().get());
        dialogs.showDefaultProgress();
        KProgressHUD second = dialogs.showDefaultProgress();
        shadowOf(Looper.getMainLooper()).idle();
        dialogs.dismissProgress();
        assertFalse(second.isShowing());
    }
}
