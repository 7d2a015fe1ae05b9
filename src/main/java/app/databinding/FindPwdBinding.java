/*
 * Binds a form screen to a FormViewModel: three MsgEditText fields, four clickable views wired to
 * commands, and a label whose text and enabled state come from the model. Data flows both ways.
 * executeBindings copies observable values into the views, while three InverseBindingListener
 * fields, attached as text watchers on a full rebind, write typed text back into the model's
 * fields. Field notifications arrive through onFieldChange and set one dirty bit each, and the
 * next executeBindings refreshes only the views whose masks those bits hit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.obrefen.gpsapp.ui.login.FindPwdFragment;
import com.obrefen.gpsapp.ui.wight.MsgEditText;

public class FindPwdBinding extends FindPwdFragmentBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slots 8 to 13 come from these ids, and mapBindings fills the rest of its 14.
     */
    public static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(com.obrefen.gpsapp.R.id.label, 8);
        viewsWithIds.put(com.obrefen.gpsapp.R.id.accountLayout, 9);
        viewsWithIds.put(com.obrefen.gpsapp.R.id.pwdLayout, 10);
        viewsWithIds.put(com.obrefen.gpsapp.R.id.layout11, 11);
        viewsWithIds.put(com.obrefen.gpsapp.R.id.checkbox, 12);
        viewsWithIds.put(com.obrefen.gpsapp.R.id.tv_tip, 13);
    }

    public final RelativeLayout rootLayout;

    // Pushes the edited text back into the view model
    public InverseBindingListener accountListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads phoneEdit and writes the text into getPhone(). With no model, or a null field,
            // the typed text stays only in the view.
            String value = TextViewBindingAdapter.getTextString(phoneEdit);
            FindPwdFragment.FormViewModel vm = mModel;

            if (vm != null) {
                ObservableField<String> field = vm.getPhone();

                if (field != null) {
                    field.set(value);
                }
            }
        }
    };

    /**
     * Same path, from passwordEdit into getPassword().
     */
    public InverseBindingListener passwordListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String value = TextViewBindingAdapter.getTextString(passwordEdit);
            FindPwdFragment.FormViewModel vm = mModel;

            if (vm != null) {
                ObservableField<String> field = vm.getPassword();

                if (field != null) {
                    field.set(value);
                }
            }
        }
    };

    /**
     * Same path, from codeEdit into getCode().
     */
    public InverseBindingListener captchaListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String value = TextViewBindingAdapter.getTextString(codeEdit);
            FindPwdFragment.FormViewModel vm = mModel;

            if (vm != null) {
                ObservableField<String> field = vm.getCode();

                if (field != null) {
                    field.set(value);
                }
            }
        }
    };

    /**
     * Starts as all ones, and the constructor's invalidateAll call then sets it to 0x40.
     */
    public long dirtyFlags = -1L;
    public FindPwdBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, includes, viewsWithIds));
    }
    public FindPwdBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 matches the local observable ids 0 to 4. The argument order decides which
        // superclass field each view lands in.
        super(bindingComponent, root, 5
            , (RelativeLayout) bindings[9]
            , (AppCompatButton) bindings[5]
            , (AppCompatCheckBox) bindings[12]
            , (MsgEditText) bindings[2]
            , (MsgEditText) bindings[1]
            , (MsgEditText) bindings[4]
            , (TextView) bindings[8]
            , (LinearLayout) bindings[11]
            , (RelativeLayout) bindings[10]
            , (TextView) bindings[3]
            , (TextView) bindings[7]
            , (TextView) bindings[6]
            , (TextView) bindings[13]
            );
        this.submitButton.setTag(null);
        this.phoneEdit.setTag(null);
        this.passwordEdit.setTag(null);
        this.codeEdit.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.firstLabel.setTag(null);
        this.secondLabel.setTag(null);
        this.thirdLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x40 lies in every apply mask, so it forces a full pass that also attaches the three
            // text watchers.
            dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each local id sets the bit its field is read under in executeBindings: id 0 (getAgreed)
        // sets 0x1, id 1 (getCode) 0x2, id 2 (getPassword) 0x4, id 3 (getPhone) 0x8 and id 4
        // (getButtonText) 0x10. For example, onPasswordChanged is what marks the code field dirty.
        switch (localFieldId) {
            case 0 :
                return onEnableChanged((ObservableBoolean) object, fieldId);
            case 1 :
                return onPasswordChanged((ObservableField<String>) object, fieldId);
            case 2 :
                return onAccountChanged((ObservableField<String>) object, fieldId);
            case 3 :
                return onCaptchaChanged((ObservableField<String>) object, fieldId);
            case 4 :
                return onTipChanged((ObservableField<CharSequence>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 7 is accepted, which is also the id setModel notifies with.
        if (7 == variableId) {
            setModel((FindPwdFragment.FormViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setModel(FindPwdFragment.FormViewModel viewModel) {
        // The model itself is not observed. Its fields are registered during the executeBindings
        // pass that bit 0x20 triggers.
        this.mModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    public final boolean onEnableChanged(ObservableBoolean object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onAccountChanged(ObservableField<String> object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onPasswordChanged(ObservableField<String> object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onCaptchaChanged(ObservableField<String> object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onTipChanged(ObservableField<CharSequence> object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Bits 0x1-0x10 track the observed fields, 0x20 the view model, 0x40 a full rebind
        CharSequence tipGetVar = null;
        mvvm.binding.command.BindingCommand<kotlin.Unit> sendSmsGetVar = null;
        String accountGetVar = null;
        mvvm.binding.command.BindingCommand<kotlin.Unit> submitGetVar = null;
        String passwordGetVar = null;
        String captchaGetVar = null;
        mvvm.binding.command.BindingCommand<kotlin.Unit> agreementGetVar = null;
        mvvm.binding.command.BindingCommand<kotlin.Unit> privacyGetVar = null;
        boolean enableGetVar = false;
        ObservableField<String> accountField = null;
        ObservableField<String> captchaField = null;
        ObservableBoolean enableField = null;
        FindPwdFragment.FormViewModel model = mModel;
        ObservableField<CharSequence> tipField = null;
        ObservableField<String> passwordField = null;

        if ((dirtyFlags & 0x7fL) != 0) {
            // The commands are read only on a model change or a full rebind and are never
            // registered. A command replaced inside the model therefore reaches the views only
            // after setModel or invalidateAll.
            if ((dirtyFlags & 0x60L) != 0 && model != null) {
                submitGetVar = model.getSubmitCommand();
                privacyGetVar = model.getPrivacyCommand();
                sendSmsGetVar = model.getSendSmsCommand();
                agreementGetVar = model.getUserAgreementCommand();
            }
            // Example: typing in phoneEdit makes accountListener set getPhone(). Its notification
            // on local id 3 sets 0x8, which hits only 0x68, so only phoneEdit's text is set again.
            if ((dirtyFlags & 0x68L) != 0) {
                if (model != null) {
                    accountField = model.getPhone();
                }
                updateRegistration(3, accountField);

                if (accountField != null) {
                    accountGetVar = accountField.get();
                }
            }
            if ((dirtyFlags & 0x62L) != 0) {
                if (model != null) {
                    captchaField = model.getCode();
                }
                updateRegistration(1, captchaField);

                if (captchaField != null) {
                    captchaGetVar = captchaField.get();
                }
            }
            if ((dirtyFlags & 0x70L) != 0) {
                if (model != null) {
                    tipField = model.getButtonText();
                }
                updateRegistration(4, tipField);

                if (tipField != null) {
                    tipGetVar = tipField.get();
                }
            }
            if ((dirtyFlags & 0x64L) != 0) {
                if (model != null) {
                    passwordField = model.getPassword();
                }
                updateRegistration(2, passwordField);

                if (passwordField != null) {
                    passwordGetVar = passwordField.get();
                }
            }
            if ((dirtyFlags & 0x61L) != 0) {
                if (model != null) {
                    enableField = model.getAgreed();
                }
                updateRegistration(0, enableField);

                if (enableField != null) {
                    enableGetVar = enableField.get();
                }
            }
        }
        if ((dirtyFlags & 0x60L) != 0) {
            mvvm.binding.adapter.view.ViewBindings.onClickCommand(this.submitButton, submitGetVar);
            mvvm.binding.adapter.view.ViewBindings.onClickCommand(this.firstLabel, sendSmsGetVar);
            mvvm.binding.adapter.view.ViewBindings.onClickCommand(this.secondLabel, privacyGetVar);
            mvvm.binding.adapter.view.ViewBindings.onClickCommand(this.thirdLabel, agreementGetVar);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            // TextViewBindingAdapter.setText skips text equal to what the view already shows. This
            // ends the round trip from the watcher, through the model, back into the same view.
            TextViewBindingAdapter.setText(this.phoneEdit, accountGetVar);
        }
        if ((dirtyFlags & 0x40L) != 0) {
            // Runs only on a full rebind. The three nulls leave the before-change, on-change and
            // after-change hooks unset, so only the inverse listener is attached.
            TextViewBindingAdapter.setTextWatcher(this.phoneEdit, null, null, null, accountListener);
            TextViewBindingAdapter.setTextWatcher(this.passwordEdit, null, null, null, passwordListener);
            TextViewBindingAdapter.setTextWatcher(this.codeEdit, null, null, null, captchaListener);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            TextViewBindingAdapter.setText(this.passwordEdit, passwordGetVar);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            TextViewBindingAdapter.setText(this.codeEdit, captchaGetVar);
        }
        // The agreed flag enables firstLabel, which also carries the send command and the
        // getButtonText text. With no model, enableGetVar stays false and the label is disabled.
        if ((dirtyFlags & 0x61L) != 0) {
            this.firstLabel.setEnabled(enableGetVar);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            // With no model, or a null getButtonText field, the label text is set to null.
            TextViewBindingAdapter.setText(this.firstLabel, tipGetVar);
        }
    }

}
