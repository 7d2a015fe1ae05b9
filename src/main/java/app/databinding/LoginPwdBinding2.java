/*
 * Binds the password login form to a login view model in both directions. executeBindings copies
 * the phone and password fields into the two edit views, copies the login-enabled flag onto the
 * button, and attaches seven click commands to their views, while two inverse listeners write user
 * edits back into the same model fields. Three observables sit in local slots 0 (password), 1
 * (phone) and 2 (loginEnabled). Each one's change sets its own dirty bit, which selects the part
 * of executeBindings that reruns. Bits 0x8 (new model) and 0x10 (full invalidate) appear in every
 * mask.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;

import mvvm.binding.adapter.view.ViewBindings;
import mvvm.binding.command.BindingCommand;

import com.obrefen.gpsapp.ui.login.LoginPwdFragment;
import com.obrefen.gpsapp.ui.wight.MsgEditText;

public class LoginPwdBinding2 extends LoginPwdBinding  {

    public static final IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Views found by id take slots 10 to 21. Slots 1 to 9 are tagged views and slot 0 is the
        // root scroll view, for 22 slots in all.
        sViewsWithIds.put(com.obrefen.gpsapp.R.id.contentLayout, 10);
        sViewsWithIds.put(com.obrefen.gpsapp.R.id.selectLayout, 11);
        sViewsWithIds.put(com.obrefen.gpsapp.R.id.userLoginLayout, 12);
        sViewsWithIds.put(com.obrefen.gpsapp.R.id.userTip, 13);
        sViewsWithIds.put(com.obrefen.gpsapp.R.id.deviceLoginLayout, 14);
        sViewsWithIds.put(com.obrefen.gpsapp.R.id.deviceTip, 15);
        sViewsWithIds.put(com.obrefen.gpsapp.R.id.accountLayout, 16);
        sViewsWithIds.put(com.obrefen.gpsapp.R.id.pwdLayout, 17);
        sViewsWithIds.put(com.obrefen.gpsapp.R.id.layout2, 18);
        sViewsWithIds.put(com.obrefen.gpsapp.R.id.layout11, 19);
        sViewsWithIds.put(com.obrefen.gpsapp.R.id.checkbox, 20);
        sViewsWithIds.put(com.obrefen.gpsapp.R.id.tv_tip, 21);
    }
    // views
    public final android.widget.ScrollView rootScrollView;
    /**
     * This field is kept here rather than in the base class; it takes slot 4 and receives the tip
     * click command.
     */
    public final android.widget.TextView tipText;
    // listeners
    public InverseBindingListener accountCallback = new InverseBindingListener() {
        // Fires after the account edit view's text changes. It reads the text back as a String and
        // stores it in model.getPhone(); if the model or that field is null, the edit is dropped
        // without error.
        @Override
        public void onChange() {
            // Inverse of model.phone
            //         is model.phone.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(accountInput);
            // model
            LoginPwdFragment.LoginViewModel model = LoginPwdBinding2.this.model;
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model.getPhone()
            ObservableField<java.lang.String> modelPhone = null;
            // model != null
            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {
                modelPhone = model.getPhone();

                boolean modelPhoneJavaLangObjectNull = false;

                modelPhoneJavaLangObjectNull = (modelPhone) != (null);
                if (modelPhoneJavaLangObjectNull) {

                    modelPhone.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Follows the same pattern for the password view and model.getPassword(), including dropping
     * the edit when the model or the field is null.
     */
    public InverseBindingListener pwdCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.password
            //         is model.password.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(passwordInput);
            // model.getPassword()
            ObservableField<java.lang.String> modelPassword = null;
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model
            LoginPwdFragment.LoginViewModel model = LoginPwdBinding2.this.model;

            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {

                modelPassword = model.getPassword();
                boolean modelPasswordJavaLangObjectNull = false;
                modelPasswordJavaLangObjectNull = (modelPassword) != (null);
                if (modelPasswordJavaLangObjectNull) {

                    modelPassword.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Bit layout: 0x1 password field changed, 0x2 phone field changed, 0x4 loginEnabled changed,
     * 0x8 model replaced, 0x10 full invalidate. The initial -1 marks everything pending until
     * invalidateAll sets 0x10.
     */
    public long mDirtyFlags = -1L;

    public LoginPwdBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    public LoginPwdBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are 3 local observable slots, for password, phone and loginEnabled. The casts must
        // follow the base constructor's parameter order; for example, the two MsgEditText inputs
        // come from slots 1 and 2.
        super(bindingComponent, root, 3
            , (RelativeLayout) bindings[16]
            , (AppCompatButton) bindings[5]
            , (AppCompatCheckBox) bindings[20]
            , (RelativeLayout) bindings[10]
            , (LinearLayout) bindings[14]
            , (View) bindings[15]
            , (MsgEditText) bindings[1]
            , (MsgEditText) bindings[2]
            , (LinearLayout) bindings[19]
            , (RelativeLayout) bindings[18]
            , (ImageView) bindings[8]
            , (ImageView) bindings[9]
            , (LinearLayout) bindings[17]
            , (LinearLayout) bindings[11]
            , (TextView) bindings[3]
            , (TextView) bindings[7]
            , (TextView) bindings[6]
            , (TextView) bindings[21]
            , (LinearLayout) bindings[12]
            , (View) bindings[13]
            );
        // These views were located by their binding tags; clearing the tags after lookup frees
        // each view's tag property.
        this.loginButton.setTag(null);
        this.accountInput.setTag(null);
        this.passwordInput.setTag(null);
        this.clearIcon.setTag(null);
        this.eyeIcon.setTag(null);
        this.rootScrollView = (android.widget.ScrollView) bindings[0];
        this.rootScrollView.setTag(null);
        this.tipText = (android.widget.TextView) bindings[4];
        this.tipText.setTag(null);
        this.forgotText.setTag(null);
        this.registerText.setTag(null);
        this.loginText.setTag(null);
        setRootTag(root);
        // This runs last, so the first scheduled pass sees every field set, including tipText.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns the flags rather than ORing into them, so any earlier bits are replaced
                // by 0x10, which every mask in executeBindings includes.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (7 == variableId) {
            setModel((LoginPwdFragment.LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(LoginPwdFragment.LoginViewModel model) {
        this.model = model;
        synchronized(this) {
            // Bit 0x8 appears in every mask except the watcher one, so a new model makes the next
            // pass re-read all fields, re-register all three observables and reattach every
            // command. For example, 0x8 & 0x19 and 0x8 & 0x18 are both nonzero.
            mDirtyFlags |= 0x8L;
        }
        // Property id 7 is the same id that setVariable accepts.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 holds model.getPassword(), as registered by updateRegistration(0, ...),
                // so a password change lands here and sets bit 0x1.
                return onChangeAccountField((ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                // Slot 1 holds model.getPhone(), so a phone change sets bit 0x2, which only the
                // 0x1a masks select.
                return onChangePwdField((ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                // Slot 2 holds loginEnabled; its bit 0x4 is selected only by the 0x1c masks.
                return onChangeCheckedState((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeCheckedState(ObservableBoolean ObservableBoolean, int fieldId) {
        // Field id 0 stands for any change of the observable. Other ids return false and request
        // no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangePwdField(ObservableField<java.lang.String> ObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeAccountField(ObservableField<java.lang.String> ObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        String modelPhoneGet = null;
        BindingCommand modelLoginCommand = null;
        BindingCommand modelForgotCommand = null;
        boolean modelLoginEnabledGet = false;
        BindingCommand modelClearCommand = null;
        BindingCommand modelRegisterCommand = null;
        BindingCommand modelEyeCommand = null;
        BindingCommand modelUserCommand = null;
        BindingCommand modelTipCommand = null;
        ObservableField<java.lang.String> modelPhone = null;
        ObservableBoolean modelLoginEnabled = null;
        ObservableField<java.lang.String> modelPassword = null;
        String modelPasswordGet = null;
        synchronized(this) {
            // The flags are read and cleared under the lock, so a change arriving mid-pass sets
            // fresh bits and gets a pass of its own.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // model
        LoginPwdFragment.LoginViewModel model = this.model;
        // 0x19 combines the password bit, the model bit and the invalidate bit. For example,
        // typing a password sets 0x1, and 0x1 & 0x19 is nonzero, so this block re-reads only the
        // password.
        if ((dirtyFlags & 0x19L) != 0) {

                if (model != null) {
                    // read model.password
                    modelPassword = model.getPassword();
                }
            // This runs even when modelPassword is null; that unregisters the previous field, so a
            // discarded model no longer triggers rebinds.
            updateRegistration(0, modelPassword);

            if (modelPassword != null) {
                // read model.password.get()
                modelPasswordGet = modelPassword.get();
            }
        }
        // The commands are plain values rather than observables, so only a new model or a full
        // invalidate (0x18) reloads them.
        if ((dirtyFlags & 0x18L) != 0) {

                if (model != null) {
                    modelLoginCommand = model.getLoginCommand();
                    modelForgotCommand = model.getFindPwdCommand();
                    modelClearCommand = model.getQrCommand();
                    modelRegisterCommand = model.getSmsCommand();
                    modelEyeCommand = model.getTrackCommand();
                    modelUserCommand = model.getAgreementCommand();
                    modelTipCommand = model.getPrivacyCommand();
                }
        }
        if ((dirtyFlags & 0x1aL) != 0) {

                if (model != null) {
                    // read model.phone
                    modelPhone = model.getPhone();
                }
            // Slot 1 is re-pointed at the phone field, or cleared when it is null, in the same way
            // as slot 0 above.
            updateRegistration(1, modelPhone);

            if (modelPhone != null) {
                // read model.phone.get()
                modelPhoneGet = modelPhone.get();
            }
        }
        // Selected by the loginEnabled bit 0x4 together with the model and invalidate bits.
        if ((dirtyFlags & 0x1cL) != 0) {

                if (model != null) {
                    // read model.loginEnabled
                    modelLoginEnabled = model.getLoginEnabled();
                }
            updateRegistration(2, modelLoginEnabled);

            if (modelLoginEnabled != null) {
                // read model.loginEnabled.get()
                modelLoginEnabledGet = modelLoginEnabled.get();
            }
        }
        // With a null model, every command passed here is null.
        if ((dirtyFlags & 0x18L) != 0) {
            ViewBindings.onClickCommand(this.loginButton, modelLoginCommand);
            ViewBindings.onClickCommand(this.clearIcon, modelClearCommand);
            ViewBindings.onClickCommand(this.eyeIcon, modelEyeCommand);
            ViewBindings.onClickCommand(this.tipText, modelTipCommand);
            ViewBindings.onClickCommand(this.forgotText, modelForgotCommand);
            ViewBindings.onClickCommand(this.registerText, modelRegisterCommand);
            ViewBindings.onClickCommand(this.loginText, modelUserCommand);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // modelLoginEnabledGet defaults to false, so a null model or a null observable leaves
            // the button disabled.
            this.loginButton.setEnabled(modelLoginEnabledGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            TextViewBindingAdapter.setText(this.accountInput, modelPhoneGet);
        }
        // The watchers are attached only on a full invalidate (0x10), not for each model. The
        // inverse listeners read this.model when they fire, so they follow model changes without
        // being reattached.
        if ((dirtyFlags & 0x10L) != 0) {
            // two-way binding: push user edits back into the model
            TextViewBindingAdapter.setTextWatcher(this.accountInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, accountCallback);
            TextViewBindingAdapter.setTextWatcher(this.passwordInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, pwdCallback);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // For example, after setModel the dirty value is 0x8, which matches every mask but
            // 0x10, so both inputs are refilled from the new model while the existing watchers
            // stay in place.
            TextViewBindingAdapter.setText(this.passwordInput, modelPasswordGet);
        }
    }
}
