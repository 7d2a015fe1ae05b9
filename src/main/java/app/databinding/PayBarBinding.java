/*
 * Binds a refreshable, pageable device list inside a multi-state view to an ExpireRecordAdapter.
 * The constructor maps the layout and invalidates. setViewModel and the five observable callbacks
 * then only OR bits into mDirtyFlags, and executeBindings swaps them out, re-reads the model
 * fields whose masks match and pushes the values into the state view and the XRecyclerView. The
 * bits are 1 for items, 2 for viewState, 4 for loading, 8 for hasMore, 16 for pageStatus, 32 for
 * the model itself and 64 for a full invalidation. Each mask below is one of these bits ORed with
 * 96 (32 | 64).
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import app.device.expire.ExpireFragment.DeviceItemModel;
import app.device.expire.ExpireFragment.ExpireRecordAdapter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.kennyc.view.MultiStateView;
import com.obrefen.gpsapp.R;

public class PayBarBinding extends RefreshListStateBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Assigns slots 3 to 5 to the bottom bar, the total text and the pay image, which carry no
     * binding tag.
     */
    public static final SparseIntArray sViewsWithIds;

    public final RelativeLayout rootLayout;
    public long mDirtyFlags;

    public PayBarBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Six slots: 0 to 2 found by tag and 3 to 5 by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public PayBarBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] os) {
        // Five observable slots, one for each case in onFieldChange.
        super(bindingComponent, root, 5, (RelativeLayout) os[3], (ImageView) os[5], (MultiStateView) os[1], (XRecyclerView) os[2], (TextView) os[4]);
        this.mDirtyFlags = -1L;
        this.rootLayout = (RelativeLayout) os[0];
        this.rootLayout.setTag(null);
        this.stateView.setTag(null);
        this.refreshList.setTag(null);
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
            // Bit 64 alone satisfies every mask in executeBindings.
            this.mDirtyFlags = 64L;
        }

        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers follow the updateRegistration calls in executeBindings, so slot 2 holds the
        // model's loading field and slot 3 its hasMore field.
        switch (localFieldId) {
            case 0:
                return this.onChangeList((androidx.databinding.ObservableList) object, fieldId);
            case 1:
                return this.onChangeState((ObservableField) object, fieldId);
            case 2:
                return this.onChangeRefreshing((ObservableBoolean) object, fieldId);
            case 3:
                return this.onChangeLoading((ObservableBoolean) object, fieldId);
            case 4:
                return this.onChangeIndex((ObservableInt) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (7 == variableId) {
            this.setViewModel((ExpireRecordAdapter) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public void setViewModel( ExpireRecordAdapter viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 32 is in every mask, including 96 for the two commands, which have no observable
            // of their own and are re-read only after this or invalidateAll.
            this.mDirtyFlags |= 32L;
        }
        this.notifyPropertyChanged(7);
        super.requestRebind();
    }

    public final boolean onChangeLoading(ObservableBoolean loading, int fieldId) {
        // Registered on the model's hasMore field (slot 3), so bit 8 leads to a re-read of hasMore
        // and a new load-more setting.
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 8L;
            }

            return true;
        } else {
            return false;
        }
    }

    public final boolean onChangeIndex(ObservableInt index, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 16L;
            }

            return true;
        } else {
            return false;
        }
    }

    public final boolean onChangeRefreshing(ObservableBoolean refreshing, int fieldId) {
        // Registered on the model's loading field (slot 2), so bit 4 drives the list's refreshing
        // indicator.
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 4L;
            }

            return true;
        } else {
            return false;
        }
    }

    public final boolean onChangeList(androidx.databinding.ObservableList<DeviceItemModel> items, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    public final boolean onChangeState(ObservableField state, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 2L;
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
        ObservableField state = null;
        boolean ret = false;
        boolean ret2 = false;
        int ret1 = 0;
        ObservableInt index = null;
        mvvm.binding.command.BindingCommand<Integer> firstCommand = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding recordAdapter = null;
        mvvm.binding.command.BindingCommand<Integer> secondCommand = null;
        Object viewState = null;
        // Snapshot and clear under the lock, so changes made during this pass schedule another
        // one.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        ExpireRecordAdapter viewModel = this.viewModel;
            // 127 is the union of all seven bits.
            if ((127L & dirtyFlags) != 0L) {
                // 97 = 1 | 32 | 64. items and recordAdapter are read in the same block, so a
                // list-only change (flags 1) also re-reads the item binding passed to setAdapter.
                if ((dirtyFlags & 97L) != 0L) {
                    if (viewModel != null) {
                        items = viewModel.items;
                        recordAdapter = viewModel.recordAdapter;
                    }

                    // Keeps the list listener on the current items, so that additions or removals
                    // reach onChangeList.
                    this.updateRegistration(0, items);
                }

                if ((dirtyFlags & 98L) != 0L) {
                    if (viewModel != null) {
                        state = viewModel.viewState;
                    }

                    this.updateRegistration(1, state);
                    if (state != null) {
                        viewState = state.get();
                    }
                }

                // 96 = 32 | 64, because the refresh and load-more commands are plain fields that
                // only a new model or a full invalidation can change.
                if ((dirtyFlags & 96L) != 0L) {
                    if (viewModel != null) {
                        firstCommand = viewModel.refreshCommand;
                        secondCommand = viewModel.loadMoreCommand;
                    }
                }

                ObservableBoolean refreshing = null;
                // 100 = 4 | 32 | 64; the local named refreshing holds the model's loading field.
                // For example, flags 4 gives 4 & 100 = 4 but 4 & 104 = 0, so hasMore is not
                // re-read.
                if ((dirtyFlags & 100L) != 0L) {
                    if (viewModel != null) {
                        refreshing = viewModel.loading;
                    }

                    this.updateRegistration(2, refreshing);
                    if (refreshing != null) {
                        ret = refreshing.get();
                    }
                }

                ObservableBoolean loading = null;
                // 104 = 8 | 32 | 64; the local named loading holds the model's hasMore field.
                if ((dirtyFlags & 104L) != 0L) {
                    if (viewModel != null) {
                        loading = viewModel.hasMore;
                    }

                    this.updateRegistration(3, loading);
                    if (loading != null) {
                        ret2 = loading.get();
                    }
                }

                // 112 = 16 | 32 | 64 for pageStatus; a missing model or field leaves ret1 at 0.
                if ((dirtyFlags & 112L) != 0L) {
                    if (viewModel != null) {
                        index = viewModel.pageStatus;
                    }

                    this.updateRegistration(4, index);
                    if (index != null) {
                        ret1 = index.get();
                    }
                }
            }

        if ((dirtyFlags & 98L) != 0L) {
            // viewState is null when there is no model or field; the cast from Object throws if
            // the field holds anything other than a MultiStateView.ViewState.
            mvvm.binding.state.MultiStateBindings.setViewState(this.stateView, (MultiStateView.ViewState) viewState);
        }

        if ((dirtyFlags & 100L) != 0L) {
            this.refreshList.setRefreshing(ret);
        }

        if ((dirtyFlags & 104L) != 0L) {
            mvvm.binding.recyclerview.XRecyclerViewAdapter.setLoadingMoreEnabled(this.refreshList, ret2);
        }

        if ((112L & dirtyFlags) != 0L) {
            mvvm.binding.recyclerview.XRecyclerViewAdapter.setPageStatus(this.refreshList, ret1);
        }

        if ((dirtyFlags & 97L) != 0L) {
            // The four trailing nulls leave the library's optional adapter arguments unset; with
            // no model both the item binding and the list are null.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.refreshList, recordAdapter, items, null, null, null, null);
        }

        if ((dirtyFlags & 96L) != 0L) {
            // Hands the refresh and load-more commands to the list; both are null without a model.
            mvvm.binding.recyclerview.XRecyclerViewAdapter.setCommands(this.refreshList, firstCommand, secondCommand);
        }

    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bottomBar, 3);
        sViewsWithIds.put(R.id.total, 4);
        sViewsWithIds.put(R.id.goPay, 5);
    }
}
