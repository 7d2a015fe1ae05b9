/*
 * Holds two text views and a ValidExpireItemViewModel variable in mItem. The views are set once in
 * the constructor, and no setter for mItem is declared here.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.device.expire.ValidExpireFragment.ValidExpireItemViewModel;

public abstract class TwoTextBinding extends ViewDataBinding {
  @NonNull
  public final TextView mFirstText;

  @NonNull
  public final TextView mSecondText;

  public ValidExpireItemViewModel mItem;

  public TwoTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView firstText, TextView secondText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mFirstText = firstText;
    this.mSecondText = secondText;
  }
}
