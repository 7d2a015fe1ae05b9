/*
 * Drives a list layout from a GpsUnbindListAdapter. The state view follows its viewState, and the
 * XRecyclerView gets its items with the viewType item binding, its refreshing and load-more flags,
 * its page status and its two commands. Changes arrive in two ways: setViewModel or invalidateAll
 * set bits directly, and field-change callbacks come from the five observables registered in slots
 * 0 to 4. executeBindings consumes the bits in one pass and touches only the views whose inputs
 * changed.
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

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.kennyc.view.MultiStateView;

import app.device.expire.GpsUnbindFragment;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import mvvm.binding.recyclerview.XRecyclerViewAdapter;
import mvvm.binding.state.MultiStateBindings;
import mvvm.binding.command.BindingCommand;

public class CarDevicesListBinding extends CarDevicesListBindingBase {
    @Nullable
    public static final IncludedLayouts sIncludes = null;

    /**
     * No id-only views are mapped, so the bindings array holds just the 3 slots the constructor
     * reads: root, state view and recycler.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = null;
    }

    @NonNull
    public final RelativeLayout mRootLayout;

    public CarDevicesListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 3 covers indexes 0 to 2, which the other constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    /**
     * Passes 5 as the local field count, one per observable slot used in executeBindings. The
     * state view and recycler go along with it, and the base class keeps them as final fields.
     */
    public CarDevicesListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 5
                , (MultiStateView) bindings[1]
                , (XRecyclerView) bindings[2]
        );
        this.mRootLayout = (RelativeLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.stateView.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // Starts the first pass. Until setViewModel is called, the views receive null, false and 0
        // defaults.
        invalidateAll();
    }

    /**
     * Overwrites rather than adds: earlier bits are replaced by 0x40. Every mask in
     * executeBindings includes 0x40, so all six updates run next time.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    /**
     * Reports work as long as a bit is set; only executeBindings zeroes them.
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
     * Id 7 is the only variable handled; other ids report false. The cast rejects an object of
     * another class at id 7 with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (7 == variableId) {
            setViewModel((GpsUnbindFragment.GpsUnbindListAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The 0x20 bit appears in every read mask. Swapping in a different adapter, or null, therefore
     * rereads all its fields and re-registers slots 0 to 4 on the next pass.
     */
    @Override
    public void setViewModel(@Nullable GpsUnbindFragment.GpsUnbindListAdapter ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    /**
     * Routes a callback by the slot number used in updateRegistration: 0 items, 1 viewState, 2
     * loading, 3 hasMore, 4 pageStatus. Unknown slots return false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelItems((ObservableList<GpsUnbindFragment.GpsUnbindItemViewModel>) object, fieldId);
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
     * Only fieldId 0 is acted on: it sets hasMore's bit 0x8 and returns true so a rebind is
     * requested, while other field ids return false. The handlers below follow the same pattern
     * with 0x10, 0x4, 0x1 and 0x2.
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
    public final boolean onChangeViewModelItems(ObservableList<GpsUnbindFragment.GpsUnbindItemViewModel> ViewModelItems, int fieldId) {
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
     * Snapshots the bits and zeroes them under the lock, so an update arriving mid-pass is kept
     * for a later pass. Each mask combines a field's bit with 0x20 and 0x40. Example: a new items
     * list alone gives 0x1, and only 0x61 matches. Just items and viewType are reread and
     * setAdapter runs, while state, refresh, paging and commands are left alone.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The local shadows the field; the pass works on this single read even if setViewModel
        // replaces the field meanwhile.
        GpsUnbindFragment.GpsUnbindListAdapter viewModel = this.viewModel;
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

        // All seven bits fall within 0x7f, so the reads are skipped only with no pending bits, and
        // then every apply step is skipped too.
        if ((dirtyFlags & 0x7fL) != 0) {
                if ((dirtyFlags & 0x61L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.items
                            viewModelItems = viewModel.items;
                            // read viewModel.viewType
                            viewModelItemBinding = viewModel.viewType;
                        }
                        // Registering null when there is no adapter removes the listener from any
                        // previous list.
                        updateRegistration(0, viewModelItems);
                }
                if ((dirtyFlags & 0x62L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.title
                            viewModelTitle = viewModel.viewState;
                        }
                        // viewState is watched as slot 1, so a later set on it comes back as a
                        // slot 1 change.
                        updateRegistration(1, viewModelTitle);

                        if (viewModelTitle != null) {
                            // read viewModel.title.get()
                            viewModelTitleGet = viewModelTitle.get();
                        }
                }
                // Commands are not observed; only an adapter change or invalidateAll, the bits in
                // 0x60, rereads them.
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
                        // Slot 2 watches loading; with no loading field, refreshing is set to
                        // false.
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
                // The stored Object is cast here; null passes, and another class throws
                // ClassCastException.
                MultiStateBindings.setViewState(this.stateView, (MultiStateView.ViewState) viewModelTitleGet);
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
                // viewType supplies the item binding, read with the list under the same mask so
                // the two match.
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
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): invalidate all
    flag mapping end*/
}
