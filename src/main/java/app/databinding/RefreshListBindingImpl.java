/*
 * Implements the refreshable-list binding. A retry button calls the adapter's clear(), and the
 * state container and XRecyclerView follow the adapter's list, view state, refreshing and
 * load-more flags, swipeColor value and two commands. Setting the adapter, a change in any of five
 * observed fields, or invalidateAll only ORs a bit into dirtyFlags under the object lock and
 * requests a rebind. executeBindings then takes and clears the bits and touches just the views
 * their masks reach. Slot numbers 0–4 tie updateRegistration calls to onFieldChange cases.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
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
import com.obrefen.gpsapp.R;

import app.debug.DumpListActivity;
import app.ui.listeners.ClickListener;
import mvvm.binding.recyclerview.XRecyclerViewAdapter;
import mvvm.binding.state.MultiStateBindings;
import mvvm.binding.command.BindingCommand;

public class RefreshListBindingImpl extends RefreshListBinding implements ClickListener.ClickCallback {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 4–6 come from these ids; slots 0–3 of the 7-slot bindings array are views found by
        // their layout tags.
        sViewsWithIds.put(R.id.appbar_layout, 4);
        sViewsWithIds.put(R.id.controll_btns, 5);
        sViewsWithIds.put(R.id.dump_check, 6);
    }

    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final Button retryButton;
    @NonNull
    public final View.OnClickListener callback;
    /* flag mapping
        flag 0 (0x1L): viewModel.list
        flag 1 (0x2L): viewModel.viewState
        flag 2 (0x4L): viewModel.refreshing
        flag 3 (0x8L): viewModel.loadMore
        flag 4 (0x10L): viewModel.swipeColor
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/
    public long dirtyFlags = -1;

    public RefreshListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    public RefreshListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observable slots, one for each field registered in executeBindings.
        super(bindingComponent, root, 5
                , (View) bindings[4]
                , (RelativeLayout) bindings[5]
                , (CheckBox) bindings[6]
                , (MultiStateView) bindings[2]
                , (XRecyclerView) bindings[3]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.retryButton = (Button) bindings[1];
        this.retryButton.setTag(null);
        // Clears the tags of the views taken from tag-found slots 0–3.
        this.stateView.setTag(null);
        this.refreshList.setTag(null);
        setRootTag(root);
        // listeners
        this.callback = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces pending bits with 0x40, which every mask in executeBindings includes,
                // so a full pass re-reads every field and is the only pass that attaches the retry
                // listener.
                dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 7 is the only accepted variable id; any other returns false.
        if (7 == variableId) {
            setViewModel((DumpListActivity.DumpListAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable DumpListActivity.DumpListAdapter viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x20 is in every mask (0x61, 0x62, 0x60, 0x64, 0x68, 0x70), so a new adapter
            // re-reads every field and re-registers all five observers. A null adapter passes null
            // list, binder, state and commands, false flags and a swipe value of 0.
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 list, 1 viewState, 2 refreshing,
        // 3 loadMore, 4 swipeColor.
        switch (localFieldId) {
            case 0 :
                return onChangeList((ObservableList<DumpListActivity.DumpItemViewModel>) object, fieldId);
            case 1 :
                return onChangeViewState((ObservableField<MultiStateView.ViewState>) object, fieldId);
            case 2 :
                return onChangeRefreshing((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeLoadMore((ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeSwipeColor((ObservableInt) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeList(ObservableList<DumpListActivity.DumpItemViewModel> ViewModelList, int fieldId) {
        // Only fieldId 0 marks the list dirty; any other id returns false and requests no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewState(ObservableField<MultiStateView.ViewState> ViewModelViewState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeRefreshing(ObservableBoolean ViewModelRefreshing, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeLoadMore(ObservableBoolean ViewModelLoadMore, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeSwipeColor(ObservableInt ViewModelSwipeColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy-then-clear under the lock keeps changes made during this pass as bits for the
            // next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int viewModelSwipeColor = 0;
        boolean viewModelRefreshing = false;
        BindingCommand<Integer> viewModelLoadMoreCommand = null;
        ObservableList<DumpListActivity.DumpItemViewModel> viewModelList = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding viewModelItemBinder = null;
        MultiStateView.ViewState viewModelViewState = null;
        BindingCommand<Integer> viewModelRefreshCommand = null;
        boolean viewModelLoadMore = false;
        ObservableInt viewModelSwipeColor1 = null;
        ObservableField<MultiStateView.ViewState> viewModelViewState1 = null;
        DumpListActivity.DumpListAdapter viewModel = this.viewModel;
        ObservableBoolean viewModelRefreshing1 = null;
        ObservableBoolean viewModelLoadMore1 = null;

        // Worked cases: flags 0x4 (refreshing toggled) pass only the 0x64 test, so only
        // setRefreshing runs; 0x1 passes only 0x61, so only the adapter is set again with the
        // current list and item binder.
        if ((dirtyFlags & 0x7fL) != 0) {
            if ((dirtyFlags & 0x61L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.list
                        viewModelList = viewModel.list;
                        // read viewModel.itemBinder
                        viewModelItemBinder = viewModel.itemBinder;
                    }
                    // Called even with a null list, so a replaced or removed adapter's list stops
                    // being observed.
                    updateRegistration(0, viewModelList);
            }
            if ((dirtyFlags & 0x62L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.viewState
                        viewModelViewState1 = viewModel.viewState;
                    }
                    updateRegistration(1, viewModelViewState1);


                    if (viewModelViewState1 != null) {
                        // read viewModel.viewState.get()
                        viewModelViewState = viewModelViewState1.get();
                    }
            }
            // The commands are plain fields, not observables, so they are re-read only when the
            // adapter changes or on a full refresh.
            if ((dirtyFlags & 0x60L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.refreshCommand
                        viewModelRefreshCommand = viewModel.refreshCommand;
                        // read viewModel.loadMoreCommand
                        viewModelLoadMoreCommand = viewModel.loadMoreCommand;
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.refreshing
                        viewModelRefreshing1 = viewModel.refreshing;
                    }
                    updateRegistration(2, viewModelRefreshing1);


                    if (viewModelRefreshing1 != null) {
                        // read viewModel.refreshing.get()
                        viewModelRefreshing = viewModelRefreshing1.get();
                    }
            }
            if ((dirtyFlags & 0x68L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.loadMore
                        viewModelLoadMore1 = viewModel.loadMore;
                    }
                    updateRegistration(3, viewModelLoadMore1);


                    if (viewModelLoadMore1 != null) {
                        // read viewModel.loadMore.get()
                        viewModelLoadMore = viewModelLoadMore1.get();
                    }
            }
            if ((dirtyFlags & 0x70L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.swipeColor
                        viewModelSwipeColor1 = viewModel.swipeColor;
                    }
                    updateRegistration(4, viewModelSwipeColor1);


                    if (viewModelSwipeColor1 != null) {
                        // read viewModel.swipeColor.get()
                        viewModelSwipeColor = viewModelSwipeColor1.get();
                    }
            }
        }
        // The listener attached here reads viewModel at click time, so it is never reattached for
        // a new adapter.
        if ((dirtyFlags & 0x40L) != 0) {

            this.retryButton.setOnClickListener(callback);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // No adapter or a null viewState field passes null to setViewState.
            MultiStateBindings.setViewState(this.stateView, viewModelViewState);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            this.refreshList.setRefreshing(viewModelRefreshing);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            XRecyclerViewAdapter.setLoadingMoreEnabled(this.refreshList, viewModelLoadMore);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // The swipeColor int goes to setPageStatus, and is 0 when there is no adapter or
            // field.
            XRecyclerViewAdapter.setPageStatus(this.refreshList, viewModelSwipeColor);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // Passes the item binder and list, with the remaining four adapter options null.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.refreshList, viewModelItemBinder, viewModelList, null, null, null, null);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            // Both commands are set together, and either may be null.
            XRecyclerViewAdapter.setCommands(this.refreshList, viewModelRefreshCommand, viewModelLoadMoreCommand);
        }
    }
    // callback impls
    @Override
    public final void onItemClicked(int sourceId, View view) {
        // localize variables for thread safety
        // viewModel
        DumpListActivity.DumpListAdapter viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // viewModel is a local copy, so setViewModel(null) elsewhere cannot null it between this
        // check and clear(); sourceId is not consulted.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.clear();
        }
    }
}
