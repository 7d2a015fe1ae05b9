/*
 * Abstract binding for a layout with two text views and one bound ChangePersonViewModel in mInfo;
 * ChangePersonBindingImpl supplies the binding logic.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.obrefen.gpsapp.ui.activity.ChangePersonActivity;

public abstract class ChangePersonBinding extends ViewDataBinding {
  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  /**
   * Written by setInfo in the subclass and read at the start of executeBindings.
   */
  public ChangePersonActivity.ChangePersonViewModel mInfo;

  public ChangePersonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView firstText, TextView secondText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstText = firstText;
    this.secondText = secondText;
  }
}
