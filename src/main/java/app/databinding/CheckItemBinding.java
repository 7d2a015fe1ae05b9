/*
 * Binds one device row: a device name, an expiry text and a check box that mirror three observable
 * fields of the item model. setItem and setCheckCallback store their values and set dirty bits,
 * and the three fields report changes through onFieldChange. executeBindings consumes those bits
 * and refreshes only the affected views. A check box toggle reaches onItemChecked, which hands the
 * current item and the new state to the stored result callback.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.device.expire.ExpireFragment.DeviceItemModel;
import app.ui.listeners.CheckedListener;
import app.viewmodel.ListViewModel;

public class CheckItemBinding extends ItemInfoBinding2 implements CheckedListener.CheckedCallback {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    public static final SparseIntArray viewsWithIds = null;

    public final CompoundButton.OnCheckedChangeListener checkListener;

    public final LinearLayout rootLayout;

    /**
     * Bits: 0x1 is the device name, 0x2 the selected flag, 0x4 the expiry text, 0x8 the item, 0x10
     * the check callback and 0x20 a full rebind. The all-ones start is replaced by 0x20 when the
     * constructor calls invalidateAll.
     */
    public long dirtyFlags = -1L;
    public CheckItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }
    public CheckItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 matches the local observable ids 0 to 2. With no id table, every slot comes from
        // mapBindings' own scan of the 4.
        super(bindingComponent, root, 3
            , (CheckBox) bindings[3]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        this.checkBox.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.deviceNameText.setTag(null);
        this.expireTimeText.setTag(null);
        setRootTag(root);
        // Built with this binding as its CheckedCallback and with source id 1, so onItemChecked is
        // the method it targets.
        this.checkListener = new CheckedListener(this, 1);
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
            // 0x20 lies in every apply mask, so on its own it forces a full pass that also
            // attaches the listener.
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is deviceName, 1 is selected and 2 is expireTimeText, as registered in
        // executeBindings.
        switch (localFieldId) {
            case 0 :
                return onTitleChanged((ObservableField<String>) object, fieldId);
            case 1 :
                return onCheckedChanged((ObservableBoolean) object, fieldId);
            case 2 :
                return onLabelChanged((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 7 stores the item and id 3 the check callback. Any other id returns false without
        // storing anything.
        if (7 == variableId) {
            setItem((DeviceItemModel) variable);
        } else {
            if (3 != variableId) {
                return false;
            }
            setCheckCallback((ListViewModel.ResultCallback) variable);
        }
        return true;
    }

    @Override
    public final void onItemChecked(int sourceId, CompoundButton callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        DeviceItemModel item1 = mModel;
        ListViewModel.ResultCallback checkCallback1 = mResultCallback;
        // Without a callback the toggle is dropped. The item's selected field is not updated here
        // either way.
        if (checkCallback1 != null) {
            checkCallback1.onResult(item1, callbackArg_1);
        }
    }

    public final boolean onLabelChanged(ObservableField<String> object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onTitleChanged(ObservableField<String> object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onCheckedChanged(ObservableBoolean object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public void setCheckCallback(ListViewModel.ResultCallback checkCallback) {
        this.mResultCallback = checkCallback;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    /**
     * The item itself is never registered for observation. Only its three fields are registered,
     * during the executeBindings pass that this setter's bit 0x8 triggers.
     */
    public void setItem(DeviceItemModel item) {
        this.mModel = item;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        DeviceItemModel itemGet = mModel;
        String titleGet = null;
        String labelGet = null;
        ObservableBoolean checkedGet = null;
        ObservableField<String> title = null;
        boolean checkedGet1 = false;
        ObservableField<String> label = null;

        // Example: setItem sets 0x8, which hits 0x29, 0x2a and 0x2c, so all three fields are
        // re-read and re-registered. A change to selected alone sets 0x2 and refreshes only the
        // check box.
        if ((dirtyFlags & 0x2fL) != 0) {
            if ((dirtyFlags & 0x29L) != 0) {
                if (itemGet != null) {
                    title = itemGet.deviceName;
                }
                // With no item, title stays null, the registration slot is given null, and the
                // name text is set to null.
                updateRegistration(0, title);

                if (title != null) {
                    titleGet = title.get();
                }
            }
            if ((dirtyFlags & 0x2aL) != 0) {
                if (itemGet != null) {
                    checkedGet = itemGet.selected;
                }
                updateRegistration(1, checkedGet);

                if (checkedGet != null) {
                    checkedGet1 = checkedGet.get();
                }
            }
            if ((dirtyFlags & 0x2cL) != 0) {
                if (itemGet != null) {
                    label = itemGet.expireTimeText;
                }
                updateRegistration(2, label);

                if (label != null) {
                    labelGet = label.get();
                }
            }
        }
        if ((dirtyFlags & 0x2aL) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.checkBox, checkedGet1);
        }
        // Runs only on a full rebind. The null inverse listener means a toggle is not written back
        // into selected.
        if ((dirtyFlags & 0x20L) != 0) {
            CompoundButtonBindingAdapter.setListeners(this.checkBox, checkListener, null);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            TextViewBindingAdapter.setText(this.deviceNameText, titleGet);
        }
        if ((dirtyFlags & 0x2cL) != 0) {
            TextViewBindingAdapter.setText(this.expireTimeText, labelGet);
        }
    }
}
