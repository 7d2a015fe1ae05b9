/*
 * Keeps a car-device list screen in step with a CarDeviceAdapter object: a multi-state view shows
 * its viewState, and an XRecyclerView gets its items, item binding, loading and paging flags and
 * its refresh and load-more commands. setDevice and invalidateAll set bits in mDirtyFlags and
 * request a rebind. The five onChangeViewModel handlers each set one bit when an observable
 * registered in slots 0 to 4 reports a change. executeBindings then takes and clears the bits,
 * rereads only the fields whose masks match, renews the registrations and pushes the values to the
 * views. The methods here change mDirtyFlags only while holding the binding's own lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableList;

import com.quavivio.app.all.widget.MyActionbar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.kennyc.view.MultiStateView;
import com.obrefen.gpsapp.R;
import com.obrefen.gpsapp.ui.actmap.CarDevicesActivity;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import mvvm.binding.recyclerview.XRecyclerViewAdapter;
import mvvm.binding.state.MultiStateBindings;
import mvvm.binding.command.BindingCommand;

public class CarDevicesBinding2 extends CarDevicesBinding {
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Sends views with ids but no bound values to slots 3 to 7 of the bindings array. Slots 0 to
     * 2, which the constructor reads as root, state view and recycler, are not listed here.
     */
    @NonNull
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.myActionbar, 3);
        sViewsWithIds.put(R.id.divider, 4);
        sViewsWithIds.put(R.id.controlBar, 5);
        sViewsWithIds.put(R.id.delete, 6);
        sViewsWithIds.put(R.id.selectAll, 7);
    }

    @NonNull
    public final RelativeLayout mRootLayout;

    /**
     * The 8 slots cover indexes 0 to 7, which the other constructor reads.
     */
    public CarDevicesBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    /**
     * The 5 passed up is the number of observable slots, matching updateRegistration ids 0 to 4 in
     * executeBindings. Each view is cast from its slot, so a view of another type at a slot fails
     * here with ClassCastException.
     */
    public CarDevicesBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 5
                , (RelativeLayout) bindings[5]
                , (TextView) bindings[6]
                , (View) bindings[4]
                , (MultiStateView) bindings[1]
                , (MyActionbar) bindings[3]
                , (XRecyclerView) bindings[2]
                , (TextView) bindings[7]
        );
        this.mRootLayout = (RelativeLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.multiStateView.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // Requests a first pass even before setDevice is called. With no adapter, each read stays
        // null, false or 0, and those defaults are still applied to the views.
        invalidateAll();
    }

    /**
     * Replaces any pending bits with 0x40 alone. Every mask in executeBindings contains 0x40, so
     * the next pass rereads the adapter and reapplies all six view updates.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    /**
     * True from the moment a change is marked until executeBindings zeroes the flags; no other
     * binding is consulted.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        
        return false;
    }

    /**
     * Only variable id 7 is accepted; any other id returns false and changes nothing. At id 7, an
     * object of another class throws ClassCastException from the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (7 == variableId) {
            setDevice((CarDevicesActivity.CarDeviceAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x20 is in every mask in executeBindings. A new adapter, or null, therefore makes the
     * next pass reread all fields and move each observable registration to the new objects.
     */
    @Override
    public void setDevice(@Nullable CarDevicesActivity.CarDeviceAdapter Device) {
        this.mDevice = Device;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot given to updateRegistration: 0 items, 1 viewState, 2 loading, 3
     * hasMore, 4 pageStatus. Any other slot returns false, so nothing is rebound.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelItems((ObservableList<CarDevicesActivity.CarDeviceItem>) object, fieldId);
            case 1 :
                return onChangeViewModelTitle((ObservableField) object, fieldId);
            case 2 :
                return onChangeViewModelEnabled((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelVisible((ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelCount((ObservableInt) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler acts only on fieldId 0, setting its own bit and returning true so the base
     * class requests a rebind. Any other fieldId returns false. hasMore uses 0x8, which only the
     * 0x68 mask includes.
     */
    public final boolean onChangeViewModelVisible(ObservableBoolean ViewModelVisible, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeViewModelCount(ObservableInt ViewModelCount, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeViewModelEnabled(ObservableBoolean ViewModelEnabled, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeViewModelItems(ObservableList<CarDevicesActivity.CarDeviceItem> ViewModelItems, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeViewModelTitle(ObservableField ViewModelTitle, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Copying and zeroing mDirtyFlags inside the lock means a change landing during this pass sets
     * new bits for another pass instead of being lost. Each mask is a field's own bit plus 0x20
     * and 0x40. Example: a hasMore change alone leaves dirtyFlags at 0x8. Only 0x8 & 0x68 is
     * nonzero, so only hasMore is reread and only setLoadingMoreEnabled runs.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so every step of the pass sees the same adapter even if setDevice runs
        // meanwhile.
        CarDevicesActivity.CarDeviceAdapter viewModel = mDevice;
        ObservableList viewModelItems = null;
        ItemBinding viewModelItemBinding = null;
        ObservableField viewModelTitle = null;
        Object viewModelTitleGet = null;
        BindingCommand<Integer> viewModelOnLoadMoreCommand = null;
        BindingCommand<Integer> viewModelOnRefreshCommand = null;
        ObservableBoolean viewModelEnabled = null;
        boolean viewModelEnabledGet = false;
        ObservableBoolean viewModelVisible = null;
        boolean viewModelVisibleGet = false;
        ObservableInt viewModelCount = null;
        int viewModelCountGet = 0;

        // 0x7f covers all seven bits, so this block is skipped only when nothing is pending; each
        // apply step below is then skipped too.
        if ((dirtyFlags & 0x7fL) != 0) {
                if ((dirtyFlags & 0x61L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.items
                            viewModelItems = viewModel.items;
                            // read viewModel.itemBinding
                            viewModelItemBinding = viewModel.itemBinding;
                        }
                        // Called even when the adapter is null, so a listener on the previous list
                        // is dropped; a new list is watched as slot 0.
                        updateRegistration(0, viewModelItems);
                }
                if ((dirtyFlags & 0x62L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.title
                            viewModelTitle = viewModel.viewState;
                        }
                        // Registered as slot 1 before get(), so later changes to viewState come
                        // back through onFieldChange. The Object read here is cast to
                        // MultiStateView.ViewState only when applied.
                        updateRegistration(1, viewModelTitle);

                        if (viewModelTitle != null) {
                            // read viewModel.title.get()
                            viewModelTitleGet = viewModelTitle.get();
                        }
                }
                // The two commands are plain fields with no registration. They are reread only on
                // an adapter change or a full invalidation, the two bits in 0x60.
                if ((dirtyFlags & 0x60L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.onLoadMoreCommand
                            viewModelOnLoadMoreCommand = viewModel.loadMoreCommand;
                            // read viewModel.onRefreshCommand
                            viewModelOnRefreshCommand = viewModel.refreshCommand;
                        }
                }
                if ((dirtyFlags & 0x64L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.enabled
                            viewModelEnabled = viewModel.loading;
                        }
                        // A null adapter or a null loading field leaves viewModelEnabledGet false,
                        // so refreshing is switched off; hasMore and pageStatus below fall back to
                        // false and 0 the same way.
                        updateRegistration(2, viewModelEnabled);

                        if (viewModelEnabled != null) {
                            // read viewModel.enabled.get()
                            viewModelEnabledGet = viewModelEnabled.get();
                        }
                }
                if ((dirtyFlags & 0x68L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.visible
                            viewModelVisible = viewModel.hasMore;
                        }
                        updateRegistration(3, viewModelVisible);

                        if (viewModelVisible != null) {
                            // read viewModel.visible.get()
                            viewModelVisibleGet = viewModelVisible.get();
                        }
                }
                if ((dirtyFlags & 0x70L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.count
                            viewModelCount = viewModel.pageStatus;
                        }
                        updateRegistration(4, viewModelCount);

                        if (viewModelCount != null) {
                            // read viewModel.count.get()
                            viewModelCountGet = viewModelCount.get();
                        }
                }
            }
            // batch finished
            if ((dirtyFlags & 0x62L) != 0) {
                // A null state passes the cast; a non-null object of another class throws
                // ClassCastException here.
                MultiStateBindings.setViewState(this.multiStateView, (MultiStateView.ViewState) viewModelTitleGet);
            }
            if ((dirtyFlags & 0x64L) != 0) {
                this.recyclerView.setRefreshing(viewModelEnabledGet);
            }
            if ((dirtyFlags & 0x68L) != 0) {
                XRecyclerViewAdapter.setLoadingMoreEnabled(this.recyclerView, viewModelVisibleGet);
            }
            if ((dirtyFlags & 0x70L) != 0) {
                XRecyclerViewAdapter.setPageStatus(this.recyclerView, viewModelCountGet);
            }
            if ((dirtyFlags & 0x61L) != 0) {
                // Item binding and list are read together under 0x61, so both always come from the
                // same adapter.
                BindingRecyclerViewAdapters.setAdapter(this.recyclerView, viewModelItemBinding, viewModelItems, null, null, null, null);
            }
            if ((dirtyFlags & 0x60L) != 0) {
                XRecyclerViewAdapter.setCommands(this.recyclerView, viewModelOnRefreshCommand, viewModelOnLoadMoreCommand);
            }
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.items
        flag 1 (0x2L): viewModel.title
        flag 2 (0x4L): viewModel.enabled
        flag 3 (0x8L): viewModel.visible
        flag 4 (0x10L): viewModel.count
        flag 5 (0x20L): device
        flag 6 (0x40L): invalidate all
    flag mapping end*/
}
