package app.databinding;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;

import com.obrefen.gpsapp.R;
import com.obrefen.gpsapp.ui.activity.ModifyMyNicknameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The nickname screen's layout, bound through the mapper: the field reaches the input, typed text reaches the field. */
@RunWith(RobolectricTestRunner.class)
public class NicknameBindingTest {
    @Test
    public void fieldAndInputFollowEachOther() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityModifyNicknameBinding binding = DataBindingUtil.inflate(LayoutInflater.from(host),
                R.layout.activity_modify_my_nickname, null, false);
        host.setContentView(binding.getRoot());
        ModifyMyNicknameActivity.ModifyMyNicknameViewModel model =
                Robolectric.buildActivity(ModifyMyNicknameActivity.class).get().new ModifyMyNicknameViewModel();
        binding.setNickname(model);

        model.nickname.set("Tom");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Tom", binding.nicknameInput.getText().toString());

        binding.nicknameInput.setText("Jerry");
        assertEquals("Jerry", model.nickname.get());
    }
}
