/*
 * Binds an SMS login screen to a LoginSmsFragment.LoginState handler. executeBindings copies the
 * handler's observable fields into two edit texts and a label, sets the enabled state of the
 * submit button and that label, and attaches the handler's click commands to seven views. Two
 * InverseBindingListener fields write typed text back, so text flows in both directions. A long
 * bit mask records what is stale: the onChange* callbacks and setHandler set bits, and
 * executeBindings takes and clears the mask under the instance lock, then refreshes only the views
 * whose bits were set. updateRegistration ties each observable to a local field id from 0 to 4,
 * which onFieldChange maps back to a bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.obrefen.gpsapp.R;
import com.obrefen.gpsapp.ui.login.LoginSmsFragment;

public class LoginSmsFragmentBinding extends LoginSmsBinding {

    /**
     * There are no included layouts, so mapBindings receives null for the include table.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids of views without binding expressions to slots 10 to 17 of the 18-slot bindings
     * array; mapBindings fills slots 0 to 9 from the views' binding tags.
     */
    public static final SparseIntArray sViewsWithIds;
    // views
    public final RelativeLayout mRootLayout;

    /**
     * Taken from slot 4; it gets no text here, only the handler's getNoopCommand() as its click
     * action.
     */
    public final TextView mTipText;
    // two-way binding listeners that write the edit texts back into the handler
    public InverseBindingListener mAccountTextWatcher =
            new InverseBindingListener() {
        @Override
        public void onChange() {
            final String editTextValue = TextViewBindingAdapter.getTextString(phoneEdit);

            // The handler is read once into a local so the null check and the getter call see the
            // same object even if setHandler runs in between.
            LoginSmsFragment.LoginState localverseBindingOneWayViewModel = handler;
            if (localverseBindingOneWayViewModel != null) {
                final androidx.databinding.ObservableField<String>
                        localverseBindingOneWayViewModelinverseOneWayTargetAccount
                        = localverseBindingOneWayViewModel.getCode();

                if (localverseBindingOneWayViewModelinverseOneWayTargetAccount != null) {

                    localverseBindingOneWayViewModelinverseOneWayTargetAccount
                            .set(editTextValue);
                }
            }
        }
    };
    /**
     * Installed on codeEdit and writes its text into the handler's getPhone() field, the same
     * field executeBindings uses to fill codeEdit; a null handler or field drops the write.
     */
    public InverseBindingListener mPasswordTextWatcher =
            new InverseBindingListener() {
        @Override
        public void onChange() {
            final String editTextValue = TextViewBindingAdapter.getTextString(codeEdit);

            LoginSmsFragment.LoginState localverseBindingOneWayViewModel = handler;
            if (localverseBindingOneWayViewModel != null) {
                final androidx.databinding.ObservableField<String>
                        localverseBindingOneWayViewModelinverseOneWayTargetCode
                        = localverseBindingOneWayViewModel.getPhone();

                if (localverseBindingOneWayViewModelinverseOneWayTargetCode != null) {

                    localverseBindingOneWayViewModelinverseOneWayTargetCode
                            .set(editTextValue);
                }
            }
        }
    };

    /**
     * -1 sets every bit, but the constructor's invalidateAll replaces it with 0x40 before any pass
     * runs.
     */
    public long mDirtyFlags = -1L;


    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.label, 10);
        sViewsWithIds.put(R.id.accountLayout, 11);
        sViewsWithIds.put(R.id.pwdLayout, 12);
        sViewsWithIds.put(R.id.layout2, 13);
        sViewsWithIds.put(R.id.tv_forget_pwd, 14);
        sViewsWithIds.put(R.id.layout11, 15);
        sViewsWithIds.put(R.id.checkbox, 16);
        sViewsWithIds.put(R.id.tv_tip, 17);
    }

    /**
     * mapBindings walks root and collects the 18 views, both the tagged ones and those listed in
     * sViewsWithIds, then the other constructor takes over.
     */
    public LoginSmsFragmentBinding(
            DataBindingComponent bindingComponent
            , View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(
                bindingComponent
                , root
                , 18, sIncludes, sViewsWithIds));
    }

    public LoginSmsFragmentBinding(DataBindingComponent bindingComponent
            , View root, Object[] bindings) {

        // The 5 is the number of observable slots this binding can register, matching local field
        // ids 0 to 4 in onFieldChange; each cast must match the view in that slot or inflation
        // throws ClassCastException.
        super(bindingComponent, root
                , 5

                , (android.widget.RelativeLayout) bindings[11]
                , (androidx.appcompat.widget.AppCompatButton) bindings[5]
                , (androidx.appcompat.widget.AppCompatCheckBox) bindings[16]
                , (com.obrefen.gpsapp.ui.wight.MsgEditText) bindings[2]
                , (com.obrefen.gpsapp.ui.wight.MsgEditText) bindings[1]
                , (android.widget.TextView) bindings[10]
                , (android.widget.LinearLayout) bindings[15]
                , (android.widget.RelativeLayout) bindings[13]
                , (android.widget.ImageView) bindings[9]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.RelativeLayout) bindings[12]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[17]
        );

        // Clears the tags mapBindings used to find these views.
        this.submitButton.setTag(null);
        this.phoneEdit.setTag(null);
        this.codeEdit.setTag(null);
        this.firstIcon.setTag(null);
        this.secondIcon.setTag(null);

        mRootLayout = (RelativeLayout) bindings[0];
        this.mRootLayout.setTag((Object)null);

        mTipText = (TextView) bindings[4];
        this.mTipText.setTag((Object)null);
        this.firstLabel.setTag(null);
        this.thirdLabel.setTag(null);
        this.fourthLabel.setTag(null);
        // setRootTag links root back to this binding, and invalidateAll then schedules the first
        // full bind with bit 0x40.
        this.setRootTag(root);

        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // The mask is read under the same lock its writers use; any set bit, including the initial
        // 0x40, means executeBindings still has work.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs: 0x40 alone is enough because every mask tested in
                // executeBindings includes it, so all views refresh and the text watchers are
                // reinstalled.
                mDirtyFlags = 64L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings, and each case
        // sets one dirty bit; returning true tells the framework that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeAgreement((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangePhone((androidx.databinding.ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeCode((androidx.databinding.ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeTipText((androidx.databinding.ObservableField<java.lang.CharSequence>) object, fieldId);
            case 4 :
                return onChangeCheckBox((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeAgreement
            (androidx.databinding.ObservableBoolean Agreement, int fieldId) {
        // Only fieldId 0, the whole-object change an ObservableBoolean or ObservableField reports
        // on set, marks the bit; other property ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangePhone
            (androidx.databinding.ObservableField<String> Phone, int fieldId) {
        // Bit 0x2 makes executeBindings re-read getPhone() and push the value into codeEdit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeCode
            (androidx.databinding.ObservableField<String> Code, int fieldId) {
        // Bit 0x4 refreshes phoneEdit from getCode().
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeTipText
            (androidx.databinding.ObservableField<java.lang.CharSequence> TipText, int fieldId) {
        // Bit 0x8 refreshes firstLabel's text from getSendButtonText().
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeCheckBox
            (androidx.databinding.ObservableBoolean CheckBox, int fieldId) {
        // Bit 0x10 re-reads getCodeValid() for the submit button's enabled state.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 7 is the handler variable id, the same id setHandler passes to notifyPropertyChanged;
        // any other id returns false so the caller knows the variable was not taken.
        if (7 == variableId) {

            setHandler((LoginSmsFragment.LoginState) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(LoginSmsFragment.LoginState Handler) {
        this.handler = Handler;
        synchronized(this) {
            // Bit 0x20 makes the next pass re-read every command and field from the new handler;
            // for example 0x20 & 0x61 is nonzero, so getPhoneValid() is fetched again and
            // registered as slot 0.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(7);
        // requestRebind schedules executeBindings instead of running it now, so several setter
        // calls share one pass.
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;

        boolean phoneAgreement = false;
        java.lang.CharSequence tipTextTipText = null;
        java.lang.String phonePhone = null;
        mvvm.binding.command.BindingCommand<kotlin.Unit> loginPageCommand2 = null;
        mvvm.binding.command.BindingCommand<kotlin.Unit> chooseAreaCodeCommand1 = null;
        mvvm.binding.command.BindingCommand<kotlin.Unit> menuInfoCommand1 = null;
        mvvm.binding.command.BindingCommand<kotlin.Unit> firstIconCommand = null;
        mvvm.binding.command.BindingCommand<kotlin.Unit> thirdLabelCommand = null;
        mvvm.binding.command.BindingCommand<kotlin.Unit> firstLabelCommand = null;
        mvvm.binding.command.BindingCommand<kotlin.Unit> fourthLabelCommand = null;
        // The mask is copied and zeroed under the lock, so changes that arrive during this pass
        // set fresh bits and schedule another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableBoolean Agreement = null;
        androidx.databinding.ObservableField<String> Phone = null;
        boolean CodeAgreement = false;
        androidx.databinding.ObservableField<java.lang.CharSequence> TipText = null;
        // A single read of the handler keeps the whole pass on one handler even if setHandler runs
        // meanwhile.
        com.obrefen.gpsapp.ui.login.LoginSmsFragment.LoginState handler = this.handler;
        java.lang.String CodeCode = null;
        androidx.databinding.ObservableField<String> Code = null;
        androidx.databinding.ObservableBoolean CheckBox = null;


        // 0x7f covers every bit; the inner tests choose which parts of the handler to read.
        if ((dirtyFlags & 0x7fL) != 0) {

            // Commands are read only when the handler changed or on full invalidation (0x60); with
            // a null handler they all stay null and are passed on as null.
            if ((dirtyFlags & 0x60L) != 0) {

                if (handler != null) {

                    loginPageCommand2 = handler.getLoginCommand();
                    chooseAreaCodeCommand1 = handler.getNoopCommand();
                    menuInfoCommand1 = handler.getClearCacheCommand();
                    firstIconCommand = handler.getBackCommand();
                    thirdLabelCommand = handler.getAgreementCommand();
                    firstLabelCommand = handler.getPrefillCommand();
                    fourthLabelCommand = handler.getPrivacyCommand();
                }
            }


            if ((dirtyFlags & 0x61L) != 0) {

                    if (handler != null) {
                        Agreement = handler.getPhoneValid();
                    }
                    // updateRegistration runs even with a null value so the listener on a previous
                    // handler's field is replaced; slot 0 is what onFieldChange case 0 maps to bit
                    // 0x1.
                    updateRegistration(0, Agreement);
                    if (Agreement != null) {
                        CodeAgreement = Agreement.get();
                    }
            }
            // Example: set() on getPhone() reports slot 1, onChangePhone sets 0x2, and 0x2 & 0x62
            // is nonzero, so only this read and the codeEdit text update rerun.
            if ((dirtyFlags & 0x62L) != 0) {

                    if (handler != null) {
                        Phone = handler.getPhone();
                    }
                    updateRegistration(1, Phone);


                    if (Phone != null) {
                        CodeCode = Phone.get();
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (handler != null) {
                        Code = handler.getCode();
                    }
                    updateRegistration(2, Code);


                    if (Code != null) {
                        phonePhone = Code.get();
                    }
            }

            if ((dirtyFlags & 0x68L) != 0) {

                    if (handler != null) {
                        TipText = handler.getSendButtonText();
                    }
                    updateRegistration(3, TipText);


                    if (TipText != null) {
                        tipTextTipText = TipText.get();
                    }
            }

            if ((dirtyFlags & 0x70L) != 0) {

                    if (handler != null) {
                        CheckBox = handler.getCodeValid();
                    }
                    updateRegistration(4, CheckBox);

                    if (CheckBox != null) {
                        phoneAgreement = CheckBox.get();
                    }
            }
        }




        // Every click command is rebound together; mTipText gets getNoopCommand() and secondIcon
        // gets getClearCacheCommand().
        if ((dirtyFlags & 0x60L) != 0) {

            mvvm.binding.adapter.view.ViewBindings.onClickCommand(this.submitButton, loginPageCommand2);

            mvvm.binding.adapter.view.ViewBindings.onClickCommand(this.firstIcon, firstIconCommand);

            mvvm.binding.adapter.view.ViewBindings.onClickCommand(this.secondIcon, menuInfoCommand1);
            mvvm.binding.adapter.view.ViewBindings.onClickCommand(this.mTipText, chooseAreaCodeCommand1);
            mvvm.binding.adapter.view.ViewBindings.onClickCommand(this.firstLabel, firstLabelCommand);
            mvvm.binding.adapter.view.ViewBindings.onClickCommand(this.thirdLabel, thirdLabelCommand);

            mvvm.binding.adapter.view.ViewBindings.onClickCommand(this.fourthLabel, fourthLabelCommand);

        }
        // The submit button follows the getCodeValid() value. It stays disabled while the handler or
        // that field is null.
        if ((dirtyFlags & 0x70L) != 0) {

            this.submitButton.setEnabled(phoneAgreement);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // phoneEdit shows the getCode() value, the same field its own watcher writes back to.
            TextViewBindingAdapter.setText(this.phoneEdit, phonePhone);
        }
        // Watchers are installed only on full invalidation (0x40), not on handler changes; they
        // read the handler at each keystroke, so a new handler needs no reinstall.
        if ((dirtyFlags & 0x40L) != 0) {

            TextViewBindingAdapter.setTextWatcher
                    (this.phoneEdit, null
                            , null
                            , null
                            , this.mAccountTextWatcher);
            TextViewBindingAdapter.setTextWatcher
                    (this.codeEdit, null
                            , null
                            , null
                            , this.mPasswordTextWatcher);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // codeEdit shows the getPhone() value.
            TextViewBindingAdapter.setText(this.codeEdit, CodeCode);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // firstLabel's text comes from getSendButtonText().
            TextViewBindingAdapter.setText(this.firstLabel, tipTextTipText);
        }
        // firstLabel is enabled from the getPhoneValid() value. It is false while the handler or that
        // field is null.
        if ((dirtyFlags & 0x61L) != 0) {

            this.firstLabel.setEnabled(CodeAgreement);
        }
    }

    /* flag mapping
        flag 0 (0x1L): Agreement
        flag 1 (0x2L): Phone
        flag 2 (0x4L): Code
        flag 3 (0x8L): TipText
        flag 4 (0x10L): CheckBox
        flag 5 (0x20L): handler
        flag 6 (0x40L): null
    flag mapping end*/
}
