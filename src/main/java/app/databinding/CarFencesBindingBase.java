/*
 * Holds an action bar and a RecyclerView in final fields set once by the constructor, and a
 * FenceListViewModel in the mutable viewModel field. Subclasses must implement setViewModel;
 * getViewModel returns the field as it is, null until it is assigned.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quavivio.app.all.widget.MyActionbar;
import com.obrefen.gpsapp.ui.actmap.CarFencesActivity;

public abstract class CarFencesBindingBase extends ViewDataBinding {

  public final MyActionbar actionbar;
  public final RecyclerView recyclerView;
  public CarFencesActivity.FenceListViewModel viewModel;

  public CarFencesBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      MyActionbar actionbar, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionbar = actionbar;
    this.recyclerView = recyclerView;
  }

  public abstract void setViewModel(CarFencesActivity.FenceListViewModel viewModel);

  public CarFencesActivity.FenceListViewModel getViewModel() {
    return viewModel;
  }
}
