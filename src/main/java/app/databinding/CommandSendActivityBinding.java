/*
 * Binds the command-send screen to a SendViewModel handler: its status and message observable
 * strings fill the two labels, and a click on the send image calls the handler's send(). Setting
 * the handler, an observable change or invalidateAll ORs a bit into mDirtyFlags and requests a
 * rebind. executeBindings then snapshots the bits, re-reads only the values whose masks are hit,
 * re-registers the two observables in slots 0 and 1, and updates the views; the click listener is
 * attached only on the full-refresh pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.obrefen.gpsapp.R;
import com.obrefen.gpsapp.ui.actmap.CommandSendActivity;
import app.ui.listeners.ClickListener;

public class CommandSendActivityBinding extends CommandSendBaseBinding implements ClickListener.ClickCallback {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.actionBar, 4);
        sViewsWithIds.put(R.id.content, 5);
    }
    // views
    public final RelativeLayout mboundView0;
    // listeners
    public final View.OnClickListener mCallback3;
    /**
     * Bit 0x1 marks a status change, 0x2 a message change, 0x4 a new handler and 0x8 a full
     * refresh; the initial -1 lasts only until the constructor calls invalidateAll.
     */
    public long mDirtyFlags = -1L;


    public CommandSendActivityBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public CommandSendActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            ,(com.quavivio.app.all.widget.MyActionbar) bindings[4]
            ,(android.widget.LinearLayout) bindings[5]
            ,(android.widget.TextView) bindings[1]
            ,(android.widget.TextView) bindings[2]
            ,(android.widget.ImageView) bindings[3]
        );
        this.firstLabel.setTag(null);
        this.secondLabel.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.sendBtn.setTag(null);
        setRootTag(root);
        this.mCallback3 = new ClickListener(this, 1);
        invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only the full-refresh bit is set, and every mask in executeBindings includes it, so
            // the next pass reads both strings and attaches the click listener.
            mDirtyFlags = 8L;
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
    public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // Routes an observable change by registration slot: slot 0 is the status field (bit 0x1),
        // slot 1 the message field (bit 0x2); any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeTri1((ObservableField<String>) variable, fieldId);
            case 1 :
                return onChangeTri2((ObservableField<String>) variable, fieldId);
        }
        return false;
    }

    @Override
    public final void onItemClicked(int position, View clickedView) {
        // Reads the handler once into a local so the null check and the call see the same object
        // even if setHandler runs meanwhile; with no handler the click does nothing.
        CommandSendActivity.SendViewModel handler = this.handler;
        boolean handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {
            handler.send();
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable id 7 is the handler, the same id setHandler passes to notifyPropertyChanged;
        // any other id is rejected with false.
        if (7 == variableId) {
                setHandler((CommandSendActivity.SendViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler (CommandSendActivity.SendViewModel Handler) {
        this.handler = Handler;
        synchronized(this) {
            // Bit 0x4 hits both label masks (0xd and 0xe), so both observables are re-read and
            // re-registered from the new handler.
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    public final boolean onChangeTri2(ObservableField<String> HandlerMessage, int fieldId) {
        // ObservableField reports set() with field id 0; only that marks bit 0x2 and returns true,
        // which makes the framework request a rebind.
        if (fieldId == 0) {
                    synchronized (this) {
                            mDirtyFlags |= 2L;
                    }
            return true;
        }
        return false;
    }
    public final boolean onChangeTri1(ObservableField<String> HandlerStatus, int fieldId) {
        if (fieldId == 0) {
                    synchronized (this) {
                            mDirtyFlags |= 1L;
                    }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a change arriving while the views are updated
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CommandSendActivity.SendViewModel handler = this.handler;
        String ViewModelStatusValueOfString = null;
        String ViewModelMessageValueOfString = null;

        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xdL) != 0) {
                ObservableField<String> ViewModelStatus2;
                if (handler != null) {
                    // read handler.status
                    ViewModelStatus2 = handler.status;
                } else {
                    ViewModelStatus2 = null;
                }
                // Re-registering slot 0 drops the listener on any previous handler's status field
                // and listens to the new one; a null value just unregisters.
                updateRegistration(0, ViewModelStatus2);
                if (ViewModelStatus2 != null) {
                    ViewModelStatusValueOfString = ViewModelStatus2.get();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {
                ObservableField<String> ViewModelMessage2;
                if (handler != null) {
                    // read handler.message
                    ViewModelMessage2 = handler.message;
                } else {
                    ViewModelMessage2 = null;
                }
                updateRegistration(1, ViewModelMessage2);
                if (ViewModelMessage2 != null) {
                    ViewModelMessageValueOfString = ViewModelMessage2.get();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {
            // Example: a status set() leaves dirtyFlags at 0x1, which hits 0xd but not 0xe, so
            // only the first label is rewritten.
            TextViewBindingAdapter.setText(this.firstLabel, ViewModelStatusValueOfString);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            TextViewBindingAdapter.setText(this.secondLabel, ViewModelMessageValueOfString);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            this.sendBtn.setOnClickListener(mCallback3);
        }
    }
}
