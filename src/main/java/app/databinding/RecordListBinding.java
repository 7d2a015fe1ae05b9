/*
 * Binds a record list screen to a RecordListActivity.RecordAdapter. The adapter's observable list
 * and item binding drive the XRecyclerView's adapter, and its view state, loading flag, more flag
 * and page status drive the MultiStateView and the recycler. Its refresh and load-more commands
 * are handed to the recycler. Observable changes and setListener only mark bits in mDirtyFlags and
 * request a rebind; executeBindings snapshots and clears them, re-reads the affected values and
 * applies them. Views without bindings are found through sViewsWithIds and exposed by the base
 * class.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;

import mvvm.binding.recyclerview.XRecyclerViewAdapter;
import mvvm.binding.state.MultiStateBindings;
import mvvm.binding.command.BindingCommand;

import com.quavivio.app.all.widget.MyActionbar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.kennyc.view.MultiStateView;
import com.obrefen.common.widget.DateSelectorView;
import com.obrefen.gpsapp.R;
import com.obrefen.gpsapp.ui.actmap.RecordListActivity;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

/**
 * Dirty bits: 0x1 items, 0x2 viewState, 0x4 loading, 0x8 hasMore and 0x10 pageStatus (local ids 0
 * to 4), 0x20 set by setListener, and 0x40 set by invalidateAll.
 */
public class RecordListBinding extends RecordListBindingBase {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These seven ids fill slots 3 to 9. Slots 0 to 2 (root layout, multiStateView and
        // recyclerView) come from binding tags.
        sViewsWithIds.put(R.id.myActionbar, 3);
        sViewsWithIds.put(R.id.table_head, 4);
        sViewsWithIds.put(R.id.divider_line_below_header, 5);
        sViewsWithIds.put(R.id.divider, 6);
        sViewsWithIds.put(R.id.dd_content, 7);
        sViewsWithIds.put(R.id.controlBar, 8);
        sViewsWithIds.put(R.id.btnRecord, 9);
    }

    @NonNull
    public final RelativeLayout rootLayout;
    // value field
    public long mDirtyFlags = -1L;

