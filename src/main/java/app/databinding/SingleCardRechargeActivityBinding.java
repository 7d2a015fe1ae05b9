/*
 * Binds the recharge screen's RecyclerView to a RecordListModel's item list and item binding.
 * setViewModel and list changes only set dirty bits and request a rebind; the bits are 1 for the
 * list, 2 for the model and 4 for a full invalidation. executeBindings clears them and, on any
 * bit, re-reads both values and sets the adapter again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quavivio.app.all.widget.MyActionbar;
import com.obrefen.gpsapp.R;
import com.obrefen.gpsapp.ui.activity.SingleCardRechargeActivity.DeviceItem;
import com.obrefen.gpsapp.ui.activity.SingleCardRechargeActivity.RecordListModel;

public class SingleCardRechargeActivityBinding extends SingleCardRechargeBaseBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 2 to 5 go to the action bar, bottom bar, total text and pay image; slots 0 and 1 are
     * found by tag.
     */
    public static final SparseIntArray sViewsWithIds;

    public final RelativeLayout rootLayout2;
    public long mDirtyFlags;

    public SingleCardRechargeActivityBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public SingleCardRechargeActivityBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] os) {
        // One observable slot, for the item list.
        super(bindingComponent, root, 1, (RelativeLayout) os[3], (ImageView) os[5], (MyActionbar) os[2], (RecyclerView) os[1], (TextView) os[4]);
        this.mDirtyFlags = -1L;
        this.rootLayout2 = (RelativeLayout) os[0];
        // The root and the list were located by their binding tags, which are cleared once the
        // views are held in fields.
        this.rootLayout2.setTag(null);
        this.recyclerView.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 4L;
        }

        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Only slot 0 exists, the list registered in executeBindings.
                return this.onChangeList((androidx.databinding.ObservableList) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (7 == variableId) {
            this.setViewModel((RecordListModel) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public void setViewModel( RecordListModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 2 falls inside mask 7, so the next pass rebuilds the adapter for the new model.
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(7);
        super.requestRebind();
    }

    public final boolean onChangeList(androidx.databinding.ObservableList<DeviceItem> items, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        androidx.databinding.ObservableList items = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding adapter = null;
        // Snapshot and clear under the lock, so a change arriving mid-pass triggers another pass.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        RecordListModel viewModel = this.viewModel;
            // 7 = 1 | 2 | 4, so every bit leads to the same work, and a list change alone also
            // re-reads the item binding. With no model both values stay null and slot 0 is given
            // null.
            if ((7L & dirtyFlags) != 0L) {
                if (viewModel != null) {
                    adapter = viewModel.itemBinding;
                    items = viewModel.items;
                }

                this.updateRegistration(0, items);
            }

        if ((7L & dirtyFlags) != 0L) {
            // Passes the current item binding and list to the library adapter setter; the trailing
            // nulls leave its optional arguments unset.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.recyclerView, adapter, items, null, null, null, null);
        }

    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.myActionbar, 2);
        sViewsWithIds.put(R.id.bottomBar, 3);
        sViewsWithIds.put(R.id.total, 4);
        sViewsWithIds.put(R.id.goPay, 5);
    }
}
