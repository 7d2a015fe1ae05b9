/*
 * Attaches two commands from an AgreementCommands object as click handlers: the user-protocol
 * command on firstText and the privacy command on secondText. No fields are observed, so only
 * setTip and invalidateAll mark the binding dirty. executeBindings then reads both commands and
 * sets both handlers together.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obrefen.gpsapp.R;

import app.viewmodel.AgreementCommands;
import mvvm.binding.adapter.view.ViewBindings;
import mvvm.binding.command.BindingCommand;

public class TipBindingImpl extends TipBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // thirdText is found by id into slot 3 and gets no binding below.
    sViewsWithIds.put(R.id.tv_tip, 3);
  }
  // views
  @NonNull
  public final ConstraintLayout root;

  public TipBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  public TipBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local slots means nothing is observed, which is why onFieldChange returns false.
    // bindings[2] becomes firstText and bindings[1] becomes secondText.
    super(bindingComponent, root, 0
        , (TextView) bindings[2]
        , (TextView) bindings[1]
        , (TextView) bindings[3]
        );
    this.root = (ConstraintLayout) bindings[0];
    this.root.setTag(null);
    this.firstText.setTag(null);
    this.secondText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the full-rebind bit and lies inside mask 0x3.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // variable id 7: tip
    if (7 == variableId) {
      setTip((AgreementCommands) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setTip(@Nullable AgreementCommands Tip) {
    this.mTip = Tip;
    synchronized(this) {
      // 0x1 also lies in 0x3, so either bit re-reads both commands.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(7);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With no observed fields, no change can request a rebind through this path.
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    AgreementCommands tip = mTip;
    BindingCommand<kotlin.Unit> tipUserProtocolCommand = null;
    BindingCommand<kotlin.Unit> tipPrivacyCommand = null;

    if ((dirtyFlags & 0x3L) != 0) {



            // With a null tip, both commands stay null and are handed to onClickCommand as null.
            if (tip != null) {
                // read tip.userProtocolCommand
                tipUserProtocolCommand = tip.getUserProtocolCommand();
                // read tip.privacyCommand
                tipPrivacyCommand = tip.getPrivacyCommand();
            }
    }
    // batch finished
    if ((dirtyFlags & 0x3L) != 0) {
      // Both handlers are always re-set together, since the same 0x3 mask guards them.
      ViewBindings.onClickCommand(this.firstText, tipUserProtocolCommand);
      ViewBindings.onClickCommand(this.secondText, tipPrivacyCommand);
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): tip
      flag 1 (0x2L): full rebind
  flag mapping end*/
}
