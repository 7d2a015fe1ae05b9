/*
 * Abstract data-binding base for a form layout that keeps a FindPwdFragment.FormViewModel in
 * mModel and exposes the form's views. These are three MsgEditText inputs, an AppCompatCheckBox, a
 * send-code text, a submit button, four labels and two layouts. A subclass supplies the views
 * through the constructor and implements setModel, and getModel reads back mModel.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.ViewDataBinding;

import com.obrefen.gpsapp.ui.login.FindPwdFragment;
import com.obrefen.gpsapp.ui.wight.MsgEditText;

public abstract class FindPwdFragmentBinding extends ViewDataBinding {

    public FindPwdFragment.FormViewModel mModel;
    public final AppCompatCheckBox agreeCheckBox;
    public final MsgEditText codeEdit;
    public final TextView firstLabel;
    public final TextView fourthLabel;
    public final MsgEditText passwordEdit;
    public final MsgEditText phoneEdit;
    public final RelativeLayout rootLayout;
    public final TextView secondLabel;
    public final LinearLayout secondLayout;
    public final TextView sendCodeText;
    public final AppCompatButton submitButton;
    public final TextView thirdLabel;
    public final RelativeLayout thirdLayout;

    /**
     * Parameter order differs from field order: rootLayout and submitButton come first, then
     * agreeCheckBox, the phone, code and password edits, sendCodeText, secondLayout, thirdLayout
     * and the four labels in order.
     */
    public FindPwdFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout rootLayout
        , AppCompatButton submitButton
        , AppCompatCheckBox agreeCheckBox
        , MsgEditText phoneEdit
        , MsgEditText codeEdit
        , MsgEditText passwordEdit
        , TextView sendCodeText
        , LinearLayout secondLayout
        , RelativeLayout thirdLayout
        , TextView firstLabel
        , TextView secondLabel
        , TextView thirdLabel
        , TextView fourthLabel
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.agreeCheckBox = agreeCheckBox;
        this.codeEdit = codeEdit;
        this.firstLabel = firstLabel;
        this.fourthLabel = fourthLabel;
        this.passwordEdit = passwordEdit;
        this.phoneEdit = phoneEdit;
        this.rootLayout = rootLayout;
        this.secondLabel = secondLabel;
        this.secondLayout = secondLayout;
        this.sendCodeText = sendCodeText;
        this.submitButton = submitButton;
        this.thirdLabel = thirdLabel;
        this.thirdLayout = thirdLayout;
    }

    /**
     * Its argument may be null, as the annotation allows.
     */
    public abstract void setModel(@Nullable FindPwdFragment.FormViewModel model);

    /**
     * Returns null until a model has been stored, since mModel has no initial value.
     */
    @Nullable
    public FindPwdFragment.FormViewModel getModel() {
        return mModel;
    }
}
