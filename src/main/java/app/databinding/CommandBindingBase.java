package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.obrefen.gpsapp.ui.actmap.CommandActivity;

import app.viewmodel.ListViewModel;

/**
 * One command row (item_command). nameView shows the command's description and timeView its name;
 * handler (the command, variable 1) and status (the click callback, variable 2) are set by the
 * subclass.
 */
public abstract class CommandBindingBase extends ViewDataBinding {

  public CommandActivity.CommandItem handler;
  public ListViewModel.ItemCallback status;
  public final TextView nameView;
  public final TextView timeView;
  public final ImageView rightArrow;

  public CommandBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      TextView nameView, TextView timeView, ImageView rightArrow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameView = nameView;
    this.timeView = timeView;
    this.rightArrow = rightArrow;
  }
}
