/*
 * Two-way binding for a password form: the PasswordForm view state's password and confirmPassword
 * observable strings fill two edit texts, and edits flow back through two inverse listeners that
 * set() the same fields, while the form's submit command is attached to the button. Setting the
 * view state, an observable change or invalidateAll ORs a bit into mDirtyFlags and requests a
 * rebind. executeBindings snapshots the bits, re-reads only values whose masks are hit and updates
 * the views, attaching the text watchers only on the full-refresh pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.obrefen.gpsapp.R;
import com.obrefen.gpsapp.ui.login.SetPwdFragment;
import com.obrefen.gpsapp.ui.wight.MsgEditText;

public class SetPwdFragmentBinding extends SetPwdBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * toolbar_title sits in slot 4 and goes to the base as its TextView; slots 1 and 2 are the
     * password and confirm edit texts, slot 3 the submit button.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar_title, 4);
    }
    // views
    public final LinearLayout mboundView0;
    public final MsgEditText privateCallback4;
    public final MsgEditText privateCallback5;
    public final androidx.appcompat.widget.AppCompatButton privateCallback6;
    // two-way binding: copies the edited text back into the form
    public InverseBindingListener privateCallback0 = 
                new InverseBindingListener() {
                    @Override
                    public void onChange() {
                        String textString = TextViewBindingAdapter.getTextString(privateCallback4);
                        SetPwdFragment.PasswordForm viewState = mViewState;
                        boolean viewStateJavaLangObjectNull1 = (viewState) != (null);
                        if (viewStateJavaLangObjectNull1) {
                            // read viewState.password
                            ObservableField<java.lang.String> vmPwdGet = viewState.password;

                            boolean vmPwdGetJavaLangObjectNull = (vmPwdGet) != (null);
                            if (vmPwdGetJavaLangObjectNull) {
                                // invoke ObservableField.set(textString)
                                vmPwdGet.set((textString));
                            }
                        }
                    }
                };
    /**
     * Same flow for the second edit text, writing into viewState.confirmPassword.
     */
    public InverseBindingListener privateCallback1 = 
                new InverseBindingListener() {
                    @Override
                    public void onChange() {
                        String textString = TextViewBindingAdapter.getTextString(privateCallback5);
                        SetPwdFragment.PasswordForm viewState = mViewState;
                        boolean viewStateJavaLangObjectNull1 = (viewState) != (null);
                        if (viewStateJavaLangObjectNull1) {
                            // read viewState.confirmPassword
                            ObservableField<java.lang.String> vmConfirmPwdGet = viewState.confirmPassword;

                            boolean vmConfirmPwdGetJavaLangObjectNull = (vmConfirmPwdGet) != (null);
                            if (vmConfirmPwdGetJavaLangObjectNull) {
                                // invoke ObservableField.set(textString)
                                vmConfirmPwdGet.set((textString));
                            }
                        }
                    }
                };
    /**
     * Bits 0x1 and 0x2 come from observable slots 0 and 1, 0x4 from a new view state and 0x8 from
     * a full refresh; the initial -1 lasts only until the constructor's invalidateAll.
     */
    public long mDirtyFlags = -1L;


    public SetPwdFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public SetPwdFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            ,(android.widget.TextView) bindings[4]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.privateCallback4 = (MsgEditText) bindings[1];
        this.privateCallback4.setTag(null);
        this.privateCallback5 = (MsgEditText) bindings[2];
        this.privateCallback5.setTag(null);
        this.privateCallback6 = (androidx.appcompat.widget.AppCompatButton) bindings[3];
        this.privateCallback6.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 is in every mask, so the next pass reads all values and attaches both text
            // watchers.
            mDirtyFlags = 8L;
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
        // Id 7 is the view state, the same id setViewState passes to notifyPropertyChanged; any
        // other id returns false.
        if (7 == variableId) {
                setViewState((SetPwdFragment.PasswordForm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewState(SetPwdFragment.PasswordForm viewState_) {
        this.mViewState = viewState_;
        synchronized(this) {
            // 0x4 hits the submit mask 0xc and both text masks 0xd and 0xe, so all three values
            // are taken from the new form.
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0, registered with confirmPassword, goes to onChangeVmPwd, which sets 0x1 and is
        // read by the confirm mask 0xd; slot 1, registered with password, sets 0x2 and is read by
        // 0xe.
        switch (localFieldId) {
            case 0 :
                return onChangeVmPwd((ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmConfirmPwd((ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeVmPwd(ObservableField<java.lang.String> VmPwd, int fieldId) {
        // Only field id 0, which ObservableField.set() reports, counts; returning true makes the
        // framework request a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeVmConfirmPwd(ObservableField<java.lang.String> VmConfirmPwd, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SetPwdFragment.PasswordForm viewState = mViewState;
        mvvm.binding.command.BindingCommand viewStateSubmitCommand;
        String vmConfirmPwdGet;
        String vmPwdGet;

        if ((dirtyFlags & 0xfL) != 0) {
            // read viewState.getSubmitCommand()
            viewStateSubmitCommand = (dirtyFlags & 0xcL) != 0 && viewState != null ? viewState.getSubmitCommand() : null;
            if ((dirtyFlags & 0xdL) != 0) {
                ObservableField<java.lang.String> vmConfirmPwd;
                if (viewState != null) {
                    // read viewState.confirmPassword
                    vmConfirmPwd = viewState.confirmPassword;
                } else {
                    vmConfirmPwd = null;
                }
                // Slot 0 follows the current form's confirmPassword; a null form unregisters it
                // and the second edit text gets null text.
                updateRegistration(0, vmConfirmPwd);
                if (vmConfirmPwd != null) {
                    vmConfirmPwdGet = vmConfirmPwd.get();
                } else {
                    vmConfirmPwdGet = null;
                }
            } else {
                vmConfirmPwdGet = null;
            }
            if ((dirtyFlags & 0xeL) != 0) {
                ObservableField<java.lang.String> vmPwd;
                if (viewState != null) {
                    // read viewState.password
                    vmPwd = viewState.password;
                } else {
                    vmPwd = null;
                }
                updateRegistration(1, vmPwd);
                if (vmPwd != null) {
                    vmPwdGet = vmPwd.get();
                } else {
                    vmPwdGet = null;
                }
            } else {
                vmPwdGet = null;
            }
        } else {
            vmPwdGet = null;
            viewStateSubmitCommand = null;
            vmConfirmPwdGet = null;
        }
        // batch finished
        if ((dirtyFlags & 0xeL) != 0) {
            TextViewBindingAdapter.setText(this.privateCallback4, vmPwdGet);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // The watchers are attached only on a full refresh; the two inverse listeners read
            // mViewState each time they fire, so they keep writing into whichever form is current
            // after setViewState.
            TextViewBindingAdapter.setTextWatcher(this.privateCallback4, null, null, null, privateCallback0);
            TextViewBindingAdapter.setTextWatcher(this.privateCallback5, null, null, null, privateCallback1);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.privateCallback5, vmConfirmPwdGet);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // Runs only on a new view state or a full refresh; a null form passes a null command
            // to the adapter.
            mvvm.binding.adapter.view.ViewBindings.onClickCommand(this.privateCallback6, viewStateSubmitCommand);
        }
    }
}
