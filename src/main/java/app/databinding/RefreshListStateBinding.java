/*
 * Declares typed handles for a list screen with a loading text, an empty-state image, a
 * multi-state container and an XRecyclerView, bound to an ExpireFragment.ExpireRecordAdapter. The
 * constructor stores the views the subclass located. setViewModel is abstract, and getViewModel
 * returns whatever the public viewModel field holds, which is null until assigned.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.kennyc.view.MultiStateView;

import app.device.expire.ExpireFragment;

public abstract class RefreshListStateBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout listLayout;
    @NonNull
    public final ImageView emptyImage;
    @NonNull
    public final MultiStateView stateView;
    @NonNull
    public final XRecyclerView refreshList;
    @NonNull
    public final TextView loadingText;

    public RefreshListStateBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout listLayout, ImageView emptyImage, MultiStateView stateView, XRecyclerView refreshList, TextView loadingText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listLayout = listLayout;
        this.emptyImage = emptyImage;
        this.stateView = stateView;
        this.refreshList = refreshList;
        this.loadingText = loadingText;
    }

    /**
     * Only declared here; an implementation decides how the stored adapter becomes view updates.
     */
    public abstract void setViewModel(@Nullable ExpireFragment.ExpireRecordAdapter viewModel);

    @Nullable
    public ExpireFragment.ExpireRecordAdapter getViewModel() {
        return viewModel;
    }

    @Nullable public ExpireFragment.ExpireRecordAdapter viewModel;
}
