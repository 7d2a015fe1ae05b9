/*
 * Binds one device row to a RelateDeviceItem: plateNo fills nameText, vin fills statusText, and
 * selected sets the check box. Observable changes mark dirty bits through onFieldChange, and
 * executeBindings redraws only the views whose bits are set. Toggling the box goes through
 * CheckedListener to onItemChecked, which hands the item and the new state to the ResultCallback
 * given to setPresenter.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.ui.listeners.CheckedListener;
import app.viewmodel.ListViewModel;
import com.obrefen.gpsapp.R;
import com.obrefen.gpsapp.ui.actmap.AddRelateCarDevicesActivity;

public class RelateCarDeviceBinding extends AddRelateCarDevicesBaseBinding implements CheckedListener.CheckedCallback {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * text4 is found by id into slot 4; slots 0 to 3 are tagged views.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.text4, 4);
    }

    // views
    @NonNull
    public final LinearLayout layout;

    // listeners
    @NonNull
    public final CompoundButton.OnCheckedChangeListener checkListener;

    // dirty flag
    public long dirtyFlags = -1;

    public RelateCarDeviceBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public RelateCarDeviceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three registration slots, one per onFieldChange case; the id-found view in slot 4 keeps
        // its tag.
        super(bindingComponent, root, 3, (CheckBox) bindings[3],
                (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[4]);
        this.checkBox.setTag(null);
        this.layout = (LinearLayout) bindings[0];
        this.layout.setTag(null);
        this.statusText.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);

        // listeners
        this.checkListener = new CheckedListener(this, 1);
        // invalidate all for first bind.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    /**
     * 0x20 appears in every mask in executeBindings, so a full pass refreshes all three views and
     * is the only case that attaches checkListener.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * Slot-to-bit map from the updateRegistration calls in executeBindings: 0 plateNo → 0x1, 1
     * selected → 0x2, 2 vin → 0x4. Unknown slots return false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int field) {
        switch (localFieldId) {
            case 0:
                return onChangeNameText((ObservableField<String>) object, field);
            case 1:
                return onChangeSelectedFlag((ObservableBoolean) object, field);
            case 2:
                return onChangeStatusText((ObservableField<String>) object, field);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 7 goes to setDeviceItem and id 3 to setPresenter; any other id returns false.
        boolean success = true;
        if (7 == variableId) {
            setDeviceItem((AddRelateCarDevicesActivity.RelateDeviceItem) variable);
        } else if (3 == variableId) {
            setPresenter((ListViewModel.ResultCallback) variable);
        } else {
            success = false;
        }
        return success;
    }

    /**
     * Binding Listeners
     */
    @Override
    public final void onItemChecked(int position, CompoundButton button, boolean isChecked) {
        // The item and presenter are read when the toggle happens; without a presenter the change
        // is not reported, and position is not used.
        AddRelateCarDevicesActivity.RelateDeviceItem item = viewModel;
        ListViewModel.ResultCallback presenter = this.resultCallback;

        if (presenter != null) {
            presenter.onResult(item, isChecked);
        }
    }

    /**
     * Acts only on property id 0, setting its bit under the lock and returning true; other ids
     * return false.
     */
    public final boolean onChangeStatusText(ObservableField<String> field, int fildId) {
        switch (fildId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeNameText(ObservableField<String> field, int fildId) {
        switch (fildId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeSelectedFlag(ObservableBoolean field, int fildId) {
        switch (fildId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Sets 0x10, which no mask in executeBindings includes, so no view is redrawn; the presenter
     * is used only by onItemChecked.
     */
    public void setPresenter(ListViewModel.ResultCallback presenter) {
        this.resultCallback = presenter;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * 0x8 is in the name, selected and vin masks, so all three are re-read and re-registered for
     * the new item. A null item gives null texts and an unchecked box.
     */
    public void setDeviceItem(AddRelateCarDevicesActivity.RelateDeviceItem deviceItem) {
        this.viewModel = deviceItem;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    /**
     * Example: a change to vin alone gives 0x4. 0x2f & 0x4 enters the block, only the 0x2c test
     * matches, and only statusText is rewritten.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags;
        ObservableField<String> nameTextField = null;
        ObservableBoolean selectedFlag = null;
        ObservableField<String> statusTextField = null;
        String nameTextNStr = null;
        String statusTextNStr = null;
        boolean selectedFlagNB = false;
        AddRelateCarDevicesActivity.RelateDeviceItem deviceItem = null;

        // Snapshot and clear under the lock, so bits set during this pass trigger another pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        deviceItem = viewModel;

        if ((dirtyFlags & 0x2fL) != 0) {

            // field deviceItem.plateNo
            if ((dirtyFlags & 0x29L) != 0) {
                if (deviceItem != null) {
                    // read deviceItem.plateNo
                    nameTextField = deviceItem.plateNo;
                }
                // Slot 0 watches plateNo for nameText.
                updateRegistration(0, nameTextField);
                if (nameTextField != null) {
                    // read deviceItem.plateNo.get()
                    nameTextNStr = nameTextField.get();
                }
            }
            // field deviceItem.selected
            if ((dirtyFlags & 0x2aL) != 0) {
                if (deviceItem != null) {
                    // read deviceItem.selected
                    selectedFlag = deviceItem.selected;
                }
                // Slot 1 watches selected; a null item or field leaves the box unchecked.
                updateRegistration(1, selectedFlag);
                if (selectedFlag != null) {
                    // read deviceItem.selected.get()
                    selectedFlagNB = selectedFlag.get();
                }
            }
            // field deviceItem.vin
            if ((dirtyFlags & 0x2cL) != 0) {
                if (deviceItem != null) {
                    // read deviceItem.vin
                    statusTextField = deviceItem.vin;
                }
                // Slot 2 watches vin for statusText.
                updateRegistration(2, statusTextField);
                if (statusTextField != null) {
                    // read deviceItem.vin.get()
                    statusTextNStr = statusTextField.get();
                }
            }
        }

        // batch finished
        if ((dirtyFlags & 0x2aL) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.checkBox, selectedFlagNB);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // The checked listener is attached only on a full invalidate.
            CompoundButtonBindingAdapter.setListeners(this.checkBox, (android.widget.CompoundButton.OnCheckedChangeListener) this.checkListener, (androidx.databinding.InverseBindingListener) null);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            TextViewBindingAdapter.setText(this.nameText, nameTextNStr);
        }
        if ((dirtyFlags & 0x2cL) != 0) {
            TextViewBindingAdapter.setText(this.statusText, statusTextNStr);
        }
    }
}
