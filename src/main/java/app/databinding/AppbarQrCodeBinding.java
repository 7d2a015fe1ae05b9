/*
 * Wraps an app bar layout holding a QR code image in an AddPersonBaseBinding, without pushing any
 * value into the views. The constructor finds the two views by id and hands them to the base.
 * setData and setVariable only store the AddPersonCommands object, and executeBindings does
 * nothing but clear the dirty flags, so a rebind leaves the views exactly as the layout defines
 * them.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obrefen.gpsapp.R;
import com.obrefen.gpsapp.ui.activity.AddPersonActivity;

public class AppbarQrCodeBinding extends AddPersonBaseBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.appbar_layout, 1);
        sViewsWithIds.put(R.id.QRCode, 2);
    }
    // views
    @NonNull
    public final RelativeLayout mboundView0;

    @Override
    public void setData(@Nullable AddPersonActivity.AddPersonCommands Data) {
        // Only stores the value. No dirty bit, property notification or rebind follows, so nothing
        // on screen reacts to a new object.
        this.data = Data;
    }

    public AppbarQrCodeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // 3 is the size of the bindings array: the root plus the two id-mapped views.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
    }
    public AppbarQrCodeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable slots are registered, which is why onFieldChange has no case to handle.
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (View) bindings[1]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Variable id 7 is routed to setData; any other id is refused with false.
        if (7 == variableId) {
            setData((AddPersonActivity.AddPersonCommands) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because no observable is ever registered through updateRegistration.
        return false;
    }

    @Override
    public void executeBindings() {
        // With nothing bound from data, a pass only resets the flags, and hasPendingBindings then
        // reports false until the next invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag; invalidateAll() sets 0x2
    public long mDirtyFlags = 0xffffffffffffffffL;
}
