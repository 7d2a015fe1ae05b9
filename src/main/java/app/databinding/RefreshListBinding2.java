/*
 * Abstract binding for a refreshable list layout: a MultiStateView around an XRecyclerView, bound
 * to a GpsBindListAdapter held in mViewModel. setViewModel is abstract; RefreshListBindingImpl2
 * implements it.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.kennyc.view.MultiStateView;

import app.device.expire.GpsBindFragment;

public abstract class RefreshListBinding2 extends ViewDataBinding {
  @NonNull
  public final MultiStateView multiStateView;

  @NonNull
  public final XRecyclerView recyclerView;

  /**
   * getViewModel returns this field directly; it is null until it is assigned.
   */
  public GpsBindFragment.GpsBindListAdapter mViewModel;

  public RefreshListBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      MultiStateView multiStateView, XRecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.multiStateView = multiStateView;
    this.recyclerView = recyclerView;
  }

  /**
   * getViewModel reads mViewModel, so the implementation must store the argument there.
   */
  public abstract void setViewModel(@Nullable GpsBindFragment.GpsBindListAdapter viewModel);

  @Nullable
  public GpsBindFragment.GpsBindListAdapter getViewModel() {
    return mViewModel;
  }
}
