/*
 * Declares the views of a control panel as final fields set once by the constructor: nine
 * ImageViews, six RelativeLayouts, one divider View and one TextView. Beside them sits a
 * MineViewModel reference whose setter subclasses must supply.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.viewmodel.MineViewModel;

public abstract class ControlPanelBindingBase extends ViewDataBinding {

  /**
   * Nothing in this class assigns it, so it stays null unless setViewModel or other code sets it.
   */
  public MineViewModel viewModel;
  public final ImageView firstIcon;
  public final RelativeLayout firstLayout;
  public final ImageView secondIcon;
  public final RelativeLayout secondLayout;
  public final View dividerView;
  public final ImageView thirdIcon;
  public final ImageView fourthIcon;
  public final ImageView fifthIcon;
  public final ImageView sixthIcon;
  public final ImageView seventhIcon;
  public final ImageView eighthIcon;
  public final RelativeLayout thirdLayout;
  public final RelativeLayout fourthLayout;
  public final RelativeLayout fifthLayout;
  public final ImageView ninthIcon;
  public final RelativeLayout sixthLayout;
  public final TextView labelText;

  /**
   * Arguments are positional, and several neighbours share a type, such as the run of ImageViews
   * from thirdIcon to eighthIcon or the three RelativeLayouts after it. A swapped pair still
   * compiles but wires the wrong view to the field.
   */
  public ControlPanelBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView firstIcon, RelativeLayout firstLayout, ImageView secondIcon,
      RelativeLayout secondLayout, View dividerView, ImageView thirdIcon, ImageView fourthIcon,
      ImageView fifthIcon, ImageView sixthIcon, ImageView seventhIcon, ImageView eighthIcon,
      RelativeLayout thirdLayout, RelativeLayout fourthLayout, RelativeLayout fifthLayout,
      ImageView ninthIcon, RelativeLayout sixthLayout, TextView labelText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstIcon = firstIcon;
    this.firstLayout = firstLayout;
    this.secondIcon = secondIcon;
    this.secondLayout = secondLayout;
    this.dividerView = dividerView;
    this.thirdIcon = thirdIcon;
    this.fourthIcon = fourthIcon;
    this.fifthIcon = fifthIcon;
    this.sixthIcon = sixthIcon;
    this.seventhIcon = seventhIcon;
    this.eighthIcon = eighthIcon;
    this.thirdLayout = thirdLayout;
    this.fourthLayout = fourthLayout;
    this.fifthLayout = fifthLayout;
    this.ninthIcon = ninthIcon;
    this.sixthLayout = sixthLayout;
    this.labelText = labelText;
  }

  public abstract void setViewModel(MineViewModel viewModel);
}
