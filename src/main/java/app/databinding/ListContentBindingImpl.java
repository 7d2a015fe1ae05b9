/*
 * Binds an AllDeviceFragment.AllDeviceListAdapter to a list layout made of a MultiStateView and an
 * XRecyclerView. setItem, and changes of the adapter's items, viewState, loading, hasMore and
 * pageStatus observables, each set their own bit in mDirtyFlags and request a rebind.
 * executeBindings swaps the flags for zero under a lock, re-reads only what the set bits cover,
 * moves the matching updateRegistration slots and pushes the values into the two views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.kennyc.view.MultiStateView;
import app.device.expire.AllDeviceFragment.AllDeviceListAdapter;
import app.device.expire.AllDeviceFragment.DeviceItemViewModel;

public class ListContentBindingImpl extends ListLayoutBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With no id table, none of the three slots (root and two views) is looked up by id; the
     * constructor clears the tags of all three.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final RelativeLayout mboundView0;

    public ListContentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ListContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 observable slots, one per case in onFieldChange; slot 1 becomes mStateView and slot 2
        // becomes mRecyclerView.
        super(bindingComponent, root, 5
            , (MultiStateView) bindings[1]
            , (XRecyclerView) bindings[2]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mStateView.setTag(null);
        this.mRecyclerView.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones start value of mDirtyFlags with 0x40, so the first pass binds
        // defaults even while mItem is still null.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 alone passes every mask in executeBindings, so this single bit forces a
                // full pass.
                mDirtyFlags = 0x40L;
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
        // 7 is the item variable's id. A non-null value of another type makes the cast throw
        // ClassCastException.
        if (7 == variableId) {
            setItem((AllDeviceListAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable AllDeviceListAdapter Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x20 is in every read mask, so the new adapter is re-read in full, including the
            // two commands that have no bit of their own.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0 to 4 are the ones executeBindings passes to updateRegistration; a true result
        // means the change was recorded and a rebind is wanted.
        switch (localFieldId) {
            case 0 :
                return onChangeItemList((ObservableList<DeviceItemViewModel>) object, fieldId);
            case 1 :
                return onChangeItemState((ObservableField) object, fieldId);
            case 2 :
                return onChangeItemRefreshing((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeItemLoading((ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeItemCount((ObservableInt) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeItemLoading(ObservableBoolean ItemLoading, int fieldId) {
        // Slot 3 is item.hasMore; its bit 0x8 reruns only the hasMore read and
        // setLoadingMoreEnabled.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeItemCount(ObservableInt ItemCount, int fieldId) {
        // Slot 4 is item.pageStatus; its bit 0x10 reruns only the page status read and
        // setPageStatus.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeItemRefreshing(ObservableBoolean ItemRefreshing, int fieldId) {
        // Slot 2 is item.loading; its bit 0x4 reruns only the loading read and setRefreshing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeItemList(ObservableList<DeviceItemViewModel> ItemList, int fieldId) {
        // Slot 0 is the item list, whose changes are reported with fieldId 0, so any change to the
        // list re-sends it to setAdapter.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeItemState(ObservableField ItemState, int fieldId) {
        // Slot 1 is item.viewState; its bit 0x2 reruns the state read and setViewState.
        if (fieldId == 0) {
            synchronized(this) {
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
            // Flags are copied and cleared together so that bits set during the pass survive for
            // the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean itemLoadMoreEnabled = false;
        int itemCount = 0;
        // A single read of mItem keeps the whole pass tied to one adapter.
        AllDeviceListAdapter item = mItem;
        me.tatarka.bindingcollectionadapter2.ItemBinding viewType = null;
        mvvm.binding.command.BindingCommand<Integer> loadMoreCommand = null;
        ObservableList<DeviceItemViewModel> itemList = null;
        Object itemState = null;
        boolean itemRefreshing = false;
        mvvm.binding.command.BindingCommand<Integer> refreshCommand = null;

        // Nothing is re-read unless at least one of the seven bits is set.
        if ((dirtyFlags & 0x7fL) != 0) {
            // A null item leaves itemList and viewType null, and updateRegistration(0, null) then
            // stops listening to the previous list.
            if ((dirtyFlags & 0x61L) != 0) {
                    if (item != null) {
                        itemList = item.items;
                        viewType = item.viewType;
                    }
                    updateRegistration(0, itemList);
            }
            if ((dirtyFlags & 0x62L) != 0) {
                    ObservableField itemStateField = null;
                    if (item != null) {
                        itemStateField = item.viewState;
                    }
                    updateRegistration(1, itemStateField);
                    if (itemStateField != null) {
                        itemState = itemStateField.get();
                    }
            }
            // The commands are read without registration, so replacing them on an existing adapter
            // is not noticed until setItem or invalidateAll.
            if ((dirtyFlags & 0x60L) != 0) {
                    if (item != null) {
                        refreshCommand = item.refreshCommand;
                        loadMoreCommand = item.loadMoreCommand;
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {
                    ObservableBoolean itemRefreshingField = null;
                    if (item != null) {
                        itemRefreshingField = item.loading;
                    }
                    updateRegistration(2, itemRefreshingField);
                    if (itemRefreshingField != null) {
                        itemRefreshing = itemRefreshingField.get();
                    }
            }
            if ((dirtyFlags & 0x68L) != 0) {
                    ObservableBoolean itemLoadMoreEnabledField = null;
                    if (item != null) {
                        itemLoadMoreEnabledField = item.hasMore;
                    }
                    updateRegistration(3, itemLoadMoreEnabledField);
                    if (itemLoadMoreEnabledField != null) {
                        itemLoadMoreEnabled = itemLoadMoreEnabledField.get();
                    }
            }
            // Example: a pageStatus change gives flags 0x10, which passes 0x70 here but fails
            // 0x61, 0x62, 0x64 and 0x68. Only the page status is re-read and applied.
            if ((dirtyFlags & 0x70L) != 0) {
                    ObservableInt itemCountField = null;
                    if (item != null) {
                        itemCountField = item.pageStatus;
                    }
                    updateRegistration(4, itemCountField);
                    if (itemCountField != null) {
                        itemCount = itemCountField.get();
                    }
            }
        }
        // The cast expects viewState to hold a MultiStateView.ViewState or null; with a null item,
        // null is applied.
        if ((dirtyFlags & 0x62L) != 0) {
            mvvm.binding.state.MultiStateBindings.setViewState(this.mStateView, (MultiStateView.ViewState) itemState);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            this.mRecyclerView.setRefreshing(itemRefreshing);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            mvvm.binding.recyclerview.XRecyclerViewAdapter.setLoadingMoreEnabled(this.mRecyclerView, itemLoadMoreEnabled);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            mvvm.binding.recyclerview.XRecyclerViewAdapter.setPageStatus(this.mRecyclerView, itemCount);
        }
        // Example: after a list change the flags are 0x1. 0x1 & 0x61 is non-zero, so setAdapter
        // runs with the current list, while 0x1 & 0x60 is zero, so setCommands is skipped.
        if ((dirtyFlags & 0x61L) != 0) {
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.mRecyclerView, viewType, itemList, null, null, null, null);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            mvvm.binding.recyclerview.XRecyclerViewAdapter.setCommands(this.mRecyclerView, refreshCommand, loadMoreCommand);
        }
    }
    // dirty flag bits: 0x1 item.itemList, 0x2 item.itemState, 0x4 item.itemRefreshing,
    // 0x8 item.itemLoadMoreEnabled, 0x10 item.itemCount, 0x20 item, 0x40 invalidate all
    public long mDirtyFlags = 0xffffffffffffffffL;
}
