/*
 * Binds the car-travel screen layout to its views. The constructor collects 17 views into a slot
 * array, passes them to the CarsTravelBinding base, and wraps the map view stub so the layout
 * inflated into it later gets its own nested binding. No observable fields are watched, so the
 * only dirty state is the invalidate bit. executeBindings clears that bit and, once the map stub
 * has a binding, runs that nested binding's pending work. The model variable is stored and is
 * never read while binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.obrefen.gpsapp.R;

public class CarsTravelBinding2 extends CarsTravelBinding {

    public static final IncludedLayouts sIncludes = null;
    /**
     * Maps each layout view id to its slot in the bindings array. Slot 0 is the root and slots 1
     * to 16 are these views, which is why mapBindings is asked for 17 slots.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar_layout, 1);
        sViewsWithIds.put(R.id.myActionbar, 2);
        sViewsWithIds.put(R.id.viewstub_map, 3);
        sViewsWithIds.put(R.id.bottomView, 4);
        sViewsWithIds.put(R.id.date, 5);
        sViewsWithIds.put(R.id.userName, 6);
        sViewsWithIds.put(R.id.changePerson, 7);
        sViewsWithIds.put(R.id.history2_date_layout, 8);
        sViewsWithIds.put(R.id.history2_start_time, 9);
        sViewsWithIds.put(R.id.history2_end_time, 10);
        sViewsWithIds.put(R.id.currentTime, 11);
        sViewsWithIds.put(R.id.speed, 12);
        sViewsWithIds.put(R.id.total_dis, 13);
        sViewsWithIds.put(R.id.start, 14);
        sViewsWithIds.put(R.id.seekBar, 15);
        sViewsWithIds.put(R.id.playSpeed, 16);
    }
    // views
    public final android.widget.RelativeLayout rootLayout;
    /**
     * Holds the pending-rebind bits. It starts at -1 so hasPendingBindings reports work until the
     * constructor's invalidateAll replaces it with 0x2.
     */
    public long mDirtyFlags = -1L;

    public CarsTravelBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    public CarsTravelBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the base class there are no observable fields to register. The casts must
        // follow the base constructor's parameter order; for example, slot 3, the map stub,
        // arrives last wrapped in a ViewStubProxy.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (com.quavivio.app.all.widget.MyActionbar) bindings[2]
            , (android.widget.TextView) bindings[16]
            , (android.widget.SeekBar) bindings[15]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[6]
            , new ViewStubProxy((android.view.ViewStub) bindings[3])
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // When the stub is inflated, its nested binding is tied to this one, so executeBindings
        // below can reach it through getBinding.
        viewStubProxy.setContainingBinding(this);
        setRootTag(root);
        // This runs last in the constructor, so the first scheduled rebind sees every field and
        // tag already set.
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 7 is accepted; any other id returns false and changes nothing.
        if (7 == variableId) {
            setModel((com.obrefen.gpsapp.ui.actmap.CarsTravelActivity.AvatarHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(com.obrefen.gpsapp.ui.actmap.CarsTravelActivity.AvatarHolder model) {
        this.model = model;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // The flags are cleared under the same lock that invalidateAll uses, so an invalidate
            // arriving after this point schedules another pass instead of being lost.
            mDirtyFlags = 0;
        }
        // the map stub is only bound once it has been inflated
        if (viewStubProxy.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(viewStubProxy.getBinding());
        }
    }
}
