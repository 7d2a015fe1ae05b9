/*
 * Binds a chat-style row to a ProfileState: an avatar image, a hint text and an editable message
 * field. setViewModel and changes to the observable title and avatar each set a bit in mDirtyFlags
 * and request a rebind. executeBindings later takes and clears those bits and refreshes only the
 * views whose bits are set. The title binds both ways: executeBindings pushes it into
 * messageInput, and inputListener writes edits back into the same ObservableField.
 */
package app.databinding;

import android.graphics.Bitmap;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.obrefen.gpsapp.ui.wight.MsgEditText;
import app.viewmodel.ProfileState;

public class ChatMessageBinding extends ImageItemBaseBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    public final TextView hintText;
    @NonNull
    public final MsgEditText messageInput;
    @NonNull
    public final LinearLayout rootLayout;

    // writes the edited text back into presenter.title
    public InverseBindingListener inputListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(getMessageInput(ChatMessageBinding.this));
            ProfileState presenter = ChatMessageBinding.this.presenter;
            if (presenter != null) {
                ObservableField<String> presenterTitle = presenter.getTitle();
                if (presenterTitle != null) {
                    presenterTitle.set(text);
                }
            }
        }
    };

    /**
     * Bits mean: 0x1 title value set, 0x2 avatar value set, 0x4 presenter replaced, 0x8 full
     * rebind. The all-ones start value is narrowed to 0x8 by invalidateAll in the constructor.
     */
    public long mDirtyFlags = -1L;

    public ChatMessageBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Four tagged views land in the array: index 0 rootLayout, 1 the image, 2 messageInput, 3
        // hintText.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public ChatMessageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves two observer slots for updateRegistration, slot 0 for the title field and
        // slot 1 for the avatar field.
        super(bindingComponent, root, 2
                , (ImageView) bindings[1]
        );
        this.imageView.setTag(null);
        this.hintText = (TextView) bindings[3];
        this.hintText.setTag(null);
        this.messageInput = (MsgEditText) bindings[2];
        this.messageInput.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static MsgEditText getMessageInput(ChatMessageBinding binding) {
        return binding.messageInput;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeText((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeAvatar((ObservableField<Bitmap>) object, fieldId);
        }
        return false;
    }

    public final boolean onChangeAvatar(ObservableField<Bitmap> avatar, int fieldId) {
        // fieldId 0 is what an ObservableField reports when its value is set; other ids change
        // nothing.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeText(ObservableField<String> text, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (7 == variableId) {
            setViewModel((ProfileState) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable ProfileState viewModel) {
        // Replacing the presenter sets 0x4, which lies inside every mask in executeBindings. The
        // next pass therefore re-reads the title, the avatar and both click commands from the new
        // presenter.
        this.presenter = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Copying and then zeroing under the lock keeps a change that arrives mid-pass: it sets
        // its bit again and is handled on the following pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        ProfileState presenter = this.presenter;
        String presenterTitleGet = null;
        mvvm.binding.command.BindingCommand<kotlin.Unit> presenterAvatarClick = null;
        mvvm.binding.command.BindingCommand<kotlin.Unit> presenterTitleClick = null;
        Bitmap presenterAvatarGet = null;

        // Each mask pairs a value bit with 0x4 and 0x8: 0xd for the title, 0xc for the click
        // commands, 0xe for the avatar. Example: only the avatar changed, so flags are 0x2. The
        // 0xd and 0xc tests miss, and only the bitmap is read and set.
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xdL) != 0) {
                ObservableField<String> presenterTitle = null;
                if (presenter != null) {
                    presenterTitle = presenter.getTitle();
                }
                // Registering a null field drops the observer in slot 0, so with a null presenter
                // the old title no longer marks bits.
                updateRegistration(0, presenterTitle);
                if (presenterTitle != null) {
                    presenterTitleGet = presenterTitle.get();
                }
            }
            if ((dirtyFlags & 0xcL) != 0 && presenter != null) {
                presenterAvatarClick = presenter.getAvatarClick();
                presenterTitleClick = presenter.getTitleClick();
            }
            if ((dirtyFlags & 0xeL) != 0) {
                ObservableField<Bitmap> presenterAvatar = null;
                if (presenter != null) {
                    presenterAvatar = presenter.getAvatar();
                }
                updateRegistration(1, presenterAvatar);
                if (presenterAvatar != null) {
                    presenterAvatarGet = presenterAvatar.get();
                }
            }
        }

        if ((dirtyFlags & 0xcL) != 0) {
            mvvm.binding.adapter.view.ViewBindings.onClickCommand(this.imageView, presenterAvatarClick);
            mvvm.binding.adapter.view.ViewBindings.onClickCommand(this.hintText, presenterTitleClick);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            mvvm.binding.adapter.image.ImageBindings.setImageBitmap(this.imageView, presenterAvatarGet);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.messageInput, presenterTitleGet);
        }
        // The watcher is attached only on a full rebind, because it reads the presenter at edit
        // time and needs no refresh when the presenter changes.
        if ((dirtyFlags & 0x8L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.messageInput, (TextViewBindingAdapter.BeforeTextChanged) null
                    , (TextViewBindingAdapter.OnTextChanged) null
                    , (TextViewBindingAdapter.AfterTextChanged) null
                    , inputListener);
        }
    }
}
