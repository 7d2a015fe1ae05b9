/*
 * Holds the views of the message list layout, passed in once through the constructor and kept in
 * final fields, and the current MessageListAdapter in mViewModel. No setter is declared here;
 * getViewModel returns mViewModel, which is null until something stores a value.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.kennyc.view.MultiStateView;
import com.obrefen.common.widget.DateSelectorView;
import com.obrefen.gpsapp.ui.activity.MessageCenterActivity;

public abstract class MessageCenterBindingBase extends ViewDataBinding {

  public final View appbarLayout;
  public final FrameLayout contentLayout;
  public final View dividerLine;
  public final View divider;
  public final MultiStateView stateView;
  public final XRecyclerView recyclerView;
  public final DateSelectorView dateSelector;
  /**
   * Public and not final, so code outside the binding can overwrite it without the dirty-flag
   * update and rebind request a binding setter performs.
   */
  public MessageCenterActivity.MessageListAdapter mViewModel;

  public MessageCenterBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      View appbarLayout, FrameLayout contentLayout, View dividerLine, View divider,
      MultiStateView stateView, XRecyclerView recyclerView, DateSelectorView dateSelector) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbarLayout = appbarLayout;
    this.contentLayout = contentLayout;
    this.dividerLine = dividerLine;
    this.divider = divider;
    this.stateView = stateView;
    this.recyclerView = recyclerView;
    this.dateSelector = dateSelector;
  }

  public MessageCenterActivity.MessageListAdapter getViewModel() {
    return mViewModel;
  }
}
