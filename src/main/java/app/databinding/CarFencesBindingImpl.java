/*
 * Binds a RecyclerView to the fence list view model: executeBindings passes the model's item
 * binding and observable item list to BindingRecyclerViewAdapters.setAdapter. The list is observed
 * through local slot 0. A list change (bit 1), a new view model (bit 2) or a full invalidation
 * (bit 4) therefore all lead to the same adapter call on the next pass. Setters and change
 * callbacks only set bits and request a rebind, and executeBindings consumes them.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quavivio.app.all.widget.MyActionbar;
import com.obrefen.gpsapp.R;
import com.obrefen.gpsapp.ui.actmap.CarFencesActivity;

public class CarFencesBindingImpl extends CarFencesBindingBase {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.myActionbar, 2);
    }

    public long mDirtyFlags = -1L;

    public final RelativeLayout rootLayout;

    public CarFencesBindingImpl(DataBindingComponent component, View root) {
        // Three slots: 0 root layout, 1 recycler view, 2 action bar, matching the casts in the
        // next constructor.
        this(component, root, mapBindings(component, root, 3, sIncludes, sViewsWithIds));
    }

    public CarFencesBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 1,
                (MyActionbar) bindings[2],
                (RecyclerView) bindings[1]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag((Object)null);
        this.recyclerView.setTag((Object)null);
        this.setRootTag(view);
        // Bits become 4, which passes mask 7. The first pass therefore sets the adapter even
        // before a view model exists, with a null item binding and a null list.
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
            // Overwriting with 4 is enough, because bit 4 passes the only mask that
            // executeBindings tests.
            this.mDirtyFlags = 4L;
        }

        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int fieldId, Object observable, int type) {
        switch(fieldId) {
            case 0:
                return this.onChangeFences((ObservableList<CarFencesActivity.FenceItemViewModel>) observable, type);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 7 is the only one handled; others return false.
        if (7 == variableId) {
            this.setViewModel((CarFencesActivity.FenceListViewModel) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public void setViewModel(CarFencesActivity.FenceListViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 2 makes the next pass read itemBinding and items from the new model and move the
            // slot-0 observer to the new list.
            this.mDirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(7);
        super.requestRebind();
    }

    public final boolean onChangeFences(ObservableList<CarFencesActivity.FenceItemViewModel> observable, int type) {
        // Only type 0 marks the list dirty; other change kinds return false.
        if (type == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Reads and clears the flags in one locked step, so bits set during the view update
            // survive for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        ObservableList<CarFencesActivity.FenceItemViewModel> fences = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding itemBinding = null;
        CarFencesActivity.FenceListViewModel viewModel = this.viewModel;
        if ((dirtyFlags & 7L) != 0L) {
            if (viewModel != null) {
                itemBinding = viewModel.itemBinding;
                fences = viewModel.items;
            }
            // Registers the list in slot 0 so its changes reach onChangeFences. A null model
            // unregisters the previous list.
            this.updateRegistration(0, fences);
        }

        if ((dirtyFlags & 7L) != 0L) {
            // Both branches test the same mask 7, so the adapter is reset whenever any bit is
            // dirty. With a null view model, both the binding and the list passed here are null.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.recyclerView, itemBinding, fences, null, null, null, null);
        }
    }
}
