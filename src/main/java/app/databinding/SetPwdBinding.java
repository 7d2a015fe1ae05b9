/*
 * Abstract binding base for the set-password form: it keeps the submit text view and the
 * SetPwdFragment.PasswordForm state, and leaves setViewState to a subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.obrefen.gpsapp.ui.login.SetPwdFragment;

public abstract class SetPwdBinding extends ViewDataBinding {

    public final TextView submitText;

    /**
     * getViewState returns this field as last stored; nothing in this class writes it.
     */
    public SetPwdFragment.PasswordForm mViewState;

    public SetPwdBinding(Object bindingComponent, View root, int localFieldCount
            , TextView submitText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.submitText = submitText;
    }

    public abstract void setViewState(SetPwdFragment.PasswordForm viewState);

    public SetPwdFragment.PasswordForm getViewState() {
        return mViewState;
    }
}
