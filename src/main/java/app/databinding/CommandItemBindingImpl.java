/*
 * Binds one command row: the command item's two observable strings fill two text views, and a tap
 * on the row goes to an item callback along with the bound command. The dirty bits are 1 for the
 * command object changed or replaced, 2 for its name field, 4 for its description field, 8 for a
 * new click callback, and 16 for full invalidation. The command observes slot 0, and its two
 * fields observe slots 1 and 2. executeBindings re-reads a field only when that field's own bit,
 * bit 1 or bit 16 is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.ui.listeners.ClickListener;
import app.viewmodel.ListViewModel;
import com.obrefen.gpsapp.R;
import com.obrefen.gpsapp.ui.actmap.CommandActivity;

public class CommandItemBindingImpl extends CommandBindingBase implements ClickListener.ClickCallback {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only the right arrow needs an id lookup (slot 3); the root and both texts are located
        // without it.
        sViewsWithIds.put(R.id.right_arrow, 3);
    }

    public long mDirtyFlags = -1L;

    public final RelativeLayout rootLayout;

    public final View.OnClickListener clickListener;

    public CommandItemBindingImpl(DataBindingComponent component, View root) {
        // Four slots: 0 root, 1 time view, 2 name view, 3 arrow.
        this(component, root, mapBindings(component, root, 4, sIncludes, sViewsWithIds));
    }

    public CommandItemBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        // Three observer slots: the command item, its name field and its description field.
        super(component, view, 3,
                (TextView) bindings[2],
                (TextView) bindings[1],
                (ImageView) bindings[3]
        );
        this.nameView.setTag((Object)null);
        this.timeView.setTag((Object)null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag((Object)null);
        this.setRootTag(view);
        // callback id 1: click on the whole row
        this.clickListener = new ClickListener(this, 1);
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
            // Bit 16 passes all the masks 23, 19, 21 and 16. The first pass therefore reads both
            // strings and attaches the row click listener.
            this.mDirtyFlags = 16L;
        }

        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int fieldId, Object observable, int type) {
        switch(fieldId) {

            case 0:
                // Slot 0 is the item, slot 1 the name field and slot 2 the description field,
                // matching the updateRegistration calls.
                return this.onChangeCommand((CommandActivity.CommandItem) observable, type);
            case 1:
                return this.onChangeTitle((ObservableField) observable, type);
            case 2:
                return this.onChangeSubtitle((ObservableField) observable, type);
        }
        return false;
    }

    @Override
    public final void onItemClicked(int itemId, View view) {
        // The clicked item id is ignored. The callback is read at click time and receives the
        // currently bound command, which may be null. Without a callback the tap does nothing.
        // Because of this lookup, bit 8 needs no view update, and no mask in executeBindings
        // includes it.
        CommandActivity.CommandItem command = this.handler;
        ListViewModel.ItemCallback clickHandler = this.status;
        boolean hasHandler = (clickHandler != null);
        if (hasHandler) {
            clickHandler.onItem(command);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 1 sets the command and id 2 the click callback; any other id returns false.
        if (1 == variableId) {
            this.setCommand((CommandActivity.CommandItem) variable);
        } else if (2 == variableId) {
            this.setClickHandler((ListViewModel.ItemCallback) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public final boolean onChangeCommand(CommandActivity.CommandItem command, int type) {
        // Only change type 0 is treated as a change of the whole item; other kinds return false.
        if (type == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    public final boolean onChangeSubtitle(ObservableField<String> observable, int type) {
        if (type == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 4L;
            }

            return true;
        } else {
            return false;
        }
    }

    public final boolean onChangeTitle(ObservableField<String> observable, int type) {
        if (type == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 2L;
            }

            return true;
        } else {
            return false;
        }
    }

    public void setCommand(CommandActivity.CommandItem command) {
        // Registering first moves the slot-0 observer to the new item. Bit 1 then forces both
        // fields to be re-read and re-registered, since the new item may hold different field
        // objects.
        this.updateRegistration(0, command);
        this.handler = command;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    public void setClickHandler(ListViewModel.ItemCallback callback) {
        // Only stores the callback; the listener attached under bit 16 reads this value on each
        // click.
        this.status = callback;
        synchronized(this) {
            this.mDirtyFlags |= 8L;
        }
        this.notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Reads and clears the flags together, so bits set while views update trigger a later
        // pass.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        CommandActivity.CommandItem command = this.handler;
        String subtitleString = null;
        String titleString = null;
        // 23 = 16 + 4 + 2 + 1, so both lookups are skipped when only bit 8 is set. For example, a
        // title change sets bit 2: 2 & 19 is nonzero and 2 & 21 is zero, so only the name field is
        // re-read.
        if ((23L & dirtyFlags) != 0L) {
            if ((dirtyFlags & 19L) != 0L) {
                ObservableField<String> observableField = command != null ? command.name : null;
                // Slot 1 follows the current item's name field. A null command or field
                // unregisters it and leaves the string null.
                this.updateRegistration(1, observableField);
                if (observableField != null) {
                    titleString = observableField.get();
                }
            }

            if ((dirtyFlags & 21L) != 0L) {
                ObservableField<String> observableField = command != null ? command.description : null;
                // Slot 2 follows the description field in the same way.
                this.updateRegistration(2, observableField);
                if (observableField != null) {
                    subtitleString = observableField.get();
                }
            }
        }

        if ((21L & dirtyFlags) != 0L) {
            // The description string (mask 21) goes to nameView and the name string (mask 19) to
            // timeView. Null strings are written as well, which empties the view.
            TextViewBindingAdapter.setText(this.nameView, subtitleString);
        }

        if ((19L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.timeView, titleString);
        }

        if ((dirtyFlags & 16L) != 0L) {
            // Attached only on full invalidation, and the same listener serves every later click.
            this.rootLayout.setOnClickListener(this.clickListener);
        }
    }
}
