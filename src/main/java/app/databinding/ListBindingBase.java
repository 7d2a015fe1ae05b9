/*
 * Abstract binding holder for a list layout. It keeps the layout's MultiStateView and
 * XRecyclerView and a ValidExpireFragment.ValidExpireListAdapter variable. Setting that variable
 * and any rebinding are left to a subclass.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.device.expire.ValidExpireFragment;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.kennyc.view.MultiStateView;

public abstract class ListBindingBase extends ViewDataBinding {

    @NonNull
    public final MultiStateView multiStateView;
    @NonNull
    public final XRecyclerView recyclerView;
    // variables

    public ValidExpireFragment.ValidExpireListAdapter viewModel;

    public ListBindingBase(Object bindingComponent,
                           View root,
                           int localFieldCount,
                           MultiStateView multiStateView,
                           XRecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);

        this.multiStateView = multiStateView;
        this.recyclerView = recyclerView;

    }



    /**
     * Holds null until a subclass's setViewModel stores a value.
     */
    @Nullable
    public ValidExpireFragment.ValidExpireListAdapter getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(@Nullable ValidExpireFragment.ValidExpireListAdapter viewModel);
}
