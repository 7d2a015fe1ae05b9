/*
 * Binds a RelateDeviceAdapter held in mItem to a MultiStateView and an XRecyclerView, rerunning
 * only the parts whose inputs changed. Each input owns one bit of mDirtyFlags: 1 the item list, 2
 * the view state, 4 loading, 8 hasMore, 16 pageStatus, 32 the adapter itself and 64 a full
 * invalidation. Observable callbacks and setItem set bits under the instance lock and ask for a
 * rebind. executeBindings then takes and clears the bits, re-reads the adapter's observables,
 * moves its listeners onto them and pushes the values to the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obrefen.gpsapp.R;
import com.obrefen.gpsapp.ui.actmap.AddRelateCarDevicesActivity;

public class AddRelateCarDevicesBinding2 extends AddRelateCarDevicesBinding {

    public static final ViewDataBinding.IncludedLayouts EMPTY_INCLUDES = null;
    /**
     * Maps layout view ids to slots of the bindings array that mapBindings fills. Slots 0 to 2
     * hold the root, the state view and the recycler view, whose binding tags the constructor
     * clears, so seven slots are needed in all.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.myActionbar, 3);
        VIEW_IDS.put(R.id.divider, 4);
        VIEW_IDS.put(R.id.controlBar, 5);
        VIEW_IDS.put(R.id.selectAll, 6);
    }

    public final RelativeLayout root;
    /**
     * Starts with every bit set, so bindings count as pending until the constructor's
     * invalidateAll narrows the flags to bit 64.
     */
    public long mDirtyFlags = -1L;

    public AddRelateCarDevicesBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, EMPTY_INCLUDES, VIEW_IDS));
    }

    public AddRelateCarDevicesBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 5 is the number of observable listener slots, matching ids 0 to 4 in
        // updateRegistration and onFieldChange; each view argument is taken from its fixed slot in
        // the bindings array.
        super(bindingComponent, root, 5
                , (android.widget.RelativeLayout) bindings[5]
                , (android.view.View) bindings[4]
                , (com.kennyc.view.MultiStateView) bindings[1]
                , (com.quavivio.app.all.widget.MyActionbar) bindings[3]
                , (com.jcodecraeer.xrecyclerview.XRecyclerView) bindings[2]
                , (android.widget.TextView) bindings[6]
        );
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.mStateView.setTag(null);
        this.mRecyclerView.setTag(null);
        setRootTag(root);
        // rebind dependencies
        invalidateAll();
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
    public void invalidateAll() {
        synchronized (this) {
            // Bit 64 is part of every mask that executeBindings tests, so the next pass re-reads
            // every field and sets every view.
            mDirtyFlags = 64L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 item list, 1 view state, 2
        // loading, 3 hasMore, 4 pageStatus. Returning true makes the binding schedule a rebind; an
        // unknown slot returns false.
        switch (localFieldId) {
            case 0:
                return onChangeDataList((androidx.databinding.ObservableList<AddRelateCarDevicesActivity.RelateDeviceItem>) object, fieldId);
            case 1:
                return onChangeTitle((androidx.databinding.ObservableField) object, fieldId);
            case 2:
                return onChangeLoading((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3:
                return onChangeIsSelectAll((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4:
                return onChangeCount((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 7 is the only variable this layout accepts; any other id changes nothing and returns
        // false, while a value of the wrong type throws on the cast.
        if (7 == variableId) {
            setItem((AddRelateCarDevicesActivity.RelateDeviceAdapter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(AddRelateCarDevicesActivity.RelateDeviceAdapter item) {
        this.mItem = item;
        synchronized (this) {
            // Bit 32 is in every mask of executeBindings, so a new adapter makes all of its fields
            // re-read and all listeners move to its observables.
            mDirtyFlags |= 32L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    public final boolean onChangeIsSelectAll(androidx.databinding.ObservableBoolean item, int fieldId) {
        // Only field id 0, the whole value, marks anything dirty; any other id returns false. The
        // other onChange methods follow the same rule, each with its own bit.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeCount(androidx.databinding.ObservableInt item, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 16L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeLoading(androidx.databinding.ObservableBoolean item, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeDataList(androidx.databinding.ObservableList<AddRelateCarDevicesActivity.RelateDeviceItem> item, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeTitle(androidx.databinding.ObservableField item, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the flags under the lock means a change arriving during this
            // pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableList<AddRelateCarDevicesActivity.RelateDeviceItem> dataList = null;
        com.obrefen.gpsapp.ui.actmap.AddRelateCarDevicesActivity.RelateDeviceAdapter item = mItem;
        mvvm.binding.command.BindingCommand<java.lang.Integer> itemLoadMoreCommand = null;
        androidx.databinding.ObservableField stateViewTitle = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding itemItemBinding = null;
        androidx.databinding.ObservableBoolean stateViewLoadingSuccess = null;
        boolean stateViewLoadingSuccessGet = false;
        int itemCountGet = 0;
        mvvm.binding.command.BindingCommand<java.lang.Integer> itemRefreshCommand = null;
        boolean itemSelectAllGet2 = false;
        androidx.databinding.ObservableBoolean itemSelectAll = null;
        androidx.databinding.ObservableInt itemCount = null;
        java.lang.Object stateViewTitleField = null;

        // 127 covers all seven bits, and each mask below joins one observable's bit with 32 and
        // 64, as in 100 = 64 + 32 + 4. If only loading changed, dirtyFlags is 4, so only the two
        // 100 blocks run, reading item.loading and calling setRefreshing; masks 97, 98, 96, 104
        // and 112 all give zero.
        if ((dirtyFlags & 127L) != 0) {


            if ((dirtyFlags & 97L) != 0) {

                if (item != null) {
                    dataList = item.items;
                    itemItemBinding = item.itemBinding;
                } else {
                    dataList = null;
                    itemItemBinding = null;
                }
                // Re-registering slot 0 moves the list listener to the adapter's current list, or
                // drops it when the list or adapter is null, so changes in an old list no longer
                // mark this binding.
                updateRegistration(0, dataList);
            }
            if ((dirtyFlags & 98L) != 0) {

                if (item != null) {
                    stateViewTitle = item.viewState;
                } else {
                    stateViewTitle = null;
                }
                updateRegistration(1, stateViewTitle);


                if (stateViewTitle != null) {
                    // The value is kept as an Object and later cast to MultiStateView.ViewState,
                    // so viewState must hold a ViewState or null; with a null adapter or value,
                    // null reaches setViewState.
                    stateViewTitleField = stateViewTitle.get();

                }
            }
            if ((dirtyFlags & 96L) != 0) {

                // With a null adapter both commands stay null and are passed to setCommands as
                // null.
                if (item != null) {
                    itemRefreshCommand = item.refreshCommand;
                    itemLoadMoreCommand = item.loadMoreCommand;
                }
            }
            if ((dirtyFlags & 100L) != 0) {

                if (item != null) {
                    stateViewLoadingSuccess = item.loading;
                } else {
                    stateViewLoadingSuccess = null;
                }
                updateRegistration(2, stateViewLoadingSuccess);


                if (stateViewLoadingSuccess != null) {
                    stateViewLoadingSuccessGet = stateViewLoadingSuccess.get();

                }
            }
            if ((dirtyFlags & 104L) != 0) {

                if (item != null) {
                    // itemSelectAll holds the adapter's hasMore field, whose value later goes to
                    // setLoadingMoreEnabled; without it the default false is used.
                    itemSelectAll = item.hasMore;
                } else {
                    itemSelectAll = null;
                }
                updateRegistration(3, itemSelectAll);


                if (itemSelectAll != null) {
                    itemSelectAllGet2 = itemSelectAll.get();

                }
            }
            if ((dirtyFlags & 112L) != 0) {

                if (item != null) {
                    // itemCount holds the adapter's pageStatus field; when it or the adapter is
                    // null, setPageStatus receives the default 0.
                    itemCount = item.pageStatus;
                } else {
                    itemCount = null;
                }
                updateRegistration(4, itemCount);


                if (itemCount != null) {
                    itemCountGet = itemCount.get();

                }
            }
        }
        // Views are written only after every value is read, each under the same mask that read it,
        // so a view changes only when its own input or the adapter changed.
        if ((dirtyFlags & 98L) != 0) {
            mvvm.binding.state.MultiStateBindings.setViewState(this.mStateView, (com.kennyc.view.MultiStateView.ViewState) stateViewTitleField);
        }
        if ((dirtyFlags & 100L) != 0) {
            this.mRecyclerView.setRefreshing(stateViewLoadingSuccessGet);
        }
        if ((dirtyFlags & 104L) != 0) {
            mvvm.binding.recyclerview.XRecyclerViewAdapter.setLoadingMoreEnabled(this.mRecyclerView, itemSelectAllGet2);
        }
        if ((dirtyFlags & 112L) != 0) {
            mvvm.binding.recyclerview.XRecyclerViewAdapter.setPageStatus(this.mRecyclerView, itemCountGet);
        }
        if ((dirtyFlags & 97L) != 0) {
            // The list and its item binding share mask 97, so they always reach setAdapter
            // together in one call.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.mRecyclerView, itemItemBinding, dataList, null, null, null, null);
        }
        if ((dirtyFlags & 96L) != 0) {
            mvvm.binding.recyclerview.XRecyclerViewAdapter.setCommands(this.mRecyclerView, itemRefreshCommand, itemLoadMoreCommand);
        }
    }
}
