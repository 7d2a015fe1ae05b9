/*
 * Holds the MultiStateView and XRecyclerView of a device list layout plus an AllDeviceListAdapter
 * variable. The views are fixed by the constructor, and the adapter is stored by the subclass's
 * setItem and returned by getItem.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.kennyc.view.MultiStateView;
import app.device.expire.AllDeviceFragment.AllDeviceListAdapter;

public abstract class ListLayoutBinding extends ViewDataBinding {
  @NonNull
  public final MultiStateView mStateView;

  @NonNull
  public final XRecyclerView mRecyclerView;

  public AllDeviceListAdapter mItem;

  /**
   * _localFieldCount sizes the base binding's table of observable registrations;
   * ListContentBindingImpl passes 5.
   */
  public ListLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MultiStateView stateView, XRecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mStateView = stateView;
    this.mRecyclerView = recyclerView;
  }

  /**
   * getItem reads mItem, so an implementation must store the argument there.
   */
  public abstract void setItem(@Nullable AllDeviceListAdapter Item);

  @Nullable
  public AllDeviceListAdapter getItem() {
    return mItem;
  }
}
