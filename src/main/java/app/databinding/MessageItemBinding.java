/*
 * Binds one MessageItem to a row of three TextViews and a clickable RelativeLayout through the
 * Android data binding runtime. Setters and field-change callbacks only set bits in mDirtyFlags
 * and request a rebind. executeBindings later takes and clears those bits under the lock, reads
 * the message's observable fields, re-registers listeners on them, and writes only the views whose
 * bits were set. Changes to the four ObservableFields come back through onFieldChange, keyed by
 * the slot number passed to updateRegistration.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.obrefen.gpsapp.R;
import com.obrefen.gpsapp.ui.activity.MessageCenterActivity;

import mvvm.binding.adapter.view.ViewBindings;
import mvvm.binding.command.BindingCommand;
import app.viewmodel.ListViewModel;

public class MessageItemBinding extends MessageCenterBindingBase2 {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public final RelativeLayout rootLayout;

    // bits 0-3: observable fields of the message, bit 5: the message, bit 7: rebind everything
    public long mDirtyFlags = -1;

    public MessageItemBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects 4 tagged views, indices 0 to 3, which the other constructor casts;
        // rootLayout is index 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public MessageItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 passed to super is the number of observable slots, matching slots 0 to 3
        // registered in executeBindings.
        super(bindingComponent, root, 4, ((TextView) bindings[2]), ((TextView) bindings[1]), ((TextView) bindings[3]));
        // Tags are cleared so the views no longer carry the layout tags that mapBindings matched
        // on.
        this.titleText.setTag(null);
        this.rootLayout = ((RelativeLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.timeText.setTag(null);
        this.statusText.setTag(null);
        setRootTag(root);
        // Sets bit 0x80, so the first executeBindings writes every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, because 0x80 is inside every mask tested in
            // executeBindings and any other bit would add nothing.
            mDirtyFlags = 0x80L;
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
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for any id other than 5, 7 or 2, so the runtime can tell that the variable
        // is unknown. Only setMessage sets a dirty bit; the presenter and unread values are stored
        // without a rebind.
        boolean variableSet = true;
        if (5 == variableId) {
            setUnread((boolean) variable);
        } else if (7 == variableId) {
            setMessage((MessageCenterActivity.MessageItem) variable);
        } else if (2 == variableId) {
            setPresenter((ListViewModel.ItemCallback) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPresenter(ListViewModel.ItemCallback Presenter) {
        this.viewModel = Presenter;
    }

    public void setUnread(boolean Unread) {
        this.hasChanges = Unread;
    }

    public void setMessage(MessageCenterActivity.MessageItem Message) {
        // The message is stored before the bit is set, so the rebind that follows reads the new
        // message.
        this.listener = Message;
        synchronized (this) {
            // Bit 0x20 is in every mask tested in executeBindings, so a new message refreshes all
            // three texts, the color, the click command and every registration.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 senderName, 1 remark, 2 content,
        // 3 hasUnread. Each handler sets bit 1 << slot. Go by the slot, not the handler name; for
        // example slot 0 goes to onChangeTitle but serves senderName.
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeContent((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeSubtitle((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeEnabled((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }

    public final boolean onChangeEnabled(ObservableField<Boolean> Enabled, int fieldId) {
        // fieldId 0 is the whole-value change an ObservableField reports on set. Any other id
        // returns false and requests no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeSubtitle(ObservableField<String> Subtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeContent(ObservableField<String> Content, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeTitle(ObservableField<String> Title, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock. A change that arrives while the views are being
            // written then sets fresh bits and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MessageCenterActivity.MessageItem message = this.listener;
        String messageSenderNameGet = null;
        BindingCommand messageClickCommand = null;
        String messageRemarkGet = null;
        String messageContentGet = null;
        int messageHasUnreadStatusTextColor = 0;

        // 0xaf is every bit this method reads (0x80, 0x20 and slots 0x0f), and each inner test is
        // 0xa0 plus one slot bit. Example: only senderName changed gives 0x01. That matches 0xa1
        // but not 0xa2, 0xa4 or 0xa8, so only timeText is set.
        if ((dirtyFlags & 0xafL) != 0) {
            if ((dirtyFlags & 0xa1L) != 0) {
                ObservableField<String> messageSenderName = null;
                if (message != null) {
                    messageSenderName = message.senderName;
                }
                // When the message is null this registers null, which drops the listener on the
                // previous message's field. The slot number here is what onFieldChange later
                // receives.
                updateRegistration(0, messageSenderName);
                messageSenderNameGet = (messageSenderName != null) ? messageSenderName.get() : null;
            }
            // clickCommand is not observed, so it is re-read only when the message is replaced or
            // all bindings are invalidated.
            if ((dirtyFlags & 0xa0L) != 0 && message != null) {
                messageClickCommand = message.clickCommand;
            }
            if ((dirtyFlags & 0xa2L) != 0) {
                ObservableField<String> messageRemark = null;
                if (message != null) {
                    messageRemark = message.remark;
                }
                updateRegistration(1, messageRemark);
                messageRemarkGet = (messageRemark != null) ? messageRemark.get() : null;
            }
            if ((dirtyFlags & 0xa4L) != 0) {
                ObservableField<String> messageContent = null;
                if (message != null) {
                    messageContent = message.content;
                }
                updateRegistration(2, messageContent);
                messageContentGet = (messageContent != null) ? messageContent.get() : null;
            }
            long hasUnreadFlags = dirtyFlags & 0xa8L;
            if (hasUnreadFlags != 0) {
                ObservableField<Boolean> messageHasUnread = null;
                if (message != null) {
                    messageHasUnread = message.hasUnread;
                }
                updateRegistration(3, messageHasUnread);
                // safeUnbox turns a null Boolean into false, so a missing message or an unset
                // hasUnread counts as false.
                boolean messageHasUnreadBoolean = ViewDataBinding.safeUnbox((messageHasUnread != null) ? messageHasUnread.get() : null);
                if (hasUnreadFlags != 0) {
                    dirtyFlags |= messageHasUnreadBoolean ? 0x200L : 0x100L;
                }
                // true selects ccw_text_color_black_40 and false selects red, both resolved
                // against statusText.
                messageHasUnreadStatusTextColor = messageHasUnreadBoolean
                        ? getColorFromResource(statusText, R.color.ccw_text_color_black_40)
                        : getColorFromResource(statusText, R.color.red);
            }
        }
        if ((dirtyFlags & 0xa4L) != 0) {
            // titleText shows the message's content field.
            TextViewBindingAdapter.setText(this.titleText, messageContentGet);
        }
        if ((dirtyFlags & 0xa0L) != 0) {
            ViewBindings.onClickCommand(this.rootLayout, messageClickCommand);
        }
        if ((dirtyFlags & 0xa1L) != 0) {
            // timeText shows senderName, and statusText below shows remark.
            TextViewBindingAdapter.setText(this.timeText, messageSenderNameGet);
        }
        if ((dirtyFlags & 0xa2L) != 0) {
            TextViewBindingAdapter.setText(this.statusText, messageRemarkGet);
        }
        if ((dirtyFlags & 0xa8L) != 0) {
            // The color comes from the hasUnread branch above; on invalidateAll that branch always
            // runs, because 0xa8 includes 0x80.
            this.statusText.setTextColor(messageHasUnreadStatusTextColor);
        }
    }
}
