/*
 * Holds typed references to the views of the screen for relating car devices, plus one
 * RelateDeviceAdapter variable. The views are passed in once through the constructor and stay
 * fixed. The adapter is stored in mItem by the subclass's setItem and read back by getItem.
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
import com.obrefen.gpsapp.ui.actmap.AddRelateCarDevicesActivity;

public abstract class AddRelateCarDevicesBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout mRootLayout;

  @NonNull
  public final View mDivider;

  @NonNull
  public final MultiStateView mStateView;

  @NonNull
  public final MyActionbar mActionbar;

  @NonNull
  public final XRecyclerView mRecyclerView;

  @NonNull
  public final TextView mEmptyText;

  /**
   * Stays null until setItem stores an adapter.
   */
  public AddRelateCarDevicesActivity.RelateDeviceAdapter mItem;

  /**
   * _localFieldCount is passed straight to the base binding, which sizes its table of observable
   * registrations from it.
   */
  public AddRelateCarDevicesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rootLayout, View divider, MultiStateView stateView, MyActionbar actionbar,
      XRecyclerView recyclerView, TextView emptyText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mRootLayout = rootLayout;
    this.mDivider = divider;
    this.mStateView = stateView;
    this.mActionbar = actionbar;
    this.mRecyclerView = recyclerView;
    this.mEmptyText = emptyText;
  }

  /**
   * getItem returns this field and nothing else, so an implementation that does not write mItem
   * leaves getItem returning null.
   */
  public abstract void setItem(@Nullable AddRelateCarDevicesActivity.RelateDeviceAdapter Item);

  @Nullable
  public AddRelateCarDevicesActivity.RelateDeviceAdapter getItem() {
    return mItem;
  }
}
