/*
 * Holds typed references to the views of the GPS events screen and one adapter variable, and
 * leaves the subclass to decide how setting that variable updates the views. Every view arrives
 * already located through the constructor and stays fixed for the binding's lifetime, while mItem
 * changes only through the subclass's setItem.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quavivio.app.all.widget.MyActionbar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.kennyc.view.MultiStateView;
import com.obrefen.common.widget.DateSelectorView;
import com.obrefen.gpsapp.ui.actmap.GpsEventsActivity;

public abstract class ActivityGpsEventsBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout mEmptyContainer;

  @NonNull
  public final TextView mHeaderTitle;

  @NonNull
  public final View mHeaderDividerTop;

  @NonNull
  public final View mHeaderDividerBottom;

  @NonNull
  public final MultiStateView mStateView;

  @NonNull
  public final MyActionbar mActionbar;

  @NonNull
  public final XRecyclerView mRecyclerView;

  @NonNull
  public final TextView mSelectAll;

  @NonNull
  public final DateSelectorView mDateSelector;

  @NonNull
  public final RelativeLayout mRootLayout;

  /**
   * Stays null until setItem stores an adapter; getItem returns whatever was stored last,
   * including null.
   */
  public GpsEventsActivity.AlarmListAdapter mItem;

  /**
   * _localFieldCount goes to the base binding, which sizes its table of observable registrations
   * from it; the subclass passes 5.
   */
  public ActivityGpsEventsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rootLayout, FrameLayout emptyContainer, TextView headerTitle,
      View headerDividerTop, View headerDividerBottom, MultiStateView stateView,
      MyActionbar actionbar, XRecyclerView recyclerView, TextView selectAll,
      DateSelectorView dateSelector) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mRootLayout = rootLayout;
    this.mEmptyContainer = emptyContainer;
    this.mHeaderTitle = headerTitle;
    this.mHeaderDividerTop = headerDividerTop;
    this.mHeaderDividerBottom = headerDividerBottom;
    this.mStateView = stateView;
    this.mActionbar = actionbar;
    this.mRecyclerView = recyclerView;
    this.mSelectAll = selectAll;
    this.mDateSelector = dateSelector;
  }

  /**
   * getItem reads mItem directly, so an implementation must write the argument into that field.
   */
  public abstract void setItem(@Nullable GpsEventsActivity.AlarmListAdapter Item);

  @Nullable
  public GpsEventsActivity.AlarmListAdapter getItem() {
    return mItem;
  }
}
