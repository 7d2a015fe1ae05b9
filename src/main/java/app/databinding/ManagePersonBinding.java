/*
 * Abstract binding for a screen with an app-bar view, a button, a divider and a RecyclerView. The
 * bound DeviceListViewModel is kept in mPerson. setPerson is abstract; ManagePersonBindingImpl
 * implements it along with the binding logic.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obrefen.gpsapp.ui.activity.ManagePersonActivity;

public abstract class ManagePersonBinding extends ViewDataBinding {
  @NonNull
  public final View appbarLayout;

  @NonNull
  public final AppCompatButton button;

  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * getPerson returns this field directly; it is null until it is set.
   */
  public ManagePersonActivity.DeviceListViewModel mPerson;

  public ManagePersonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View appbarLayout, AppCompatButton button, View divider, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbarLayout = appbarLayout;
    this.button = button;
    this.divider = divider;
    this.recyclerView = recyclerView;
  }

  /**
   * getPerson reads mPerson, so the implementation must store the argument there for the getter to
   * return it.
   */
  public abstract void setPerson(@Nullable ManagePersonActivity.DeviceListViewModel person);

  @Nullable
  public ManagePersonActivity.DeviceListViewModel getPerson() {
    return mPerson;
  }
}
