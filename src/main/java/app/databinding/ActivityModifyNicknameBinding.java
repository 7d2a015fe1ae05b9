/*
 * Holds the three views of the nickname-editing screen and the view model bound to it. getNickname
 * only reflects whatever the subclass's setNickname stores in the nickname field.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

import com.obrefen.gpsapp.ui.activity.ModifyMyNicknameActivity;

public abstract class ActivityModifyNicknameBinding extends ViewDataBinding {

    public final View appBarLayout;

    public final EditText nicknameInput;

    public final AppCompatButton saveButton;

    public ModifyMyNicknameActivity.ModifyMyNicknameViewModel nickname;


    /**
     * The subclass passes the views in a fixed order. The EditText parameter named nickname
     * becomes nicknameInput, not the view-model field of the same name.
     */
    public ActivityModifyNicknameBinding(Object bindingComponent, View root, int localFieldCount, View appBarLayout, EditText nickname, AppCompatButton saveBtn) {
        super(bindingComponent, root, localFieldCount);
        this.appBarLayout = appBarLayout;
        this.nicknameInput = nickname;
        this.saveButton = saveBtn;
    }

    public abstract void setNickname(ModifyMyNicknameActivity.ModifyMyNicknameViewModel viewModel);

    public ModifyMyNicknameActivity.ModifyMyNicknameViewModel getNickname() {
        return this.nickname;
    }

}
