/*
 * Declares the SMS login screen's views as final fields, each set once by the constructor. It also
 * holds one mutable handler variable of type LoginSmsFragment.LoginState. Subclasses implement
 * setHandler, where a new handler is stored, and getHandler returns the stored field, which stays
 * null until a handler is set.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.ViewDataBinding;

import com.obrefen.gpsapp.ui.login.LoginSmsFragment;
import com.obrefen.gpsapp.ui.wight.MsgEditText;

public abstract class LoginSmsBinding extends ViewDataBinding {
    public final RelativeLayout rootLayout;
    public final AppCompatButton submitButton;
    public final AppCompatCheckBox agreeCheckBox;
    public final MsgEditText phoneEdit;
    public final MsgEditText codeEdit;
    public final TextView sendCodeText;
    public final LinearLayout sendCodeLayout;
    public final RelativeLayout secondLayout;
    public final ImageView firstIcon;
    public final ImageView secondIcon;
    public final RelativeLayout thirdLayout;
    public final TextView firstLabel;
    public final TextView secondLabel;
    public final TextView thirdLabel;
    public final TextView fourthLabel;
    public final TextView fifthLabel;
    public LoginSmsFragment.LoginState handler;

    /**
     * Each view argument fills the field in the same position, so callers must pass them in
     * exactly this order. The local field count goes to ViewDataBinding and fixes how many
     * observables a subclass can register.
     */
    public LoginSmsBinding(Object _bindingComponent, View _root, int _localFieldCount
         , RelativeLayout rootLayout
         , AppCompatButton submitButton
         , AppCompatCheckBox agreeCheckBox
         , MsgEditText phoneEdit
         , MsgEditText codeEdit
         , TextView sendCodeText
         , LinearLayout sendCodeLayout
         , RelativeLayout secondLayout
         , ImageView firstIcon
         , ImageView secondIcon
         , RelativeLayout thirdLayout
         , TextView firstLabel
         , TextView secondLabel
         , TextView thirdLabel
         , TextView fourthLabel
         , TextView fifthLabel
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.submitButton = submitButton;
        this.agreeCheckBox = agreeCheckBox;
        this.phoneEdit = phoneEdit;
        this.codeEdit = codeEdit;
        this.sendCodeText = sendCodeText;
        this.sendCodeLayout = sendCodeLayout;
        this.secondLayout = secondLayout;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdLayout = thirdLayout;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
        this.fourthLabel = fourthLabel;
        this.fifthLabel = fifthLabel;
    }

    /**
     * Each concrete binding supplies how storing a handler updates its dirty state and schedules a
     * rebind.
     */
    public abstract void setHandler(LoginSmsFragment.LoginState handler);

    /**
     * Reads the field directly, so it returns whatever the latest setHandler stored, or null
     * before any call.
     */
    public LoginSmsFragment.LoginState getHandler() {
        return handler;
    }
}
