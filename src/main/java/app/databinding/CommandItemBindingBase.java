/*
 * Fixes a title text, a subtitle text and an icon image in final fields at construction. It also
 * has two public fields, item and presenter, which this class never assigns, so they stay null
 * until other code sets them; no setters or getters are declared.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.obrefen.gpsapp.ui.actmap.CommandActivity;

import app.viewmodel.ListViewModel;

public abstract class CommandItemBindingBase extends ViewDataBinding {

  public CommandActivity.CommandItem item;
  public ListViewModel.ItemCallback presenter;
  public final TextView titleText;
  public final TextView subtitleText;
  public final ImageView iconImage;

  public CommandItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, TextView subtitleText, ImageView iconImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.iconImage = iconImage;
  }
}
