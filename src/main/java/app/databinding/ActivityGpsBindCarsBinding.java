/*
 * Maps the bind-cars screen layout into a container view, a ViewPager and a SmartTabLayout and
 * holds a BindCarsHandler, but binds no data. Having no observable fields, it uses only the
 * full-invalidation bit 2, and executeBindings merely clears it. Assigning a view model stores the
 * reference without marking anything dirty or requesting a rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.obrefen.gpsapp.R;
import com.obrefen.gpsapp.ui.actmap.GpsBindCarsActivity.BindCarsHandler;

public class ActivityGpsBindCarsBinding extends GpsBindCarsBaseBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    public final ConstraintLayout rootLayout;
    public long mDirtyFlags;

    public ActivityGpsBindCarsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Four slots: the root by tag and three views located through sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public ActivityGpsBindCarsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] os) {
        // A local field count of 0 means no observable is ever registered, which is why
        // onFieldChange returns false.
        super(bindingComponent, root, 0, (View) os[1], (ViewPager) os[3], (SmartTabLayout) os[2]);
        this.mDirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout) os[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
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
            // hasPendingBindings reports true from here until the next executeBindings clears the
            // bit.
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 7 is accepted, and it is cast to BindCarsHandler; a value of another
        // type throws ClassCastException.
        if (7 == variableId) {
            this.setViewModel( (BindCarsHandler) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public void setViewModel( BindCarsHandler viewModel) {
        this.viewModel = viewModel;

    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Zeroing the flags under the lock is enough to make hasPendingBindings false again.
            this.mDirtyFlags = 0L;
        }

    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar_layout, 1);
        sViewsWithIds.put(R.id.viewpagertab, 2);
        sViewsWithIds.put(R.id.viewpager, 3);
    }
}
