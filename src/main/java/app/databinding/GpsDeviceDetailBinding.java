/*
 * Binds a device detail screen to a StatusFields item that holds eight observable strings. Each
 * string has its own observer slot and dirty bit, 0x1 through 0x80; setItem sets 0x100 and
 * invalidateAll sets 0x200. A change only records bits and requests a rebind. executeBindings
 * later re-reads and re-registers just the strings whose own bit, 0x100 or 0x200 is set, and
 * writes each one into a single TextView. Views found by id are handed to the base class and get
 * no data here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.obrefen.gpsapp.R;
import com.obrefen.gpsapp.ui.actmap.GpsDeviceDetailActivity;

public class GpsDeviceDetailBinding extends GpsDeviceDetailBaseBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Maps layout ids to array slots 9 to 15 in mapBindings, after the tagged views in slots 0
        // to 8; these are the views passed to the base constructor.
        sViewsWithIds.put(R.id.appbar_layout, 9);
        sViewsWithIds.put(R.id.traceLayout, 10);
        sViewsWithIds.put(R.id.sendCommand, 11);
        sViewsWithIds.put(R.id.setFence, 12);
        sViewsWithIds.put(R.id.videoCall, 13);
        sViewsWithIds.put(R.id.audioCall, 14);
        sViewsWithIds.put(R.id.divider, 15);
    }

    /**
     * Bits 0x1 to 0x80 follow slots 0 to 7: signalUpdateTime, speed, positionUpdateTime,
     * gpsSource, totalDistance, latitude, longitude, imei. 0x100 marks a new item and 0x200 a full
     * rebind. invalidateAll in the constructor replaces the all-ones start value with 0x200.
     */
    public long mDirtyFlags = -1L;

    // views
    @NonNull
    public final TextView appbarTitle;
    @NonNull
    public final TextView deviceImei;
    @NonNull
    public final TextView deviceModel;
    @NonNull
    public final TextView deviceName;
    @NonNull
    public final TextView deviceOwner;
    @NonNull
    public final TextView deviceSpeed;
    @NonNull
    public final TextView deviceSpeedValue;
    @NonNull
    public final TextView deviceStatus;
    @NonNull
    public final RelativeLayout rootLayout;

    public GpsDeviceDetailBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Sixteen slots: nine tagged views plus the seven mapped by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    public GpsDeviceDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 reserves one observer slot per observable string. The base views go in this order:
        // appbar_layout, audioCall, divider, sendCommand, setFence, traceLayout, videoCall, taken
        // from slots 9, 14, 15, 11, 12, 10 and 13.
        super(bindingComponent, root, 8
                , (View) bindings[9]
                , (RelativeLayout) bindings[14]
                , (View) bindings[15]
                , (RelativeLayout) bindings[11]
                , (RelativeLayout) bindings[12]
                , (RelativeLayout) bindings[10]
                , (RelativeLayout) bindings[13]
        );
        // Slot 0 is the root; slots 1 to 8 are the text views that receive data.
        this.appbarTitle = (TextView) bindings[1];
        this.appbarTitle.setTag(null);
        this.deviceImei = (TextView) bindings[6];
        this.deviceImei.setTag(null);
        this.deviceModel = (TextView) bindings[5];
        this.deviceModel.setTag(null);
        this.deviceName = (TextView) bindings[2];
        this.deviceName.setTag(null);
        this.deviceOwner = (TextView) bindings[7];
        this.deviceOwner.setTag(null);
        this.deviceSpeed = (TextView) bindings[8];
        this.deviceSpeed.setTag(null);
        this.deviceSpeedValue = (TextView) bindings[4];
        this.deviceSpeedValue.setTag(null);
        this.deviceStatus = (TextView) bindings[3];
        this.deviceStatus.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Called after every view field is assigned, so the first rebind can reach each of them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Work is pending whenever any bit is set; only executeBindings clears them.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onFieldChanged0((ObservableField<String>) object, fieldId);
            case 1:
                return onFieldChanged1((ObservableField<String>) object, fieldId);
            case 2:
                return onFieldChanged2((ObservableField<String>) object, fieldId);
            case 3:
                return onFieldChanged3((ObservableField<String>) object, fieldId);
            case 4:
                return onFieldChanged4((ObservableField<String>) object, fieldId);
            case 5:
                return onFieldChanged5((ObservableField<String>) object, fieldId);
            case 6:
                return onFieldChanged6((ObservableField<String>) object, fieldId);
            case 7:
                return onFieldChanged7((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    public final boolean onFieldChanged0(ObservableField<String> signalUpdateTime, int fieldId) {
        // Only fieldId 0, which an ObservableField reports when set, counts. Returning true lets
        // the base class schedule the rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onFieldChanged1(ObservableField<String> speed, int fieldId) {
        // Follows the slot 0 pattern with 0x2; each later handler doubles the bit, up to 0x80 for
        // slot 7.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onFieldChanged2(ObservableField<String> positionUpdateTime, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    public final boolean onFieldChanged3(ObservableField<String> gpsSource, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    public final boolean onFieldChanged4(ObservableField<String> totalDistance, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    public final boolean onFieldChanged5(ObservableField<String> latitude, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    public final boolean onFieldChanged6(ObservableField<String> longitude, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    public final boolean onFieldChanged7(ObservableField<String> imei, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 7 is the item; any other id is refused with false.
        if (7 == variableId) {
            setItem((GpsDeviceDetailActivity.StatusFields) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable GpsDeviceDetailActivity.StatusFields item) {
        // The reference is stored before the bit is set, so the pass this call schedules reads the
        // new item.
        this.item = item;
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Copying and then zeroing under the lock keeps bits set by changes during the pass for
        // the next pass instead of losing them.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Read once into a local, so every block in this pass uses the same item reference.
        GpsDeviceDetailActivity.StatusFields item = this.item;
        String itemImeiGet = null;
        String itemSignalUpdateTimeGet = null;
        String itemSpeedGet = null;
        String itemPositionUpdateTimeGet = null;
        String itemGpsSourceGet = null;
        String itemTotalDistanceGet = null;
        String itemLatitudeGet = null;
        String itemLongitudeGet = null;

        // 0x3ff covers all ten bits, so an empty snapshot skips every read.
        if ((dirtyFlags & 0x3ffL) != 0) {
            // Each mask is the field's own bit plus 0x100 and 0x200. Example: after latitude is
            // set, flags are 0x20. Only the 0x320 block matches, and only deviceSpeedValue is
            // rewritten.
            if ((dirtyFlags & 0x301L) != 0) {
                ObservableField<String> itemSignalUpdateTime = null;
                // With a null item the field stays null, its slot is unregistered and the view
                // gets null text.
                if (item != null) {
                    itemSignalUpdateTime = item.signalUpdateTime;
                }
                // Re-registering on each read moves the observer from a replaced item's field to
                // the new one, so the old item no longer marks bits here.
                updateRegistration(0, itemSignalUpdateTime);
                if (itemSignalUpdateTime != null) {
                    itemSignalUpdateTimeGet = itemSignalUpdateTime.get();
                }
            }
            if ((dirtyFlags & 0x302L) != 0) {
                ObservableField<String> itemSpeed = null;
                if (item != null) {
                    itemSpeed = item.speed;
                }
                updateRegistration(1, itemSpeed);
                if (itemSpeed != null) {
                    itemSpeedGet = itemSpeed.get();
                }
            }
            if ((dirtyFlags & 0x304L) != 0) {
                ObservableField<String> itemPositionUpdateTime = null;
                if (item != null) {
                    itemPositionUpdateTime = item.positionUpdateTime;
                }
                updateRegistration(2, itemPositionUpdateTime);
                if (itemPositionUpdateTime != null) {
                    itemPositionUpdateTimeGet = itemPositionUpdateTime.get();
                }
            }
            if ((dirtyFlags & 0x308L) != 0) {
                ObservableField<String> itemGpsSource = null;
                if (item != null) {
                    itemGpsSource = item.gpsSource;
                }
                updateRegistration(3, itemGpsSource);
                if (itemGpsSource != null) {
                    itemGpsSourceGet = itemGpsSource.get();
                }
            }
            if ((dirtyFlags & 0x310L) != 0) {
                ObservableField<String> itemTotalDistance = null;
                if (item != null) {
                    itemTotalDistance = item.totalDistance;
                }
                updateRegistration(4, itemTotalDistance);
                if (itemTotalDistance != null) {
                    itemTotalDistanceGet = itemTotalDistance.get();
                }
            }
            if ((dirtyFlags & 0x320L) != 0) {
                ObservableField<String> itemLatitude = null;
                if (item != null) {
                    itemLatitude = item.latitude;
                }
                updateRegistration(5, itemLatitude);
                if (itemLatitude != null) {
                    itemLatitudeGet = itemLatitude.get();
                }
            }
            if ((dirtyFlags & 0x340L) != 0) {
                ObservableField<String> itemLongitude = null;
                if (item != null) {
                    itemLongitude = item.longitude;
                }
                updateRegistration(6, itemLongitude);
                if (itemLongitude != null) {
                    itemLongitudeGet = itemLongitude.get();
                }
            }
            if ((dirtyFlags & 0x380L) != 0) {
                ObservableField<String> itemImei = null;
                if (item != null) {
                    itemImei = item.imei;
                }
                updateRegistration(7, itemImei);
                if (itemImei != null) {
                    itemImeiGet = itemImei.get();
                }
            }
        }
        // The pairs are: imei to appbarTitle, gpsSource to deviceName, longitude to deviceStatus,
        // latitude to deviceSpeedValue, signalUpdateTime to deviceModel, positionUpdateTime to
        // deviceImei, speed to deviceOwner, totalDistance to deviceSpeed.
        if ((dirtyFlags & 0x380L) != 0) {
            TextViewBindingAdapter.setText(this.appbarTitle, itemImeiGet);
        }
        if ((dirtyFlags & 0x308L) != 0) {
            TextViewBindingAdapter.setText(this.deviceName, itemGpsSourceGet);
        }
        if ((dirtyFlags & 0x340L) != 0) {
            TextViewBindingAdapter.setText(this.deviceStatus, itemLongitudeGet);
        }
        if ((dirtyFlags & 0x320L) != 0) {
            TextViewBindingAdapter.setText(this.deviceSpeedValue, itemLatitudeGet);
        }
        if ((dirtyFlags & 0x301L) != 0) {
            TextViewBindingAdapter.setText(this.deviceModel, itemSignalUpdateTimeGet);
        }
        if ((dirtyFlags & 0x304L) != 0) {
            TextViewBindingAdapter.setText(this.deviceImei, itemPositionUpdateTimeGet);
        }
        if ((dirtyFlags & 0x302L) != 0) {
            TextViewBindingAdapter.setText(this.deviceOwner, itemSpeedGet);
        }
        if ((dirtyFlags & 0x310L) != 0) {
            TextViewBindingAdapter.setText(this.deviceSpeed, itemTotalDistanceGet);
        }
    }
}
