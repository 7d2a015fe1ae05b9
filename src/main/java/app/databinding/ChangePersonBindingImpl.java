/*
 * Binds a ChangePersonViewModel to a four-view layout. Two observable string fields fill two text
 * views, and two commands become click handlers on the root container and on firstText. setInfo,
 * or a watched ObservableField firing through onFieldChange, sets a bit in mDirtyFlags and asks
 * for a rebind. executeBindings takes and clears the bits under the lock, then updates only the
 * views whose masks overlap them. It also re-registers observers on whatever fields the current
 * view model returns.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.obrefen.gpsapp.ui.activity.ChangePersonActivity;

import mvvm.binding.adapter.view.ViewBindings;
import mvvm.binding.command.BindingCommand;

public class ChangePersonBindingImpl extends ChangePersonBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    // No included layouts and no id-only views, so mapBindings collects only the views tagged for
    // binding.
    sIncludes = null;
    sViewsWithIds = null;
  }
  // views
  @NonNull
  public final RelativeLayout container;
  @NonNull
  public final TextView mboundView2;

  public ChangePersonBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills 4 slots from the root, and the second constructor casts each index to its
    // view.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  public ChangePersonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 2 local observable slots: slot 0 for the second-text field and slot 1 for the value field,
    // matching onFieldChange. bindings[3] becomes firstText and bindings[1] becomes secondText.
    super(bindingComponent, root, 2
        , (TextView) bindings[3]
        , (TextView) bindings[1]
        );
    // Clears the tags that mapBindings used to locate these views.
    this.firstText.setTag(null);
    this.container = (RelativeLayout) bindings[0];
    this.container.setTag(null);
    this.mboundView2 = (TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.secondText.setTag(null);
    setRootTag(root);
    // Marks a full rebind, so the first executeBindings fills every view.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x8 is the full-rebind bit, and the masks 0xd, 0xc and 0xe all contain it, so all three
        // groups run.
        mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit counts as pending, including the initial all-ones value.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // variable id 1: info
    if (1 == variableId) {
      setInfo((ChangePersonActivity.ChangePersonViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateRegistration; ids other than 0 and 1 are ignored.
    switch (localFieldId) {
      case 0 :
        return onChangeSecondTextField((ObservableField) object, fieldId);
      case 1 :
        return onChangeValueField((ObservableField) object, fieldId);
    }
    return false;
  }
  public final boolean onChangeValueField(ObservableField<String> ValueField, int fieldId) {
    // field id 0: any property of the observed object changed
    if (fieldId == 0) {
      synchronized(this) {
        // Bit 0x2 alone falls only in mask 0xe, so just the value text is re-read. Returning true
        // makes the base class request a rebind.
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeSecondTextField(ObservableField<String> SecondTextField, int fieldId) {
    // Same pattern for slot 0: bit 0x1 falls only in mask 0xd. Any other fieldId returns false.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  public void setInfo(@Nullable ChangePersonActivity.ChangePersonViewModel Info) {
    this.mInfo = Info;
    synchronized(this) {
      // 0x4 is in all three masks, so a new view model refreshes both commands and both texts.
      mDirtyFlags |= 0x4L;
    }
    // Notifies listeners under variable id 1 before scheduling the rebind.
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Flags are copied and reset under the lock, so a change that arrives during the update sets
    // fresh bits for the next pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String infoSecondTextFieldGet = null;
    ObservableField<String> infoSecondTextField = null;
    ChangePersonActivity.ChangePersonViewModel info = mInfo;
    BindingCommand<kotlin.Unit> infoContainerCommand = null;
    BindingCommand<kotlin.Unit> infoFirstTextCommand = null;
    ObservableField<String> infoValueField = null;
    String infoValueFieldGet = null;

    // 0xf covers every bit; if none is set, nothing is read or written.
    if ((dirtyFlags & 0xfL) != 0) {


        // Example: 0xd is slot 0 (0x1), info (0x4) and full (0x8). A change in the value field
        // alone gives 0x2, and 0x2 & 0xd is zero, so this block is skipped.
        if ((dirtyFlags & 0xdL) != 0) {
            if (info != null) {
                // read info.secondTextField
                infoSecondTextField = info.getImei();
            }
            // Called even when the field is null, so an observer on a previous field is dropped
            // when info is gone or replaced.
            updateRegistration(0, infoSecondTextField);


            if (infoSecondTextField != null) {
                // read info.secondTextField.get()
                infoSecondTextFieldGet = infoSecondTextField.get();
            }
        }
        // 0xc holds no field bits, so the commands are re-read only when info itself changes or on
        // a full rebind.
        if ((dirtyFlags & 0xcL) != 0) {
            if (info != null) {
                // read info.containerCommand
                infoContainerCommand = info.getTrackCommand();
                // read info.firstTextCommand
                infoFirstTextCommand = info.getNoOpCommand();
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            if (info != null) {
                // read info.valueField
                infoValueField = info.getPlateNo();
            }
            // Registers slot 1, so a later change on this field reaches onChangeValueField.
            updateRegistration(1, infoValueField);


            if (infoValueField != null) {
                // read info.valueField.get()
                infoValueFieldGet = infoValueField.get();
            }
        }
    }
    // batch finished
    if ((dirtyFlags & 0xcL) != 0) {
      // With a null info, both commands stay null and are passed as null.
      ViewBindings.onClickCommand(this.firstText, infoFirstTextCommand);
      ViewBindings.onClickCommand(this.container, infoContainerCommand);
    }
    if ((dirtyFlags & 0xeL) != 0) {
      // mboundView2 shows the value field; the text is null when info or the field is null.
      TextViewBindingAdapter.setText(this.mboundView2, infoValueFieldGet);
    }
    if ((dirtyFlags & 0xdL) != 0) {
      TextViewBindingAdapter.setText(this.secondText, infoSecondTextFieldGet);
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): info.secondTextField
      flag 1 (0x2L): info.valueField
      flag 2 (0x4L): info
      flag 3 (0x8L): full rebind
  flag mapping end*/
}
