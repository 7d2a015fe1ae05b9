/*
 * Wires the two clickable views of the phone-binding form to the form model: the send-code text
 * calls onSendCodeClick and the submit button calls onBindClick. Nothing is observed, so
 * executeBindings only attaches the two listeners on full invalidation (bit 2), and setting the
 * model just records bit 1. Each listener looks up bindHandler when clicked. A model set after
 * binding, or replaced later, therefore still receives clicks.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.listeners.ClickListener;
import com.quavivio.app.all.widget.MyActionbar;
import com.obrefen.gpsapp.R;
import com.obrefen.gpsapp.ui.login.LoginBindWxFragment;

public class FragmentBindWxBindingImpl extends FragmentBindWxBinding implements ClickListener.ClickCallback {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Ids for the action bar and both inputs map to slots 3 to 5. The root, send-code text and
        // submit button in slots 0 to 2 are found without them.
        sViewsWithIds.put(R.id.myActionbar, 3);
        sViewsWithIds.put(R.id.newPhoneView, 4);
        sViewsWithIds.put(R.id.smsCodeView, 5);
    }

    public long mDirtyFlags = -1L;

    public final LinearLayout rootLayout;

    public final View.OnClickListener submitClickListener;

    public final androidx.appcompat.widget.AppCompatButton submitButton;

    public final View.OnClickListener sendCodeClickListener;

    public FragmentBindWxBindingImpl(DataBindingComponent component, View root) {
        // Six slots, filled in the order the next constructor casts them.
        this(component, root, mapBindings(component, root, 6, sIncludes, sViewsWithIds));
    }

    public FragmentBindWxBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        // Zero observer slots, consistent with onFieldChange returning false for every field id.
        super(component, view, 0,
                (TextView) bindings[1],
                (MyActionbar) bindings[3],
                (EditText) bindings[4],
                (EditText) bindings[5]
        );

        this.sendCodeText.setTag((Object)null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag((Object)null);
        this.submitButton = (androidx.appcompat.widget.AppCompatButton) bindings[2];
        this.submitButton.setTag((Object)null);
        this.setRootTag(view);

        // callback ids: 1 = send code text, 2 = submit button
        this.submitClickListener = new ClickListener(this, 2);
        this.sendCodeClickListener = new ClickListener(this, 1);
        // Sets bit 2, so the first pass attaches both listeners.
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
            // Bit 2 is the only bit that executeBindings tests.
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int fieldId, Object observable, int type) {
        switch(fieldId) {
            default:
                return false;
        }
    }

    @Override
    public final void onItemClicked(int itemId, View view){
        // Id 1 (send code) and id 2 (submit) each call their own handler method with the clicked
        // view. Any other id, or a null handler, does nothing.
        if(itemId != 1){
            if(itemId == 2){
                LoginBindWxFragment.BindFormModel handler = this.bindHandler;
                boolean hasHandler = (handler != null);
                if (hasHandler) {
                    handler.onBindClick(view);
                }
            }
        } else {
            LoginBindWxFragment.BindFormModel handler = this.bindHandler;
            boolean hasHandler = (handler != null);
            if (hasHandler) {
                handler.onSendCodeClick(view);
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 7 is handled; others return false.
        if (7 == variableId) {
            this.setHandler((LoginBindWxFragment.BindFormModel) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public void setHandler(LoginBindWxFragment.BindFormModel handler) {
        this.bindHandler = handler;
        synchronized(this) {
            // Bit 1 is recorded, but no mask tests it, because the listeners read bindHandler at
            // click time.
            this.mDirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Snapshot and clear under the lock so concurrent invalidations are not lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        if ((dirtyFlags & 2L) != 0L) {
            // Both listeners are set together, and only on full invalidation; later passes leave
            // them in place.
            this.sendCodeText.setOnClickListener(this.sendCodeClickListener);
            this.submitButton.setOnClickListener(this.submitClickListener);
        }
    }
}
