/*
 * Holds the views of the add-GPS form (a submit button, four text views, the action bar and a type
 * spinner) plus the AddGpsViewModel variable. Subclasses map the layout, pass the views in and
 * implement setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

import com.quavivio.app.all.widget.MyActionbar;
import com.obrefen.gpsapp.ui.activity.AddGpsActivity.AddGpsViewModel;

public abstract class AddGpsBaseBinding extends ViewDataBinding {

    public final AppCompatButton submitButton;
    public final TextView nameText;
    public final TextView plateText;
    public final TextView deviceText;
    public final TextView statusText;
    public final MyActionbar actionBar;
    public final Spinner typeSpinner;
    public AddGpsViewModel viewModel;

    public AddGpsBaseBinding(Object bindingComponent, View root, int localFieldCount, AppCompatButton submitButton, TextView nameText, TextView plateText, TextView deviceText, TextView statusText, MyActionbar actionBar, Spinner typeSpinner) {
        // localFieldCount tells the base binding how many observable slots the subclass will
        // register.
        super(bindingComponent, root, localFieldCount);
        this.submitButton = submitButton;
        this.nameText = nameText;
        this.plateText = plateText;
        this.deviceText = deviceText;
        this.statusText = statusText;
        this.actionBar = actionBar;
        this.typeSpinner = typeSpinner;
    }

  /**
   * Implementations assign viewModel; getViewModel only returns that field, so it is null until a
   * model is set.
   */
  public abstract void setViewModel( AddGpsViewModel viewModel);

   public AddGpsViewModel getViewModel() {
        return this.viewModel;
    }
}
