/*
 * Binds the SMS-code screen to an SmsCodeForm handler: the handler's tip text, enabled flag and
 * countdown command drive the submit button, and its mobile string fills a text view. Three
 * observables are registered in slots 0 to 2, and each change, a new handler or invalidateAll ORs
 * a bit into mDirtyFlags and requests a rebind. executeBindings snapshots the bits, re-reads only
 * the values whose masks are hit, re-registers the observables and updates the button and text.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.obrefen.gpsapp.R;
import com.obrefen.gpsapp.ui.login.SmscodeFragment;

public class SmscodeFragmentBinding extends SmscodeBaseBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * appbar_layout in slot 3 becomes the base's divider and verificationView takes slot 4; slot 2
     * is the submit button and slot 1 the mobile text view.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.appbar_layout, 3);
        sViewsWithIds.put(R.id.verificationView, 4);
    }
    // views
    public final LinearLayout mboundView0;
    public final android.widget.TextView mboundView1;
    /**
     * Bits: 0x1 tip, 0x2 enabled flag, 0x4 mobile, 0x8 new handler, 0x10 full refresh.
     */
    public long mDirtyFlags = -1L;


    public SmscodeFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public SmscodeFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 3 covers the three registration slots used in executeBindings.
        super(bindingComponent, root, 3
            ,(android.view.View) bindings[3]
            ,(androidx.appcompat.widget.AppCompatButton) bindings[2]
            ,(com.obrefen.gpsapp.ui.wight.VerificationView) bindings[4]
        );
        this.submitButton.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x10 is in every mask (0x1f, 0x19, 0x18, 0x1a, 0x1c), so the next pass reads and
            // applies everything.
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
    public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // Slot 0 is the tip CharSequence field, slot 1 the enabled ObservableBoolean and slot 2
        // the mobile string, matching updateRegistration below; the case order 0, 2, 1 does not
        // matter, only the slot value.
        switch (localFieldId) {
            case 0 :
                return onChangeHandlerBtnHint((ObservableField<java.lang.CharSequence>) variable, fieldId);
            case 2 :
                return onChangeVmCode((ObservableField<java.lang.String>) variable, fieldId);
            case 1 :
                return onChangeHandlerBtnEnabled((ObservableBoolean) variable, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 7 is the handler, the same id setHandler passes to notifyPropertyChanged; any other
        // id returns false.
        if (7 == variableId) {
                setHandler((SmscodeFragment.SmsCodeForm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler (SmscodeFragment.SmsCodeForm Handler) {
        this.handler = Handler;
        synchronized(this) {
            // 0x8 is in all four value masks, so tip, command, enabled flag and mobile are all
            // re-read from the new handler.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    public final boolean onChangeHandlerBtnEnabled(ObservableBoolean HandlerBtnEnabled, int fieldId) {
        // Field id 0 is what the observable's set() reports; it marks 0x2 and returns true so the
        // framework requests a rebind.
        if (fieldId == 0) {
                    synchronized (this) {
                            mDirtyFlags |= 2L;
                    }
            return true;
        }
        return false;
    }
    public final boolean onChangeHandlerBtnHint(ObservableField<java.lang.CharSequence> HandlerBtnHint, int fieldId) {
        if (fieldId == 0) {
                    synchronized (this) {
                            mDirtyFlags |= 0x1L;
                    }
            return true;
        }
        return false;
    }
    public final boolean onChangeVmCode(ObservableField<java.lang.String> VmCode, int fieldId) {
        if (fieldId == 0) {
                    synchronized (this) {
                            mDirtyFlags |= 0x4L;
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
            // Snapshot and clear under the lock, so changes during the pass set bits for the next
            // pass instead of being lost.
            mDirtyFlags = 0;
        }
        SmscodeFragment.SmsCodeForm handler = this.handler;
        java.lang.CharSequence handlerBtnGet;
        boolean handlerBtnGet1;
        String vmCodeGet;
        mvvm.binding.command.BindingCommand handlerBtnGet2;

        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                ObservableField<java.lang.CharSequence> handlerBtnHint;
                if (handler != null) {
                    // read handler.getTip()
                    handlerBtnHint = handler.getTip();
                } else {
                    handlerBtnHint = null;
                }
                updateRegistration(0, handlerBtnHint);
                if (handlerBtnHint != null) {
                    handlerBtnGet = handlerBtnHint.get();
                } else {
                    handlerBtnGet = null;
                }
            } else {
                handlerBtnGet = null;
            }
            // The countdown command is read through a plain getter with no registration, so it is
            // re-read only on a new handler or a full refresh.
            if ((dirtyFlags & 0x18L) != 0 && handler != null) {
                // read handler.getCountdownCommand()
                handlerBtnGet2 = handler.getCountdownCommand();
            } else {
                handlerBtnGet2 = null;
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                ObservableBoolean handlerBtnEnabled;
                if (handler != null) {
                    // read handler.getEnabled()
                    handlerBtnEnabled = handler.getEnabled();
                } else {
                    handlerBtnEnabled = null;
                }
                updateRegistration(1, handlerBtnEnabled);
                if (handlerBtnEnabled != null) {
                    handlerBtnGet1 = handlerBtnEnabled.get();
                } else {
                    // A null handler or null ObservableBoolean leaves the flag false, so the
                    // button is disabled.
                    handlerBtnGet1 = false;
                }
            } else {
                handlerBtnGet1 = false;
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                ObservableField<java.lang.String> vmCode;
                if (handler != null) {
                    // read handler.getMobile()
                    vmCode = handler.getMobile();
                } else {
                    vmCode = null;
                }
                updateRegistration(2, vmCode);
                if (vmCode != null) {
                    vmCodeGet = vmCode.get();
                } else {
                    vmCodeGet = null;
                }
            } else {
                vmCodeGet = null;
            }
        } else {
            vmCodeGet = null;
            handlerBtnGet = null;
            handlerBtnGet1 = false;
            handlerBtnGet2 = null;
        }
        // batch finished
        if ((dirtyFlags & 0x18L) != 0) {
            mvvm.binding.adapter.view.ViewBindings.onClickCommand(this.submitButton, handlerBtnGet2);
        }
        // Example: the enabled flag flips, leaving dirtyFlags at 0x2; only 0x1a is hit, so
        // setEnabled runs while the tip text, command and mobile text are untouched.
        if ((dirtyFlags & 0x1aL) != 0) {
            this.submitButton.setEnabled(handlerBtnGet1);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // The button's text comes from the tip field; a null handler or tip gives null text.
            TextViewBindingAdapter.setText(this.submitButton, handlerBtnGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, vmCodeGet);
        }
    }
}
