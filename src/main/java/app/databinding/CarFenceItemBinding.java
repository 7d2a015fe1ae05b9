/*
 * Binds one fence row in a list: a name text, a detail text and a check box whose checked state
 * follows an item model and whose visibility follows an integer type. Setters store a variable and
 * OR a bit into dirtyFlags, and the item's observed fields set their own bits through
 * onFieldChange. requestRebind later leads to executeBindings, which snapshots and clears the bits
 * and updates only the views whose masks those bits hit. Row clicks and check toggles come back
 * through onItemClicked and onItemChecked, which pass the current item to the stored callbacks.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.ui.listeners.CheckedListener;
import app.ui.listeners.ClickListener;
import app.viewmodel.ListViewModel;
import com.obrefen.gpsapp.ui.actmap.CarFencesActivity;

public class CarFenceItemBinding extends CarFencesBinding implements ClickListener.ClickCallback, CheckedListener.CheckedCallback {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slots 5, 6 and 7 of the bindings array are filled from these view ids, and mapBindings fills
     * the remaining slots of its 8.
     */
    public static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(com.obrefen.gpsapp.R.id.image, 5);
        viewsWithIds.put(com.obrefen.gpsapp.R.id.right_arrow, 6);
        viewsWithIds.put(com.obrefen.gpsapp.R.id.divider_line3, 7);
    }

    /**
     * Built with this binding as its ClickCallback and with source id 1, so onItemClicked is the
     * method it targets. It is attached to clickLayout only on a full rebind.
     */
    public final View.OnClickListener clickListener;
    /**
     * Built with this binding as its CheckedCallback and with source id 2, so onItemChecked is the
     * method it targets.
     */
    public final CompoundButton.OnCheckedChangeListener checkListener;

    public final LinearLayout rootLayout;

    public final RelativeLayout clickLayout;

    /**
     * Pending-work bits: 0x1 is the item, 0x2 its name, 0x4 its checked flag, 0x8 its detail, 0x10
     * the click callback, 0x40 the check callback, 0x80 the fence type and 0x100 a full rebind.
     * The value starts as all ones, and the constructor's invalidateAll call resets it to 0x100.
     */
    public long dirtyFlags = -1L;
    public CarFenceItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includes, viewsWithIds));
    }
    public CarFenceItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 matches the local observable ids 0 to 3 used by updateRegistration and
        // onFieldChange. The argument order, not the slot numbers, decides which superclass field
        // each view lands in.
        super(bindingComponent, root, 4
            , (TextView) bindings[3]
            , (CheckBox) bindings[4]
            , (View) bindings[7]
            , (TextView) bindings[2]
            , (ImageView) bindings[5]
            , (ImageView) bindings[6]
            );
        this.nameText.setTag(null);
        this.checkBox.setTag(null);
        this.detailText.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.clickLayout = (RelativeLayout) bindings[1];
        this.clickLayout.setTag(null);
        setRootTag(root);
        this.clickListener = new ClickListener(this, 1);
        this.checkListener = new CheckedListener(this, 2);
        // Marks everything dirty, so the first executeBindings sets both texts, the check state,
        // the visibility and both listeners.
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
            // Uses assignment rather than OR, because 0x100 lies inside every apply mask in
            // executeBindings and on its own forces a complete pass.
            dirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the item itself, 1 its name, 2 its checked flag and 3 its detail, matching
        // the updateRegistration calls. Returning true asks for a rebind, and unknown ids return
        // false.
        switch (localFieldId) {
            case 0 :
                return onFenceChanged((CarFencesActivity.FenceItemViewModel) object, fieldId);
            case 1 :
                return onTitleChanged((ObservableField<String>) object, fieldId);
            case 2 :
                return onCheckedChanged((ObservableBoolean) object, fieldId);
            case 3 :
                return onLabelChanged((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    @Override
    public final void onItemClicked(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        CarFencesActivity.FenceItemViewModel fenceGetVar = mItem;
        ListViewModel.ItemCallback clickCallbackFence = mFirstCallback;
        // A null callback makes the click a no-op. The item passed on can be null if setFence was
        // never called.
        if (clickCallbackFence != null) {
            clickCallbackFence.onItem(fenceGetVar);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts variable ids 1, 2, 3, 4 and 6 only. Any other id returns false so the caller
        // knows the variable was not consumed.
        switch(variableId) {
            case 1 :
                setFence((CarFencesActivity.FenceItemViewModel) variable);
                return true;
            case 2 :
                setClickCallback((ListViewModel.ItemCallback) variable);
                return true;
            case 4 :
                setChangeCallback((ListViewModel.ItemCallback) variable);
                return true;
            case 3 :
                setCheckCallback((ListViewModel.ResultCallback) variable);
                return true;
            case 6 :
                setFenceType((Integer) variable);
                return true;
        }
        return false;
    }

    @Override
    public final void onItemChecked(int sourceId, CompoundButton callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        CarFencesActivity.FenceItemViewModel fenceGetVar = mItem;
        ListViewModel.ResultCallback checkCallbackFence = mResultCallback;
        // callbackArg_1 is the check box's new state. It goes to the callback with the item but is
        // not written into the item's checked field here.
        if (checkCallbackFence != null) {
            checkCallbackFence.onResult(fenceGetVar, callbackArg_1);
        }
    }

    /**
     * In each of these four handlers, only field id 0 sets the bit and returns true. Any other
     * field id leaves dirtyFlags untouched.
     */
    public final boolean onFenceChanged(CarFencesActivity.FenceItemViewModel object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onTitleChanged(ObservableField<String> object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onLabelChanged(ObservableField<String> object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onCheckedChanged(ObservableBoolean object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    public void setFence(CarFencesActivity.FenceItemViewModel fence) {
        // Registering the item under local id 0 means a notification on the item itself sets bit
        // 0x1 through onFenceChanged.
        updateRegistration(0, fence);
        this.mItem = fence;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Notifies with id 1, the same id setVariable routes here, and then requestRebind
        // schedules executeBindings.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setClickCallback(ListViewModel.ItemCallback clickCallback) {
        this.mFirstCallback = clickCallback;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setCheckCallback(ListViewModel.ResultCallback checkCallback) {
        this.mResultCallback = checkCallback;
        synchronized(this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void setChangeCallback(ListViewModel.ItemCallback changeCallback) {
        // Only stores the callback. No dirty bit, notification or rebind follows, and
        // executeBindings never reads mSecondCallback.
        this.mSecondCallback = changeCallback;
    }
    public void setFenceType(int fenceType) {
        // A type of 1 makes the next pass hide the check box, and any other value shows it.
        this.mPosition = fenceType;
        synchronized(this) {
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so changes that arrive while views
            // are being updated set fresh bits for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CarFencesActivity.FenceItemViewModel fenceGetVar = mItem;
        int fenceTypeInt1 = mPosition;
        String fenceTitle = null;
        boolean checkedFence = false;
        String fenceLabel = null;
        ObservableField<String> titleFence = null;
        ObservableBoolean checkedFence1 = null;
        ObservableField<String> label = null;

        // Example: after setFence only 0x1 is set, which hits 0x103, 0x105 and 0x109, so name,
        // checked and detail are all re-read and re-registered. A name change alone sets 0x2, and
        // only the first block runs.
        if ((dirtyFlags & 0x10fL) != 0) {
            if ((dirtyFlags & 0x103L) != 0) {
                if (fenceGetVar != null) {
                    titleFence = fenceGetVar.name;
                }
                // Registering again under local id 1 moves observation to the current item's name
                // field. With no item, titleFence stays null and the name text is set to null.
                updateRegistration(1, titleFence);

                if (titleFence != null) {
                    fenceTitle = titleFence.get();
                }
            }
            if ((dirtyFlags & 0x105L) != 0) {
                if (fenceGetVar != null) {
                    checkedFence1 = fenceGetVar.checked;
                }
                updateRegistration(2, checkedFence1);

                if (checkedFence1 != null) {
                    checkedFence = checkedFence1.get();
                }
            }
            if ((dirtyFlags & 0x109L) != 0) {
                if (fenceGetVar != null) {
                    label = fenceGetVar.detail;
                }
                updateRegistration(3, label);

                if (label != null) {
                    fenceLabel = label.get();
                }
            }
        }
        // Only bits 0x80 (type) and 0x100 (full rebind) make the visibility be computed. When
        // neither is set, the fallback 0 is never applied, because the visibility call below
        // checks the same mask.
        long typeFlags = dirtyFlags & 0x180L;
        int fenceTypeViewGONEViewVISIBLE;
        if (typeFlags != 0) {
            boolean fenceTypeInt0 = fenceTypeInt1 == 1;
            if (typeFlags != 0) {
                if (fenceTypeInt0) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }
            // View.GONE for type 1, View.VISIBLE otherwise
            fenceTypeViewGONEViewVISIBLE = fenceTypeInt0 ? 8 : 0;
        } else {
            fenceTypeViewGONEViewVISIBLE = 0;
        }
        if ((dirtyFlags & 0x103L) != 0) {
            TextViewBindingAdapter.setText(this.nameText, fenceTitle);
        }
        if ((dirtyFlags & 0x105L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.checkBox, checkedFence);
        }
        if ((dirtyFlags & 0x180L) != 0) {
            this.checkBox.setVisibility(fenceTypeViewGONEViewVISIBLE);
        }
        // Listeners are attached only on a full rebind, that is after invalidateAll, and they stay
        // on the views across later partial passes.
        if ((dirtyFlags & 0x100L) != 0) {
            // The null inverse listener means a toggle is not written back into the item's checked
            // field. The toggle only reaches onItemChecked through checkListener.
            CompoundButtonBindingAdapter.setListeners(this.checkBox, checkListener, null);
            this.clickLayout.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x109L) != 0) {
            TextViewBindingAdapter.setText(this.detailText, fenceLabel);
        }
    }
}
