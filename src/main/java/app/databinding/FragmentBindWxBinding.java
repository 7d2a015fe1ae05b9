/*
 * Holds the send-code text, action bar and two input fields of the phone-binding form, plus the
 * form model that receives clicks. getHandler returns whatever the subclass's setHandler stores in
 * bindHandler.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.quavivio.app.all.widget.MyActionbar;
import com.obrefen.gpsapp.ui.login.LoginBindWxFragment;

public abstract class FragmentBindWxBinding extends ViewDataBinding {

    public final TextView sendCodeText;
    public final MyActionbar actionbar;
    public final EditText newPhoneInput;
    public final EditText smsCodeInput;

    public LoginBindWxFragment.BindFormModel bindHandler;

    /**
     * Only four views are passed here; the root and the submit button are kept by the subclass.
     */
    public FragmentBindWxBinding(Object bindingComponent, View root, int localFieldCount, TextView sendCodeText, MyActionbar actionbar, EditText newPhoneInput, EditText smsCodeInput) {
        super(bindingComponent, root, localFieldCount);
        this.sendCodeText = sendCodeText;
        this.actionbar = actionbar;
        this.newPhoneInput = newPhoneInput;
        this.smsCodeInput = smsCodeInput;
    }

    public abstract void setHandler(LoginBindWxFragment.BindFormModel form);

    public LoginBindWxFragment.BindFormModel getHandler() {
        return this.bindHandler;
    }
}
