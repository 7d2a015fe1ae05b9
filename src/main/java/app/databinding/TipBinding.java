/*
 * Abstract binding for a tip layout with three text views and an AgreementCommands variable in
 * mTip; TipBindingImpl supplies the binding logic.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.AgreementCommands;

public abstract class TipBinding extends ViewDataBinding {
  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  /**
   * Written by setTip in TipBindingImpl and read in executeBindings; this class has no getter for
   * it.
   */
  public AgreementCommands mTip;

  public TipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView firstText, TextView secondText, TextView thirdText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }
}
