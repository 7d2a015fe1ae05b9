package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.viewmodel.MineViewModel;

/**
 * The drawer menu (left_drawer_content), included in activity_my. viewModel is null until the
 * subclass's setViewModel assigns it.
 */
public abstract class MapControlBindingBase extends ViewDataBinding {

  public MineViewModel viewModel;
  public final ImageView addDeviceImage;
  public final RelativeLayout backLayout;
  public final ImageView zoomInIcon;
  public final RelativeLayout zoomInLayout;
  public final View divider;
  public final ImageView imageIllegal;
  public final ImageView imageViewCardRecharge;
  public final ImageView imageViewLine4;
  public final ImageView imageViewLine5;
  public final ImageView imageViewRecharge;
  public final ImageView imageViewSetting;
  public final RelativeLayout zoomOutLayout;
  public final RelativeLayout toolLayout;
  public final RelativeLayout searchLayout;
  public final ImageView proTip;
  public final RelativeLayout bottomLayout;
  public final TextView titleView;

  public MapControlBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView addDeviceImage, RelativeLayout backLayout, ImageView zoomInIcon,
      RelativeLayout zoomInLayout, View divider, ImageView imageIllegal,
      ImageView imageViewCardRecharge, ImageView imageViewLine4, ImageView imageViewLine5,
      ImageView imageViewRecharge, ImageView imageViewSetting, RelativeLayout zoomOutLayout,
      RelativeLayout toolLayout, RelativeLayout searchLayout, ImageView proTip,
      RelativeLayout bottomLayout, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addDeviceImage = addDeviceImage;
    this.backLayout = backLayout;
    this.zoomInIcon = zoomInIcon;
    this.zoomInLayout = zoomInLayout;
    this.divider = divider;
    this.imageIllegal = imageIllegal;
    this.imageViewCardRecharge = imageViewCardRecharge;
    this.imageViewLine4 = imageViewLine4;
    this.imageViewLine5 = imageViewLine5;
    this.imageViewRecharge = imageViewRecharge;
    this.imageViewSetting = imageViewSetting;
    this.zoomOutLayout = zoomOutLayout;
    this.toolLayout = toolLayout;
    this.searchLayout = searchLayout;
    this.proTip = proTip;
    this.bottomLayout = bottomLayout;
    this.titleView = titleView;
  }

  public abstract void setViewModel(MineViewModel viewModel);
}
