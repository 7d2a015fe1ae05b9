/*
 * Binds a ValidExpireListAdapter view model to a MultiStateView and an XRecyclerView inside a
 * RelativeLayout. setViewModel and the five field-change handlers only set bits in dirtyFlags and
 * request a rebind. executeBindings takes and clears those bits under the lock, then reads the
 * model's items, viewState, loading, hasMore and pageStatus. It re-registers listeners on them in
 * slots 0 to 4 and pushes each value to the view it drives. The refresh and load-more commands and
 * the item view type are not observed; they are re-read only when the model is replaced,
 * everything is invalidated, or (for viewType) the items slot fires.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.kennyc.view.MultiStateView;

import mvvm.binding.state.MultiStateBindings;
import mvvm.binding.recyclerview.XRecyclerViewAdapter;
import mvvm.binding.command.BindingCommand;
import app.device.expire.ValidExpireFragment;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class MultiStateListBinding extends ListBindingBase {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public final RelativeLayout rootLayout;

    // bits 0-4: observable fields of the view model, bit 5: the view model, bit 6: rebind everything
    public long dirtyFlags = -1;

    public MultiStateListBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects 3 views by index (0 root layout, 1 MultiStateView, 2
        // XRecyclerView), while super receives 5 as the number of observable slots.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public MultiStateListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 5, ((MultiStateView) bindings[1]), ((XRecyclerView) bindings[2]));
        this.rootLayout = ((RelativeLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.multiStateView.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // Sets 0x40, so the first pass writes every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x40 lies in the 0x7f outer mask and in each inner mask, so assigning it alone
            // forces a full rebind.
            dirtyFlags = 0x40L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 7 is accepted; any other id returns false and leaves the binding
        // untouched.
        if (7 == variableId) {
            setViewModel((ValidExpireFragment.ValidExpireListAdapter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(ValidExpireFragment.ValidExpireListAdapter ViewModel) {
        // The model is stored before the dirty bit. Bit 0x20 is in every inner mask, so the whole
        // screen is recomputed from the new model.
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots follow updateRegistration in executeBindings: 0 items (bit 0x1), 1 viewState
        // (0x2), 2 loading (0x4), 3 hasMore (0x8), 4 pageStatus (0x10). Handler names differ from
        // these fields; for example slot 3, hasMore, goes to onChangeLoadingFlag.
        switch (localFieldId) {
            case 0 :
                return onChangeItems((ObservableList<ValidExpireFragment.ValidExpireItemViewModel>) object, fieldId);
            case 1 :
                return onChangeTitle((ObservableField) object, fieldId);
            case 2 :
                return onChangeRefreshFlag((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeLoadingFlag((ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeStateIndex((ObservableInt) object, fieldId);
        }
        return false;
    }

    public final boolean onChangeLoadingFlag(ObservableBoolean LoadingFlag, int fieldId) {
        // Only fieldId 0, the whole-value change that ObservableBoolean.set reports, marks the
        // slot dirty; other ids return false.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeStateIndex(ObservableInt StateIndex, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeRefreshFlag(ObservableBoolean RefreshFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeItems(ObservableList<ValidExpireFragment.ValidExpireItemViewModel> Items, int fieldId) {
        // The runtime's list listener reports every list change under fieldId 0, so any insert,
        // remove or replace sets bit 0x1 and rebinds the adapter.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeTitle(ObservableField Title, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock, so changes that arrive during this pass set fresh
            // bits and trigger another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ValidExpireFragment.ValidExpireListAdapter viewModel = this.viewModel;
        ObservableList viewModelItems = null;
        ItemBinding viewModelViewType = null;
        Object viewModelViewState = null;
        BindingCommand<Integer> viewModelRefreshCommand = null;
        BindingCommand<Integer> viewModelLoadMoreCommand = null;
        boolean viewModelLoadingGet = false;
        boolean viewModelHasMoreGet = false;
        int viewModelPageStatusGet = 0;

        // 0x7f covers all bits, and each inner test is 0x60 (model replaced or full rebind) plus
        // one slot bit. Example: loading flips and onFieldChange sets 0x04. 0x64 matches, so
        // loading is re-read and setRefreshing is called. 0x61, 0x62, 0x68 and 0x70 do not match,
        // so the adapter, state, load-more flag and page status are left alone.
        if ((dirtyFlags & 0x7fL) != 0) {
            if ((dirtyFlags & 0x61L) != 0) {
                if (viewModel != null) {
                    viewModelItems = viewModel.items;
                    // viewType is read together with items, so replacing or changing the list also
                    // re-reads viewType.
                    viewModelViewType = viewModel.viewType;
                }
                // With a null model this registers null, which detaches the listener from the
                // previous model's list.
                updateRegistration(0, viewModelItems);
            }
            if ((dirtyFlags & 0x62L) != 0) {
                ObservableField viewModelViewStateField = null;
                if (viewModel != null) {
                    viewModelViewStateField = viewModel.viewState;
                }
                updateRegistration(1, viewModelViewStateField);
                if (viewModelViewStateField != null) {
                    // Stays null when the model or its viewState field is null, and that null
                    // still reaches setViewState below.
                    viewModelViewState = viewModelViewStateField.get();
                }
            }
            if ((dirtyFlags & 0x60L) != 0 && viewModel != null) {
                viewModelRefreshCommand = viewModel.refreshCommand;
                viewModelLoadMoreCommand = viewModel.loadMoreCommand;
            }
            if ((dirtyFlags & 0x64L) != 0) {
                ObservableBoolean viewModelLoading = null;
                if (viewModel != null) {
                    viewModelLoading = viewModel.loading;
                }
                updateRegistration(2, viewModelLoading);
                if (viewModelLoading != null) {
                    // The primitives keep their defaults (false, false, 0) when the model or field
                    // is null, and those defaults are still written to the views below.
                    viewModelLoadingGet = viewModelLoading.get();
                }
            }
            if ((dirtyFlags & 0x68L) != 0) {
                ObservableBoolean viewModelHasMore = null;
                if (viewModel != null) {
                    viewModelHasMore = viewModel.hasMore;
                }
                updateRegistration(3, viewModelHasMore);
                if (viewModelHasMore != null) {
                    viewModelHasMoreGet = viewModelHasMore.get();
                }
            }
            if ((dirtyFlags & 0x70L) != 0) {
                ObservableInt viewModelPageStatus = null;
                if (viewModel != null) {
                    viewModelPageStatus = viewModel.pageStatus;
                }
                updateRegistration(4, viewModelPageStatus);
                if (viewModelPageStatus != null) {
                    viewModelPageStatusGet = viewModelPageStatus.get();
                }
            }
        }
        if ((dirtyFlags & 0x62L) != 0) {
            // The raw Object is cast to MultiStateView.ViewState here, so viewState must hold that
            // type or null.
            MultiStateBindings.setViewState(this.multiStateView, (MultiStateView.ViewState) viewModelViewState);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            this.recyclerView.setRefreshing(viewModelLoadingGet);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            XRecyclerViewAdapter.setLoadingMoreEnabled(this.recyclerView, viewModelHasMoreGet);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            XRecyclerViewAdapter.setPageStatus(this.recyclerView, viewModelPageStatusGet);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            // Hands over the item binding and the list; the trailing nulls leave the other adapter
            // arguments unset.
            BindingRecyclerViewAdapters.setAdapter(this.recyclerView, viewModelViewType, viewModelItems, null, null, null, null);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            // The commands are pushed only on 0x20 or 0x40, since they are plain fields with no
            // slot of their own.
            XRecyclerViewAdapter.setCommands(this.recyclerView, viewModelRefreshCommand, viewModelLoadMoreCommand);
        }
    }
}
