/*
 * Two-way binds the nickname input to NicknameViewModel.nickname. Model or field changes set dirty
 * bits and request a rebind, and executeBindings writes the field's value into the input. On a
 * full rebind it also attaches mCallback as a text watcher, which copies each edit back into the
 * field. Slot 0 is registered again on each pass, so the input follows whichever model is current.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.obrefen.gpsapp.R;
import com.obrefen.gpsapp.ui.activity.ModifyNicknameActivity;

public class ModifyNicknameBinding extends BaseModifyNicknameBinding {
   public static final IncludedLayouts INCLUDES = null;
   /**
    * Maps the header and save button ids to slots 2 and 3 of the four-slot array. The constructor
    * reads slot 0 as the root and slot 1 as the nickname input.
    */
   public static final SparseIntArray VIEWS_WITH_IDS;
   public final LinearLayout rootLayout;
   // Dirty bits: 0x1 nickname, 0x2 model, 0x4 full rebind
   public long mDirtyFlags;
   // Writes text typed into the nickname input back to the model
   public InverseBindingListener mCallback;

   static {
      VIEWS_WITH_IDS = new SparseIntArray();
      VIEWS_WITH_IDS.put(R.id.appbar_layout, 2);
      VIEWS_WITH_IDS.put(R.id.saveBtn, 3);
   }

   public ModifyNicknameBinding(DataBindingComponent bindingComponent, View root) {
      this(bindingComponent, root, mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS));
   }

   public ModifyNicknameBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // 1 is the number of observable slots, since only the nickname field is watched.
      super(bindingComponent, root, 1, (View)bindings[2], (EditText)bindings[1], (AppCompatButton)bindings[3]);
      this.mCallback = new InverseBindingListener() {
         @Override
         public void onChange() {
            String nicknameNicknameJavaLangString = TextViewBindingAdapter.getTextString(ModifyNicknameBinding.this.nicknameInput);
            ModifyNicknameActivity.NicknameViewModel currentModel = ModifyNicknameBinding.this.model;
            // If no model or no nickname field is set, the typed text is dropped rather than
            // stored.
            boolean modelJavaLangObjectNull = currentModel != null;
            if (modelJavaLangObjectNull) {
               ObservableField<String> nicknameField = currentModel.nickname;
               boolean nicknameJavaLangObjectNull = nicknameField != null;
               if (nicknameJavaLangObjectNull) {
                  // Setting the field notifies slot 0, so onChangeNickname sets 0x1 and a rebind
                  // writes the same text back. TextViewBindingAdapter.setText skips text that has
                  // not changed, which keeps this from looping.
                  nicknameField.set(nicknameNicknameJavaLangString);
               }
            }

         }
      };
      // invalidateAll below replaces -1 at once with 0x4, the full-rebind bit.
      this.mDirtyFlags = -1L;
      this.rootLayout = (LinearLayout)bindings[0];
      this.rootLayout.setTag((Object)null);
      this.nicknameInput.setTag((Object)null);
      this.setRootTag(root);
      this.invalidateAll();
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized (this) {
         return this.mDirtyFlags != 0L;
      }
   }

   @Override
   public void invalidateAll() {
      synchronized (this) {
         this.mDirtyFlags = 4L;
      }

      this.requestRebind();
   }

   @Override
   public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      switch (localFieldId) {
         case 0:
            return this.onChangeNickname((ObservableField)object, fieldId);
         default:
            return false;
      }
   }

   @Override
   public boolean setVariable(int variableId, Object variable) {
      boolean variableSet = true;
      // Only id 7 is accepted, and it goes through setModel.
      if (7 == variableId) {
         this.setModel((ModifyNicknameActivity.NicknameViewModel)variable);
      } else {
         variableSet = false;
      }

      return variableSet;
   }

   @Override
   public void setModel(ModifyNicknameActivity.NicknameViewModel Model) {
      this.model = Model;
      synchronized (this) {
         // Bit 0x2 makes the next pass read the new model's field and register slot 0 to it.
         this.mDirtyFlags |= 2L;
      }

      this.notifyPropertyChanged(7);
      super.requestRebind();
   }

   public final boolean onChangeNickname(ObservableField<String> observable, int fieldId) {
      if (fieldId != 0) {
         return false;
      } else {
         synchronized (this) {
            this.mDirtyFlags |= 1L;
            return true;
         }
      }
   }

   @Override
   public void executeBindings() {
      String modelNickname = null;
      long dirtyFlags = 0L;
      synchronized (this) {
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }

      ModifyNicknameActivity.NicknameViewModel modelNickname1 = this.model;
      // 7 covers all three bits, so any pending change re-reads the field. With a null model or
      // field, the input gets null text and slot 0 is unregistered.
      if ((7L & dirtyFlags) != 0L) {
         ObservableField<String> nicknameField = modelNickname1 != null ? modelNickname1.nickname : null;
         this.updateRegistration(0, nicknameField);
         if (nicknameField != null) {
            modelNickname = nicknameField.get();
         }
      }

      if ((7L & dirtyFlags) != 0L) {
         TextViewBindingAdapter.setText(this.nicknameInput, modelNickname);
      }

      // mCallback never changes, so the watcher is attached only on a full rebind.
      if ((4L & dirtyFlags) != 0L) {
         TextViewBindingAdapter.setTextWatcher(this.nicknameInput, null, null, null, this.mCallback);
      }

   }
}
