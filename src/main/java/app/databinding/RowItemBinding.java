/*
 * Binds one row of a GPS bind list to a GpsBindItemViewModel. The title field fills rightText, the
 * subtitle fills leftText, and a click or long-click on the row runs the model's detail or status
 * command. Both text fields are observables in local slots 0 and 1, so a change to either reruns
 * only its own part of executeBindings, while a new handler or an invalidate reruns everything.
 * Taps on valueText go through a ClickListener built with this binding as its callback, and
 * onItemClicked forwards them to handler.onClickBind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.device.expire.GpsBindFragment.GpsBindItemViewModel;
import app.viewmodel.ListViewModel.ItemCallback;
import app.ui.listeners.ClickListener;

import mvvm.binding.adapter.view.ViewBindings;
import mvvm.binding.command.BindingCommand;
import mvvm.binding.command.ResponseCommand;

import com.obrefen.gpsapp.R;

public class RowItemBinding extends StatusItemBinding implements ClickListener.ClickCallback {

    public static final IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only image and rightArrow are found by id, in slots 4 and 5. Slots 1 to 3 are tagged
        // text views and slot 0 is the root, for 6 slots in all.
        sViewsWithIds.put(R.id.image, 4);
        sViewsWithIds.put(R.id.rightArrow, 5);
    }
    // views
    public final android.widget.RelativeLayout rootLayout;
    public final android.widget.TextView valueText;
    // listeners
    public final android.view.View.OnClickListener clickListener;
    /**
     * Bits: 0x1 title changed, 0x2 subtitle changed, 0x8 handler replaced, 0x20 full invalidate.
     * The initial -1 marks everything pending until invalidateAll runs.
     */
    public long mDirtyFlags = -1L;

    public RowItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public RowItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.valueText = (android.widget.TextView) bindings[3];
        this.valueText.setTag(null);
        this.leftText.setTag(null);
        this.rightText.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new ClickListener(this, 1);
        // This runs after clickListener is created. The listener is attached to valueText only
        // when executeBindings sees the 0x20 bit that this call sets.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable 5 is unboxed from Boolean on its way to setChecked, so a null value throws a
        // NullPointerException.
        if (5 == variableId) {
            setChecked((Boolean) variable);
        }
        else if (7 == variableId) {
            setItemHandler((GpsBindItemViewModel) variable);
        }
        else if (2 == variableId) {
            setItemListener((ItemCallback) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the listener into presenter without touching the dirty flags, so this call does not
     * schedule a rebind by itself.
     */
    public void setItemListener(ItemCallback itemListener) {
        this.presenter = itemListener;
    }

    /**
     * Stores the value into ready, again without setting any dirty bit.
     */
    public void setChecked(boolean checked) {
        this.ready = checked;
    }

    public void setItemHandler(GpsBindItemViewModel handler) {
        // Bit 0x8 is in every mask except 0x20, so a new handler re-reads both text fields,
        // re-registers both observables and reattaches both row commands.
        this.handler = handler;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 holds handler.title, as registered by updateRegistration(0, ...), and
                // slot 1 holds handler.subtitle.
                return onChangeTitle((ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeSubtitle((ObservableField<java.lang.CharSequence>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeTitle(ObservableField<java.lang.String> ObservableField, int fieldId) {
        // Field id 0 means any change. For example, a title change sets 0x1, and 0x1 & 0x29 is
        // nonzero while 0x1 & 0x2a is zero, so only rightText is refreshed.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeSubtitle(ObservableField<java.lang.CharSequence> ObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        ResponseCommand handlerStatusCommand = null;
        BindingCommand handlerShowDetailCommand = null;
        java.lang.String handlerTitleGet = null;
        java.lang.CharSequence handlerSubtitleGet = null;
        ObservableField<java.lang.String> handlerTitle = null;
        ObservableField<java.lang.CharSequence> handlerSubtitle = null;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // handler
        GpsBindItemViewModel handler = this.handler;
        // 0x29 combines the title bit, the handler bit and the invalidate bit.
        if ((dirtyFlags & 0x29L) != 0) {

                if (handler != null) {
                    // read handler.title
                    handlerTitle = handler.title;
                }

            // Passing null here unregisters the previous title field, so a replaced handler stops
            // triggering rebinds.
            updateRegistration(0, handlerTitle);

            if (handlerTitle != null) {
                // read handler.title.get()
                handlerTitleGet = handlerTitle.get();
            }
        }
        if ((dirtyFlags & 0x2aL) != 0) {

                if (handler != null) {
                    // read handler.subtitle
                    handlerSubtitle = handler.subtitle;
                }

            updateRegistration(1, handlerSubtitle);

            if (handlerSubtitle != null) {
                // read handler.subtitle.get()
                handlerSubtitleGet = handlerSubtitle.get();
            }
        }
        // The commands are plain fields rather than observables, so only a new handler or a full
        // invalidate (0x28) reloads them.
        if ((dirtyFlags & 0x28L) != 0) {

                if (handler != null) {
                    // read handler.statusCommand
                    handlerStatusCommand = handler.statusCommand;
                    // read handler.showDetailCommand
                    handlerShowDetailCommand = handler.showDetailCommand;
                }
        }
        if ((dirtyFlags & 0x2aL) != 0) {

            TextViewBindingAdapter.setText(this.leftText, handlerSubtitleGet);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            TextViewBindingAdapter.setText(this.rightText, handlerTitleGet);
        }
        // Runs only on a full invalidate; the same listener object is reused for every pass.
        if ((dirtyFlags & 0x20L) != 0) {

            this.valueText.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x28L) != 0) {

            // With a null handler, both commands passed here are null.
            ViewBindings.onClickCommand(this.rootLayout, handlerShowDetailCommand);
            ViewBindings.onLongClickCommand(this.rootLayout, handlerStatusCommand);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onItemClicked(int position, View view) {
        // handler != null
        boolean handlerJavaLangObjectNull = false;
        // handler
        GpsBindItemViewModel handler = this.handler;

        // onItemClicked ignores position and view. With no handler set, a tap on valueText does
        // nothing.
        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {

            handler.onClickBind();
        }
    }
}
