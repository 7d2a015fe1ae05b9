/*
 * Declares typed handles for a refreshable list layout with a select-all checkbox and a
 * multi-state container, bound to a DumpListActivity.DumpListAdapter. The constructor stores views
 * the subclass has already located. RefreshListBindingImpl implements setViewModel by storing the
 * value and scheduling a rebind, and getViewModel just returns the field.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.kennyc.view.MultiStateView;

import app.debug.DumpListActivity;

public abstract class RefreshListBinding extends ViewDataBinding {
    @NonNull
    public final View contentView;
    @NonNull
    public final RelativeLayout toolbarLayout;
    @NonNull
    public final CheckBox selectAllBox;
    @NonNull
    public final MultiStateView stateView;
    @NonNull
    public final XRecyclerView refreshList;

    public RefreshListBinding(Object _bindingComponent, View _root, int _localFieldCount, View contentView, RelativeLayout toolbarLayout, CheckBox selectAllBox, MultiStateView stateView, XRecyclerView refreshList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentView = contentView;
        this.toolbarLayout = toolbarLayout;
        this.selectAllBox = selectAllBox;
        this.stateView = stateView;
        this.refreshList = refreshList;
    }

    public abstract void setViewModel(@Nullable DumpListActivity.DumpListAdapter viewModel);

    @Nullable
    public DumpListActivity.DumpListAdapter getViewModel() {
        return viewModel;
    }

    /**
     * Writing this field directly skips the rebind that setViewModel triggers, though the retry
     * click reads it at click time.
     */
    @Nullable public DumpListActivity.DumpListAdapter viewModel;
}
