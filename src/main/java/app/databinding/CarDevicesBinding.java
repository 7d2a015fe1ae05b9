/*
 * Holds typed references to the views of a car-device list screen: a title, a status text, a
 * divider, an action bar, a MultiStateView and an XRecyclerView. It also holds one bound adapter
 * variable. The class is abstract, so a subclass must implement setDevice; the base
 * ViewDataBinding handles rebinding.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quavivio.app.all.widget.MyActionbar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.kennyc.view.MultiStateView;
import com.obrefen.gpsapp.ui.actmap.CarDevicesActivity;

public abstract class CarDevicesBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View divider;

  @NonNull
  public final MultiStateView multiStateView;

  @NonNull
  public final MyActionbar actionbar;

  @NonNull
  public final XRecyclerView recyclerView;

  @NonNull
  public final TextView statusText;

  /**
   * Backing field for the bound adapter. getDevice returns it directly, and it is null until
   * something assigns it.
   */
  public CarDevicesActivity.CarDeviceAdapter mDevice;

  /**
   * Each view argument is stored unchanged, and _localFieldCount is passed straight to
   * ViewDataBinding.
   */
  public CarDevicesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout container, TextView titleText, View divider, MultiStateView multiStateView,
      MyActionbar actionbar, XRecyclerView recyclerView, TextView statusText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.titleText = titleText;
    this.divider = divider;
    this.multiStateView = multiStateView;
    this.actionbar = actionbar;
    this.recyclerView = recyclerView;
    this.statusText = statusText;
  }

  /**
   * getDevice reads mDevice, so it shows a new adapter only if the implementation writes that
   * field.
   */
  public abstract void setDevice(@Nullable CarDevicesActivity.CarDeviceAdapter device);

  @Nullable
  public CarDevicesActivity.CarDeviceAdapter getDevice() {
    return mDevice;
  }
}
