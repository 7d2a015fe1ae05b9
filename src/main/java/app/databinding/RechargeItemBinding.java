/*
 * Binds one selectable row of a recharge list: a check box, a title and a description. They are
 * fed from a DeviceItem's observable imeiText, selected and expireText. Field changes and
 * setViewModel set dirty bits that executeBindings consumes to refresh only the affected views.
 * Check changes travel the other way, through checkedListener into onItemChecked, which passes the
 * current item and state to the handler.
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

import app.viewmodel.ListViewModel;
import app.ui.listeners.CheckedListener;
import com.obrefen.gpsapp.ui.activity.SingleCardRechargeActivity;

public class RechargeItemBinding extends SingleCardRechargeBaseBinding2 implements CheckedListener.CheckedCallback {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;

    /**
     * Bits mean: 0x1 imeiText, 0x2 selected, 0x4 expireText, 0x8 new item, 0x10 new handler, 0x20
     * full rebind. The constructor's invalidateAll replaces the all-ones start value with 0x20.
     */
    public long mDirtyFlags = -1L;

    // views
    @NonNull
    public final LinearLayout rootLayout;

    // listeners
    public final CompoundButton.OnCheckedChangeListener checkedListener;

    public RechargeItemBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Four tagged slots: 0 root, 1 title, 2 description, 3 check box.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public RechargeItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observer slots: title, checked state and subtitle.
        super(bindingComponent, root, 3
                , (CheckBox) bindings[3]
                , (TextView) bindings[1]
                , (TextView) bindings[2]
        );
        this.checkBox.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.descriptionText.setTag(null);
        setRootTag(root);
        // Created before invalidateAll, so the first pass, which runs the 0x20 step, has a
        // listener to attach.
        this.checkedListener = new CheckedListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots match executeBindings: 0 imeiText, 1 selected, 2 expireText.
        switch (localFieldId) {
            case 0:
                return onChangeTitle((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeChecked((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeSubtitle((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 1 is the item and id 3 the handler; any other id returns false.
        if (1 == variableId) {
            setViewModel((SingleCardRechargeActivity.DeviceItem) variable);
        } else if (3 == variableId) {
            setHandler((ListViewModel.ResultCallback) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void onItemChecked(int position, CompoundButton button, boolean checked) {
        SingleCardRechargeActivity.DeviceItem item = this.item;
        ListViewModel.ResultCallback presenter = this.presenter;
        if (presenter != null) {
            presenter.onResult(item, checked);
        }
    }

    public final boolean onChangeSubtitle(ObservableField<String> subtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeTitle(ObservableField<String> title, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeChecked(ObservableBoolean checked, int fieldId) {
        // ObservableBoolean also reports fieldId 0 on set, so toggling item.selected sets 0x2.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable SingleCardRechargeActivity.DeviceItem viewModel) {
        this.item = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public void setHandler(@Nullable ListViewModel.ResultCallback handler) {
        // 0x10 is outside every mask in executeBindings, so a new handler causes a pass that
        // redraws nothing; onItemChecked uses the handler on the next check change.
        this.presenter = handler;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock, so bits set mid-pass survive to the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        SingleCardRechargeActivity.DeviceItem item = this.item;
        String itemTitleGet = null;
        boolean itemCheckedGet = false;
        String itemSubtitleGet = null;

        // 0x2f covers every bit except 0x10. Masks: 0x29 title, 0x2a checked, 0x2c description,
        // each including 0x8 and 0x20. Example: a new item sets 0x8, so all three values are
        // re-read and their observers move to its fields.
        if ((dirtyFlags & 0x2fL) != 0) {
            if ((dirtyFlags & 0x29L) != 0) {
                ObservableField<String> itemTitle = null;
                if (item != null) {
                    itemTitle = item.imeiText;
                }
                updateRegistration(0, itemTitle);
                if (itemTitle != null) {
                    itemTitleGet = itemTitle.get();
                }
            }
            if ((dirtyFlags & 0x2aL) != 0) {
                ObservableBoolean itemChecked = null;
                if (item != null) {
                    itemChecked = item.selected;
                }
                updateRegistration(1, itemChecked);
                if (itemChecked != null) {
                    itemCheckedGet = itemChecked.get();
                }
            }
            if ((dirtyFlags & 0x2cL) != 0) {
                ObservableField<String> itemSubtitle = null;
                if (item != null) {
                    itemSubtitle = item.expireText;
                }
                updateRegistration(2, itemSubtitle);
                if (itemSubtitle != null) {
                    itemSubtitleGet = itemSubtitle.get();
                }
            }
        }

        if ((dirtyFlags & 0x2aL) != 0) {
            // The library adapter calls setChecked on the view only when the state differs, so an
            // unchanged value does not fire checkedListener.
            CompoundButtonBindingAdapter.setChecked(this.checkBox, itemCheckedGet);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // Attached only on a full rebind. The null second argument means the checked state has
            // no inverse-binding write-back.
            CompoundButtonBindingAdapter.setListeners(this.checkBox, checkedListener, null);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, itemTitleGet);
        }
        if ((dirtyFlags & 0x2cL) != 0) {
            TextViewBindingAdapter.setText(this.descriptionText, itemSubtitleGet);
        }
    }
}
