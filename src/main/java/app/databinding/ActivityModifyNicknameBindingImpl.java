/*
 * Binds the nickname-editing screen both ways. executeBindings pushes the view model's observable
 * nickname string into the EditText, and nicknameWatcher pushes user edits back into the same
 * ObservableField. Setters and change callbacks only record bits in mDirtyFlags and request a
 * rebind: 1 means the observed string changed, 2 means a new view model was set, and 4 means full
 * invalidation. executeBindings later reads and clears the bits under the lock and applies only
 * the work they cover. The text watcher is installed only on full invalidation, which the
 * constructor triggers.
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
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.obrefen.gpsapp.R;
import com.obrefen.gpsapp.ui.activity.ModifyMyNicknameActivity;

public class ActivityModifyNicknameBindingImpl extends ActivityModifyNicknameBinding {

    public static final IncludedLayouts sIncludes = null;

    /**
     * Maps the app bar and save button ids to binding slots 2 and 3. The root and the input, in
     * slots 0 and 1, are located by mapBindings without this table.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public long mDirtyFlags = -1L;

    public final LinearLayout rootLayout;

    public ActivityModifyNicknameBindingImpl(DataBindingComponent component, View root) {
        // mapBindings fills an array of four views. The next constructor relies on its slot order:
        // 0 root, 1 input, 2 app bar, 3 save button.
        this(component, root, mapBindings(component, root, 4, sIncludes, sViewsWithIds));
    }

    public ActivityModifyNicknameBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        // A localFieldCount of 1 reserves the single observer slot, which is used for the view
        // model's nickname ObservableField.
        super(component, view, 1,
                (View) bindings[2],
                (EditText) bindings[1],
                (AppCompatButton) bindings[3]
        );

        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tags that mapBindings used to locate the root and the input.
        this.rootLayout.setTag((Object)null);
        this.nicknameInput.setTag((Object)null);
        this.setRootTag(view);

        // Sets the dirty bits to 4, so the first executeBindings both fills the text and installs
        // the watcher.
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning instead of OR-ing drops other pending bits. That is harmless, because bit
            // 4 alone passes both masks in executeBindings (7 and 4).
            this.mDirtyFlags = 4L;
        }

        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int fieldId, Object observable, int type) {
        switch(fieldId) {
            // Slot 0 is the only observed field, and executeBindings registers it through
            // updateRegistration(0, ...).
            case 0:
                return this.onChangeNickname((ObservableField<String>) observable, type);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 7 is accepted; any other id returns false to report that nothing was
        // bound.
        if (7 == variableId) {
            this.setNickname((ModifyMyNicknameActivity.ModifyMyNicknameViewModel) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public void setNickname(ModifyMyNicknameActivity.ModifyMyNicknameViewModel nickname) {
        this.nickname = nickname;
        synchronized(this) {
            // Bit 2 passes mask 7, so the next pass re-reads viewModel.nickname and re-registers
            // it. It fails mask 4, so the text watcher is not reattached.
            this.mDirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(7);
        super.requestRebind();
    }

    public final boolean onChangeNickname(ObservableField<String> nickname, int type) {
        // Only change type 0 marks the text dirty; other types are reported as unhandled.
        if (type == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The flags are snapshotted and cleared under the lock. Changes arriving while the
            // views update therefore set fresh bits and get a later pass of their own.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        ObservableField<String> nickname = null;
        String nicknameString = null;

        ModifyMyNicknameActivity.ModifyMyNicknameViewModel viewModel = this.nickname;

        if ((dirtyFlags & 7L) != 0L) {
            if (viewModel != null) {
                nickname = viewModel.nickname;
            }
            // Moves the slot-0 observer onto the current ObservableField, or drops it when the
            // model or its field is null.
            this.updateRegistration(0, nickname);


            if (nickname != null) {
                nicknameString = nickname.get();
            }
        }

        if ((dirtyFlags & 7L) != 0L) {
            // A null string from a missing model or field is still written, so the input is
            // emptied instead of keeping stale text.
            TextViewBindingAdapter.setText(this.nicknameInput, nicknameString);
        }

        if ((dirtyFlags & 4L) != 0L) {
            // Attached only when bit 4 is set, which means on the constructor's first pass and
            // after each invalidateAll.
            TextViewBindingAdapter.setTextWatcher(this.nicknameInput, null, null, null, this.nicknameWatcher);
        }
    }

    // two-way binding: copies the edited text back into the view model
    public InverseBindingListener nicknameWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Writing the edited text into the field fires onChangeNickname, which schedules a
            // pass that sets the same text on the input again. If the model or its field is null,
            // the edit is dropped.
            String modifyNicknameString = TextViewBindingAdapter.getTextString(nicknameInput);

            ModifyMyNicknameActivity.ModifyMyNicknameViewModel viewModel = nickname;
            if(viewModel != null){
                ObservableField<String> nicknameVar = viewModel.nickname;
                if(nicknameVar != null){
                    nicknameVar.set(modifyNicknameString);
                }
            }
        }
    };

    static {
        sViewsWithIds.put(R.id.appbar_layout, 2);
        sViewsWithIds.put(R.id.saveBtn, 3);
    }
}
