/*
 * Binds one CarDeviceItem row: its plateNo goes to mPlateText, its vin goes to mStatusText and its
 * selected flag goes to the check box. Toggling the box reports back to a
 * ListViewModel.ResultCallback. Setters and observable changes set bits in mDirtyFlags and request
 * a rebind, and executeBindings takes the bits under a lock and updates only the affected views.
 * The presenter is never pushed into a view: onItemChecked reads it at toggle time.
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
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.ui.listeners.CheckedListener;
import app.viewmodel.ListViewModel;
import com.obrefen.gpsapp.ui.actmap.CarDevicesActivity;

public class CarDeviceItemBindingImpl extends CarDeviceItemBinding implements CheckedListener.CheckedCallback {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final LinearLayout mboundView0;
    // listeners
    @Nullable
    public final CompoundButton.OnCheckedChangeListener mCallback3;

    public CarDeviceItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public CarDeviceItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 observable slots: the device's plateNo, selected and vin.
        super(bindingComponent, root, 3
            , (CheckBox) bindings[3]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        this.mCheckBox.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mPlateText.setTag(null);
        this.mStatusText.setTag(null);
        setRootTag(root);
        // Built before invalidateAll schedules the first pass, so the listener already exists when
        // that pass installs it.
        mCallback3 = new CheckedListener(this, 1);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 7 carries the device and id 3 carries the presenter; any other id returns false.
        if (7 == variableId) {
            setDevice((CarDevicesActivity.CarDeviceItem) variable);
        }
        else if (3 == variableId) {
            setPresenter((ListViewModel.ResultCallback) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPresenter(@Nullable ListViewModel.ResultCallback Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // Bit 0x10 lies outside every mask in executeBindings, so the rebind requested here
            // updates no view. The new presenter takes effect at the next toggle, when
            // onItemChecked reads it.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void setDevice(@Nullable CarDevicesActivity.CarDeviceItem Device) {
        this.mDevice = Device;
        synchronized(this) {
            // Bit 0x8 makes the next pass re-read all three observables of the new device and move
            // the registrations to them.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeName((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeSelected((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangePlate((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeName(ObservableField<String> Name, int fieldId) {
        // fieldId 0 is the whole-value change that the observable sends when its value is set;
        // other ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeSelected(ObservableBoolean Selected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangePlate(ObservableField<String> Plate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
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
            // Taking and zeroing the flags under one lock keeps any change made during the pass
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean deviceSelected = false;
        String deviceName = null;
        String devicePlate = null;
        CarDevicesActivity.CarDeviceItem device = mDevice;

        // 0x2f is every bit except the presenter's 0x10.
        if ((dirtyFlags & 0x2fL) != 0) {
            // 0x29 is plateNo (0x1), device (0x8) and invalidate-all (0x20). Slot 0 follows
            // device.plateNo, and a null device or field leaves the text null.
            if ((dirtyFlags & 0x29L) != 0) {
                    ObservableField<String> deviceNameField = null;
                    if (device != null) {
                        deviceNameField = device.plateNo;
                    }
                    updateRegistration(0, deviceNameField);
                    if (deviceNameField != null) {
                        deviceName = deviceNameField.get();
                    }
            }
            // 0x2a covers selected, device and invalidate-all. A missing observable leaves the box
            // unchecked.
            if ((dirtyFlags & 0x2aL) != 0) {
                    ObservableBoolean deviceSelectedField = null;
                    if (device != null) {
                        deviceSelectedField = device.selected;
                    }
                    updateRegistration(1, deviceSelectedField);
                    if (deviceSelectedField != null) {
                        deviceSelected = deviceSelectedField.get();
                    }
            }
            // Slot 2 follows device.vin, whose value is shown in mStatusText.
            if ((dirtyFlags & 0x2cL) != 0) {
                    ObservableField<String> devicePlateField = null;
                    if (device != null) {
                        devicePlateField = device.vin;
                    }
                    updateRegistration(2, devicePlateField);
                    if (devicePlateField != null) {
                        devicePlate = devicePlateField.get();
                    }
            }
        }
        // This runs before setListeners. On the first pass, where 0x2a and 0x20 are both set, the
        // initial state is therefore applied before any listener exists and does not reach the
        // presenter. On later passes the listener is attached, and the adapter changes the box
        // only when the value differs.
        if ((dirtyFlags & 0x2aL) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.mCheckBox, deviceSelected);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // Installed only on a full invalidate (0x20), so the same listener stays on the box
            // across ordinary rebinds.
            CompoundButtonBindingAdapter.setListeners(this.mCheckBox, (CompoundButton.OnCheckedChangeListener)mCallback3, (InverseBindingListener)null);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            TextViewBindingAdapter.setText(this.mPlateText, deviceName);
        }
        if ((dirtyFlags & 0x2cL) != 0) {
            TextViewBindingAdapter.setText(this.mStatusText, devicePlate);
        }
    }
    @Override
    public final void onItemChecked(int sourceId , CompoundButton button, boolean checked) {
        // sourceId is never checked because this binding creates only one listener. Device and
        // presenter are read at toggle time. With no presenter the toggle is dropped; a null
        // device is passed on as null.
        boolean presenterJavaLangObjectNull = false;
        CarDevicesActivity.CarDeviceItem device = mDevice;
        ListViewModel.ResultCallback presenter = mPresenter;

        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {
            presenter.onResult(device, checked);
        }
    }
    // dirty flag bits: 0x1 device.name, 0x2 device.selected, 0x4 device.plate,
    // 0x8 device, 0x10 presenter, 0x20 invalidate all
    public long mDirtyFlags = 0xffffffffffffffffL;
}
