/*
 * Keeps the state view and XRecyclerView in final fields fixed by the constructor, and the current
 * GpsUnbindListAdapter in viewModel. Subclasses must implement setViewModel; getViewModel returns
 * the field as it stands, null until something assigns it.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.kennyc.view.MultiStateView;

import app.device.expire.GpsUnbindFragment;

public abstract class CarDevicesListBindingBase extends ViewDataBinding {

  public final MultiStateView stateView;
  public final XRecyclerView recyclerView;
  public GpsUnbindFragment.GpsUnbindListAdapter viewModel;

  public CarDevicesListBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      MultiStateView stateView, XRecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.stateView = stateView;
    this.recyclerView = recyclerView;
  }

  public abstract void setViewModel(GpsUnbindFragment.GpsUnbindListAdapter viewModel);

  public GpsUnbindFragment.GpsUnbindListAdapter getViewModel() {
    return viewModel;
  }
}
