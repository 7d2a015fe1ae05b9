/*
 * Collects a settings screen's check boxes, their row layouts, two divider lines and an app bar
 * view, and hands them to the superclass constructor in the order it expects. Nothing here is
 * observed or bound to a variable: onFieldChange always returns false, and executeBindings only
 * clears the dirty bits.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FenceSettingsBinding extends FilterBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slots 1 to 17 of the bindings array come from these ids, and slot 0 is taken as the root
     * layout.
     */
    public static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(com.obrefen.gpsapp.R.id.appbar_layout, 1);
        viewsWithIds.put(com.obrefen.gpsapp.R.id.enterFenceLayout, 2);
        viewsWithIds.put(com.obrefen.gpsapp.R.id.chb_enterFence, 3);
        viewsWithIds.put(com.obrefen.gpsapp.R.id.divider_line, 4);
        viewsWithIds.put(com.obrefen.gpsapp.R.id.exitFenceLayout, 5);
        viewsWithIds.put(com.obrefen.gpsapp.R.id.chb_exitFence, 6);
        viewsWithIds.put(com.obrefen.gpsapp.R.id.divider_line2, 7);
        viewsWithIds.put(com.obrefen.gpsapp.R.id.onLineLayout, 8);
        viewsWithIds.put(com.obrefen.gpsapp.R.id.chb_onLine, 9);
        viewsWithIds.put(com.obrefen.gpsapp.R.id.offLineLayout, 10);
        viewsWithIds.put(com.obrefen.gpsapp.R.id.chb_offLine, 11);
        viewsWithIds.put(com.obrefen.gpsapp.R.id.overSpeedLayout, 12);
        viewsWithIds.put(com.obrefen.gpsapp.R.id.chb_overSpeed, 13);
        viewsWithIds.put(com.obrefen.gpsapp.R.id.ignitionOnLayout, 14);
        viewsWithIds.put(com.obrefen.gpsapp.R.id.chb_ignitionOn, 15);
        viewsWithIds.put(com.obrefen.gpsapp.R.id.ignitionOffLayout, 16);
        viewsWithIds.put(com.obrefen.gpsapp.R.id.chb_ignitionOff, 17);
    }

    public final RelativeLayout rootLayout;

    public long dirtyFlags = -1L;
    public FenceSettingsBinding(DataBindingComponent bindingComponent, View root) {
        // Uses 18 slots: the root plus the 17 ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, includes, viewsWithIds));
    }
    public FenceSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 matches the fact that no observable is ever registered. The argument order, not
        // the slot numbers, decides which superclass field each view lands in; for example, slot
        // 17 (chb_ignitionOff) is passed fourth.
        super(bindingComponent, root, 0
            , (View) bindings[1]
            , (CheckBox) bindings[3]
            , (CheckBox) bindings[6]
            , (CheckBox) bindings[17]
            , (CheckBox) bindings[15]
            , (CheckBox) bindings[11]
            , (CheckBox) bindings[9]
            , (CheckBox) bindings[13]
            , (View) bindings[4]
            , (View) bindings[7]
            , (RelativeLayout) bindings[2]
            , (RelativeLayout) bindings[5]
            , (RelativeLayout) bindings[16]
            , (RelativeLayout) bindings[14]
            , (RelativeLayout) bindings[10]
            , (RelativeLayout) bindings[8]
            , (RelativeLayout) bindings[12]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // A single bit is enough because executeBindings has nothing to apply. It only keeps
            // hasPendingBindings true until the first pass.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for every id and stores nothing.
        return true;
    }

    @Override
    public void executeBindings() {
        // Clearing the bits is the entire pass, and afterwards hasPendingBindings returns false.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

}
