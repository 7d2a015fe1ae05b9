/*
 * Abstract base for the SMS-code binding that holds the divider, submit button and verification
 * view mapped from the layout, plus the current SmsCodeForm handler. Subclasses implement
 * setHandler to mark bindings dirty and request a rebind, while getHandler returns the stored
 * field.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.obrefen.gpsapp.ui.login.SmscodeFragment;
import com.obrefen.gpsapp.ui.wight.VerificationView;

public abstract class SmscodeBaseBinding extends ViewDataBinding {
    // fields
    public final android.view.View divider;
    public final androidx.appcompat.widget.AppCompatButton submitButton;
    public final VerificationView verificationView;
    /**
     * Public and mutable; a direct assignment skips setHandler, so no dirty bit is set and no
     * rebind is requested.
     */
    public SmscodeFragment.SmsCodeForm handler;

    public SmscodeBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View divider
        , androidx.appcompat.widget.AppCompatButton submitButton
        , com.obrefen.gpsapp.ui.wight.VerificationView verificationView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.submitButton = submitButton;
        this.verificationView = verificationView;
    }
    
    // getter
    public SmscodeFragment.SmsCodeForm getHandler() {
        return handler;
    }

    // setter
    public abstract void setHandler(SmscodeFragment.SmsCodeForm handler);
}
