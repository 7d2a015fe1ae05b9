/*
 * Binds a GpsEventsActivity.AlarmListAdapter to a screen built around a MultiStateView and a
 * pull-to-refresh XRecyclerView. Calling setItem, or a change in any of five observables the
 * adapter exposes, sets a bit in mDirtyFlags and asks for a rebind. executeBindings later takes
 * and clears those bits under one lock and pushes only the affected values into the views.
 * updateRegistration keeps slots 0 to 4 attached to the current adapter's items, viewState,
 * loading, hasMore and pageStatus observables, so their changes come back through onFieldChange.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;

import com.quavivio.app.all.widget.MyActionbar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.kennyc.view.MultiStateView;
import com.obrefen.common.widget.DateSelectorView;
import com.obrefen.gpsapp.R;
import com.obrefen.gpsapp.ui.actmap.GpsEventsActivity;

public class ActivityGpsEventsBindingImpl extends ActivityGpsEventsBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.myActionbar, 3);
        sViewsWithIds.put(R.id.table_head, 4);
        sViewsWithIds.put(R.id.divider_line_below_header, 5);
        sViewsWithIds.put(R.id.divider, 6);
        sViewsWithIds.put(R.id.dd_content, 7);
        sViewsWithIds.put(R.id.controlBar, 8);
        sViewsWithIds.put(R.id.deleteSelected, 9);
        sViewsWithIds.put(R.id.selectAll, 10);
    }
    // views
    @NonNull
    public final RelativeLayout mboundView0;

    public ActivityGpsEventsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the size of the bindings array, one slot for each view index from 0 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public ActivityGpsEventsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observable slots, matching the five cases in onFieldChange. Views are
        // handed over by slot, so slot 1 becomes mStateView and slot 2 becomes mRecyclerView.
        super(bindingComponent, root, 5
            , (RelativeLayout) bindings[8]
            , (FrameLayout) bindings[7]
            , (TextView) bindings[9]
            , (View) bindings[6]
            , (View) bindings[5]
            , (MultiStateView) bindings[1]
            , (MyActionbar) bindings[3]
            , (XRecyclerView) bindings[2]
            , (TextView) bindings[10]
            , (DateSelectorView) bindings[4]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mStateView.setTag(null);
        this.mRecyclerView.setTag(null);
        // Ties this binding to the root view so the root can be mapped back to it.
        setRootTag(root);
        // Replaces the all-ones start value of mDirtyFlags with 0x40 and schedules the first pass,
        // so the views get their initial values even before setItem is called.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough because bit 0x40 on its own passes every mask tested
                // in executeBindings.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, even when its rebind is already scheduled.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 7 is the only variable id this layout accepts. Any other id returns false, so the caller
        // knows the value was not taken.
        if (7 == variableId) {
            setItem((GpsEventsActivity.AlarmListAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable GpsEventsActivity.AlarmListAdapter Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x20 is in every read mask, so the next pass re-reads every property of the new
            // adapter and moves all five registrations to its observables.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that executeBindings passed to updateRegistration. A true
        // result tells the base binding the change was recorded and a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeItemList((ObservableList<GpsEventsActivity.DeviceAlarmItem>) object, fieldId);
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
        // fieldId 0 is the whole-value notification. A change reported under any other property id
        // is ignored and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeItemCount(ObservableInt ItemCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeItemRefreshing(ObservableBoolean ItemRefreshing, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeItemList(ObservableList<GpsEventsActivity.DeviceAlarmItem> ItemList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeItemState(ObservableField ItemState, int fieldId) {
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
        // Swapping the flags for zero under one lock means a change that arrives during this pass
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean itemLoadMoreEnabled = false;
        int itemCount = 0;
        // mItem is read once, so the whole pass works against a single adapter.
        GpsEventsActivity.AlarmListAdapter item = mItem;
        ObservableList<GpsEventsActivity.DeviceAlarmItem> itemList = null;
        boolean itemRefreshing = false;
        me.tatarka.bindingcollectionadapter2.ItemBinding adapter = null;
        mvvm.binding.command.BindingCommand<Integer> loadMoreCommand = null;
        Object itemState = null;
        mvvm.binding.command.BindingCommand<Integer> refreshCommand = null;

        // 0x7f covers all seven bits; with none of them set there is nothing to re-read.
        if ((dirtyFlags & 0x7fL) != 0) {
            // 0x61 is the list bit plus the item and invalidate-all bits. With a null item,
            // itemList and adapter stay null, and updateRegistration(0, null) stops listening to
            // the previous list.
            if ((dirtyFlags & 0x61L) != 0) {
                    if (item != null) {
                        itemList = item.items;
                        adapter = item.adapter;
                    }
                    updateRegistration(0, itemList);
            }
            // The two commands are plain fields with no registration, so only a new item (0x20) or
            // a full invalidate (0x40) refreshes them.
            if ((dirtyFlags & 0x60L) != 0) {
                    if (item != null) {
                        refreshCommand = item.refreshCommand;
                        loadMoreCommand = item.loadMoreCommand;
                    }
            }
            if ((dirtyFlags & 0x62L) != 0) {
                    ObservableField itemStateField = null;
                    if (item != null) {
                        itemStateField = item.viewState;
                    }
                    // With a null item or a null viewState, itemState stays null, and that null is
                    // what setViewState receives.
                    updateRegistration(1, itemStateField);
                    if (itemStateField != null) {
                        itemState = itemStateField.get();
                    }
            }
            // Slot 2 follows item.loading, and its value drives setRefreshing below.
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
            // Slot 3 follows item.hasMore. A null item or observable yields false, which turns
            // load-more off.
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
            // Slot 4 follows item.pageStatus. When there is nothing to read, 0 is passed to
            // setPageStatus.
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
        // View updates reuse the masks of the reads above, so a view is touched only when a value
        // it depends on was re-read in this pass. The cast expects viewState to hold a
        // MultiStateView.ViewState or null.
        if ((dirtyFlags & 0x62L) != 0) {
            mvvm.binding.state.MultiStateBindings.setViewState(this.mStateView, (MultiStateView.ViewState) itemState);
        }
        // Example: if only item.loading changes, the flags are 0x4, and 0x4 & 0x64 is non-zero
        // while 0x4 & 0x62, 0x68, 0x70, 0x61 and 0x60 are all zero. Only this refresh update runs.
        if ((dirtyFlags & 0x64L) != 0) {
            this.mRecyclerView.setRefreshing(itemRefreshing);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            mvvm.binding.recyclerview.XRecyclerViewAdapter.setLoadingMoreEnabled(this.mRecyclerView, itemLoadMoreEnabled);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            mvvm.binding.recyclerview.XRecyclerViewAdapter.setPageStatus(this.mRecyclerView, itemCount);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            // A list change (0x1) reinstalls the items and the item binding here, but it does not
            // reach setCommands, because 0x1 & 0x60 is zero.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.mRecyclerView, adapter, itemList, null, null, null, null);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            mvvm.binding.recyclerview.XRecyclerViewAdapter.setCommands(this.mRecyclerView, refreshCommand, loadMoreCommand);
        }
    }
    // dirty flag bits: 0x1 item.itemList, 0x2 item.itemState, 0x4 item.itemRefreshing,
    // 0x8 item.itemLoadMoreEnabled, 0x10 item.itemCount, 0x20 item, 0x40 invalidate all
    public long mDirtyFlags = 0xffffffffffffffffL;
}
