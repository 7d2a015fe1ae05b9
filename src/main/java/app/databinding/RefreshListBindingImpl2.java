/*
 * Drives a pull-to-refresh list from a GpsBindListAdapter. Its item list and item binding feed the
 * XRecyclerView's adapter, and an observable view state switches the MultiStateView. Three further
 * observables set refreshing, load-more and page status, and two commands are attached for refresh
 * and load-more. Each of the five observables holds a local slot and sets its own dirty bit on
 * change; setViewModel sets 0x20 and invalidateAll sets 0x40. executeBindings re-reads only the
 * groups whose masks overlap the taken bits, then applies each group to its view.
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

import app.device.expire.GpsBindFragment;
import mvvm.binding.state.MultiStateBindings;
import mvvm.binding.recyclerview.XRecyclerViewAdapter;
import mvvm.binding.command.BindingCommand;

public class RefreshListBindingImpl2 extends RefreshListBinding2 {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // With no id-only views, mapBindings collects just the three tagged views: the root, the state
    // view and the list.
    sViewsWithIds = null;
  }
  // views
  @NonNull
  public final RelativeLayout root;

  public RefreshListBindingImpl2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  public RefreshListBindingImpl2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 5 local slots, matching the five cases in onFieldChange.
    super(bindingComponent, root, 5
        , (MultiStateView) bindings[1]
        , (XRecyclerView) bindings[2]
        );
    this.root = (RelativeLayout) bindings[0];
    this.root.setTag(null);
    this.multiStateView.setTag(null);
    this.recyclerView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x40 is in every group mask from 0x60 to 0x70, so the first pass applies every property.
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
    // variable id 7: viewModel
    if (7 == variableId) {
      setViewModel((GpsBindFragment.GpsBindListAdapter) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable GpsBindFragment.GpsBindListAdapter ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // 0x20 is also in every group mask, so a new view model re-applies all six view updates and
      // moves all five registrations to its observables.
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(7);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot numbers match the updateRegistration calls in executeBindings, and each cast relies on
    // the slot holding the type registered there.
    switch (localFieldId) {
      case 0 :
        return onChangeItems((ObservableList) object, fieldId);
      case 1 :
        return onChangeViewState((ObservableField) object, fieldId);
      case 2 :
        return onChangeRefreshing((ObservableBoolean) object, fieldId);
      case 3 :
        return onChangeLoading((ObservableBoolean) object, fieldId);
      case 4 :
        return onChangeState((ObservableInt) object, fieldId);
    }
    return false;
  }
  public final boolean onChangeLoading(ObservableBoolean Loading, int fieldId) {
    // field id 0: any property of the observed object changed
    if (fieldId == 0) {
      synchronized(this) {
        // 0x8 falls only in the 0x68 group, so only load-more enabling is re-applied.
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeState(ObservableInt State, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        // 0x10 falls only in the 0x70 group: page status only.
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeRefreshing(ObservableBoolean Refreshing, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        // 0x4 falls only in the 0x64 group: refreshing state only.
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeItems(ObservableList<GpsBindFragment.GpsBindItemViewModel> Items, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        // 0x1 falls only in the 0x61 group, which re-reads the list and item binding and resets
        // the adapter.
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeViewState(ObservableField ViewState, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        // 0x2 falls only in the 0x62 group: view state only.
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
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    Object viewModelViewStateGet = null;
    // Defaults apply when the view model or a field is null: false for both flags and 0 for the
    // state.
    boolean viewModelLoadingGet = false;
    int viewModelStateGet = 0;
    GpsBindFragment.GpsBindListAdapter viewModel = mViewModel;
    BindingCommand<Integer> viewModelRefreshCommand = null;
    ObservableList viewModelItems = null;
    boolean viewModelRefreshingGet = false;
    ObservableField viewModelViewState = null;
    ObservableInt viewModelState = null;
    me.tatarka.bindingcollectionadapter2.ItemBinding viewModelItemBinding = null;
    ObservableBoolean viewModelLoading = null;
    BindingCommand<Integer> viewModelLoadMoreCommand = null;
    ObservableBoolean viewModelRefreshing = null;

    // 0x7f covers all seven bits; if none is set, the method changes no view.
    if ((dirtyFlags & 0x7fL) != 0) {


        // Example: a list change gives 0x1. 0x1 & 0x61 is nonzero but 0x1 & 0x62 is zero, so only
        // this block and the setAdapter call below run.
        if ((dirtyFlags & 0x61L) != 0) {
            if (viewModel != null) {
                // read viewModel.items
                viewModelItems = viewModel.items;
                // read viewModel.itemBinding
                viewModelItemBinding = viewModel.viewType;
            }
            updateRegistration(0, viewModelItems);
        }
        // The ternary leaves the field null when there is no view model, so registration 1 is
        // cleared rather than kept on an old field.
        if ((dirtyFlags & 0x62L) != 0) {
            // read viewModel.viewState

            viewModelViewState = (viewModel != null) ? viewModel.viewState : null;
            updateRegistration(1, viewModelViewState);


            // Stays null when the field is null, and that null is then cast and passed to
            // setViewState.
            if (viewModelViewState != null) {
                // read androidx.databinding.ObservableField.get()
                viewModelViewStateGet = viewModelViewState.get();
            }
        }
        // 0x60 holds only the view-model and full bits, so no field change makes the commands be
        // re-read.
        if ((dirtyFlags & 0x60L) != 0) {
            if (viewModel != null) {
                // read viewModel.refreshCommand
                viewModelRefreshCommand = viewModel.refreshCommand;
                // read viewModel.loadMoreCommand
                viewModelLoadMoreCommand = viewModel.loadMoreCommand;
            }
        }
        // Slot 2 is registered on viewModel.loading, and its value drives setRefreshing below.
        if ((dirtyFlags & 0x64L) != 0) {
            // read viewModel.refreshing
            viewModelRefreshing = (viewModel != null) ? viewModel.loading : null;
            updateRegistration(2, viewModelRefreshing);


            if (viewModelRefreshing != null) {
                // read androidx.databinding.ObservableBoolean.get()
                viewModelRefreshingGet = viewModelRefreshing.get();
            }
        }
        // Slot 3 is registered on viewModel.hasMore, and its value turns load-more on or off.
        if ((dirtyFlags & 0x68L) != 0) {

                // read viewModel.loading
                viewModelLoading = (viewModel != null) ? viewModel.hasMore : null;
                updateRegistration(3, viewModelLoading);


                if (viewModelLoading != null) {
                    // read androidx.databinding.ObservableBoolean.get()
                    viewModelLoadingGet = viewModelLoading.get();
                }
        }
        // Slot 4 follows viewModel.pageStatus; a missing view model or field leaves the status at
        // 0.
        if ((dirtyFlags & 0x70L) != 0) {

                // read viewModel.state
                viewModelState = (viewModel != null) ? viewModel.pageStatus : null;
                updateRegistration(4, viewModelState);


                if (viewModelState != null) {
                    // read androidx.databinding.ObservableInt.get()
                    viewModelStateGet = viewModelState.get();
                }
        }
    }
    // batch finished
    if ((dirtyFlags & 0x62L) != 0) {
      // The field is untyped, so it must hold a MultiStateView.ViewState or null for this cast to
      // succeed.
      MultiStateBindings.setViewState(this.multiStateView, (MultiStateView.ViewState) viewModelViewStateGet);
    }
    if ((dirtyFlags & 0x64L) != 0) {
      // Receives false when the view model or the observed flag is missing.
      this.recyclerView.setRefreshing(viewModelRefreshingGet);
    }
    if ((dirtyFlags & 0x68L) != 0) {
      XRecyclerViewAdapter.setLoadingMoreEnabled(this.recyclerView, viewModelLoadingGet);
    }
    if ((dirtyFlags & 0x70L) != 0) {
      XRecyclerViewAdapter.setPageStatus(this.recyclerView, viewModelStateGet);
    }
    if ((dirtyFlags & 0x61L) != 0) {
      // Resets the adapter with the current items and item binding; the trailing nulls fill the
      // remaining optional arguments.
      me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.recyclerView, viewModelItemBinding, viewModelItems, null, null, null, null);
    }
    if ((dirtyFlags & 0x60L) != 0) {
      // Both commands are set together, and both are null when there is no view model.
      XRecyclerViewAdapter.setCommands(this.recyclerView, viewModelRefreshCommand, viewModelLoadMoreCommand);
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.items
      flag 1 (0x2L): viewModel.viewState
      flag 2 (0x4L): viewModel.refreshing
      flag 3 (0x8L): viewModel.loading
      flag 4 (0x10L): viewModel.state
      flag 5 (0x20L): viewModel
      flag 6 (0x40L): full rebind
  flag mapping end*/
}
