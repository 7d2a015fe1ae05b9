/*
 * Holds the check box and two text views of one car device row, plus the presenter and device
 * variables that a subclass binds. The views are fixed in the constructor; the two variables are
 * plain public fields with no setters declared here.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.ListViewModel;
import com.obrefen.gpsapp.ui.actmap.CarDevicesActivity;

public abstract class CarDeviceItemBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox mCheckBox;

  @NonNull
  public final TextView mPlateText;

  @NonNull
  public final TextView mStatusText;

  public ListViewModel.ResultCallback mPresenter;

  public CarDevicesActivity.CarDeviceItem mDevice;

  /**
   * _localFieldCount sizes the base binding's table of observable registrations; the subclass
   * passes 3.
   */
  public CarDeviceItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkBox, TextView plateText, TextView statusText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mCheckBox = checkBox;
    this.mPlateText = plateText;
    this.mStatusText = statusText;
  }
}
