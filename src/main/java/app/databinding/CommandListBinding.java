/*
 * Connects a CommandActivity.CommandListViewModel to the screen's RecyclerView by handing its
 * ItemBinding and observable item list to BindingRecyclerViewAdapters. setCommand and list changes
 * set dirty bits (0x2 new model, 0x1 list changed, 0x4 full invalidation) and request a rebind.
 * executeBindings then re-registers the current list under local field 0 and sets the adapter
 * again. Every bit falls inside the single mask 0x7, so any change, even a single list event,
 * passes the adapter and items to setAdapter again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quavivio.app.all.widget.MyActionbar;
import com.obrefen.gpsapp.R;
import com.obrefen.gpsapp.ui.actmap.CommandActivity;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class CommandListBinding extends CommandBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only actionBar is located by id, in slot 2; slot 0 is the root and slot 1 is the
        // recycler view.
        sViewsWithIds.put(R.id.actionBar, 2);
    }

    public long mDirtyFlags = -1L;
    public final RelativeLayout rootLayout;

    public CommandListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public CommandListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, the observed item list.
        super(bindingComponent, root, 1
                , (MyActionbar) bindings[2]
                , (RecyclerView) bindings[1]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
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
            // 0x4 is inside the 0x7 mask, so it forces the first full bind.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeCommandList(
                        (ObservableList<CommandActivity.CommandItem>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean varSet = true;
        // Variable id 7 is the command model; any other id returns false.
        if (7 == variableId) {
            setCommand((CommandActivity.CommandListViewModel) variable);
        } else {
            varSet = false;
        }
        return varSet;
    }

    @Override
    public void setCommand(CommandActivity.CommandListViewModel command) {
        this.mCommand = command;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    public final boolean onChangeCommandList(ObservableList<CommandActivity.CommandItem> items, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock, so a list change that arrives during binding
        // schedules another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ItemBinding<CommandActivity.CommandItem> adapter = null;
        CommandActivity.CommandListViewModel command = mCommand;
        ObservableList<CommandActivity.CommandItem> items = null;

        if ((dirtyFlags & 0x7L) != 0) {
            // With no model, both adapter and items stay null, and slot 0 is cleared, so the old
            // list no longer triggers rebinds.
            if (command != null) {
                adapter = command.adapter;
                items = command.items;
            }
            updateRegistration(0, items);

        }
        if ((dirtyFlags & 0x7L) != 0) {

            BindingRecyclerViewAdapters.setAdapter(this.recyclerView, adapter, items, null, null, null, null);
        }
    }

}