    public RecordListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10,
                sIncludes, sViewsWithIds));
    }

    public RecordListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of local observable slots. Array slots go to the base in its
        // parameter order: 9 btnRecord, 8 controlBar, 7 ddContent, 6 divider, 5
        // dividerBelowHeader, 1 multiStateView, 3 myActionbar, 2 recyclerView and 4 tableHead.
        super(bindingComponent, root, 5, (AppCompatButton) bindings[9],
                (RelativeLayout) bindings[8], (FrameLayout) bindings[7],
                (View) bindings[6], (View) bindings[5],
                (MultiStateView) bindings[1], (MyActionbar) bindings[3],
                (XRecyclerView) bindings[2], (DateSelectorView) bindings[4]);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Only the three views that carry binding tags have their tags cleared.
        this.multiStateView.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces all bits with 0x40, which every mask in executeBindings contains, so the
            // next pass reapplies the adapter, commands and every state.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeListenerItems((ObservableList<RecordListActivity.RecordItemViewModel>) object, fieldId);
            case 1:
                // The raw ObservableField accepts any value type; the value's type is only checked
                // by the cast in executeBindings.
                return onChangeListenerTitle((ObservableField) object, fieldId);
            case 2:
                return onChangeListenerHasRefresh((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeListenerIsLoading((ObservableBoolean) object, fieldId);
            case 4:
                return onChangeListenerState((ObservableInt) object, fieldId);
        }
        return false;
    }

    public final boolean onChangeListenerItems(ObservableList<RecordListActivity.RecordItemViewModel> Listener, int fieldId) {
        // Only property id 0 marks bit 0x1; any other id returns false without scheduling a
        // rebind. The four handlers below follow the same rule with bits 0x2 to 0x10.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeListenerTitle(ObservableField Listener, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeListenerHasRefresh(ObservableBoolean Listener, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeListenerIsLoading(ObservableBoolean Listener, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeListenerState(ObservableInt Listener, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object object) {
        boolean variableSet = true;
        // Only variable id 7 is accepted; the cast throws for a non-null object of another type,
        // and any other id returns false.
        if (7 == variableId) {
            setListener((RecordListActivity.RecordAdapter) object);
        } else
            variableSet = false;
        return variableSet;
    }

    @Override
    public void setListener(@Nullable RecordListActivity.RecordAdapter Listener) {
        // Bit 0x20 is in every mask, so a new listener re-reads everything. A null listener drops
        // all registrations, clears the view state, sets both booleans false and the page status
        // to 0, and passes null items and commands.
        this.listener = Listener;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        ItemBinding itemBinding = null;
        ObservableList items = null;
        synchronized (this) {
            // Snapshot and clear under one lock, so changes that arrive during the pass mark bits
            // for a later pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BindingCommand<Integer> onRefreshCommand = null;
        BindingCommand<Integer> onLoadMoreCommand = null;
        Object binding = null;
        boolean isLoading = false;
        boolean hasRefresh = false;
        int state = 0;
        ObservableField title1 = null;
        ObservableBoolean hasRefresh1 = null;
        ObservableBoolean isLoading1 = null;
        ObservableInt state1 = null;
        RecordListActivity.RecordAdapter Listener = this.listener;

        if ((dirtyFlags & 0x7fL) != 0) {


            // items and itemBinding are read together because both feed the same setAdapter call.
            // Only the list is registered, so a new itemBinding on the same listener is picked up
            // only after setListener or invalidateAll.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (Listener != null) {
                        // read Listener.items
                        items = Listener.items;
                        // read Listener.itemBinding
                        itemBinding = Listener.itemBinding;
                    }
                    updateRegistration(0, items);


            }
            // Commands are re-read only when the listener is replaced or on a full invalidate
            // (0x60), because they are plain fields with no registration.
            if ((dirtyFlags & 0x60L) != 0) {

                    if (Listener != null) {
                        // read Listener.onRefreshCommand
                        onRefreshCommand = Listener.refreshCommand;
                        // read Listener.onLoadMoreCommand
                        onLoadMoreCommand = Listener.loadMoreCommand;
                    }
            }
                if ((dirtyFlags & 0x62L) != 0) {

                        if (Listener != null) {
                            // read Listener.title
                            title1 = Listener.viewState;
                        }
                        // Slot 1 tracks listener.viewState, so a new state sets bit 0x2 and only
                        // the MultiStateView is updated.
                        updateRegistration(1, title1);


                    if (title1 != null) {
                        // read Listener.title.get()
                        binding = title1.get();
                    }
                }
                if ((dirtyFlags & 0x64L) != 0) {

                        // The local hasRefresh is taken from listener.loading.
                        if (Listener != null) {
                            // read Listener.hasRefresh
                            hasRefresh1 = Listener.loading;
                        }
                        updateRegistration(2, hasRefresh1);


                    if (hasRefresh1 != null) {
                        // read Listener.hasRefresh.get()
                        hasRefresh = hasRefresh1.get();
                    }
                }
                if ((dirtyFlags & 0x68L) != 0) {

                        // The local isLoading is taken from listener.hasMore.
                        if (Listener != null) {
                            // read Listener.isLoading
                            isLoading1 = Listener.hasMore;
                        }
                        updateRegistration(3, isLoading1);


                    if (isLoading1 != null) {
                        // read Listener.isLoading.get()
                        isLoading = isLoading1.get();
                    }
                }
                if ((dirtyFlags & 0x70L) != 0) {

                        if (Listener != null) {
                            // read Listener.state
                            state1 = Listener.pageStatus;
                        }
                        updateRegistration(4, state1);


                    if (state1 != null) {
                        // read Listener.state.get()
                        state = state1.get();
                    }
                }
            }// batch finished
            if ((dirtyFlags & 0x62L) != 0) {

                // The viewState value must be a MultiStateView.ViewState or null, or this cast
                // throws ClassCastException.
                MultiStateBindings.setViewState(this.multiStateView, (MultiStateView.ViewState) binding);
            }
            if ((dirtyFlags & 0x64L) != 0) {

                // The loading flag turns the XRecyclerView's refresh indicator on or off.
                this.recyclerView.setRefreshing(hasRefresh);
            }
            if ((dirtyFlags & 0x68L) != 0) {

                // The hasMore flag enables or disables load-more on the recycler.
                XRecyclerViewAdapter.setLoadingMoreEnabled(this.recyclerView, isLoading);
            }
            if ((dirtyFlags & 0x70L) != 0) {

                // The pageStatus int is applied on its own bit 0x10, independent of the list and
                // the flags.
                XRecyclerViewAdapter.setPageStatus(this.recyclerView, state);
            }
            if ((dirtyFlags & 0x61L) != 0) {

                // The four nulls pass no existing adapter, item ids, view holder factory or differ
                // config, leaving those to the library's defaults. A listener with no list passes
                // null items.
                BindingRecyclerViewAdapters.setAdapter(this.recyclerView, itemBinding, items, null, null, null, null);
            }
            if ((dirtyFlags & 0x60L) != 0) {

                // Both commands are set together, and either may be null when there is no
                // listener.
                XRecyclerViewAdapter.setCommands(this.recyclerView, onRefreshCommand, onLoadMoreCommand);
            }
        }
    }
