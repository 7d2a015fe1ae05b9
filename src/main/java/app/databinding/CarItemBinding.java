/*
 * Binds one dump list row to a DumpItemViewModel: four of its ObservableFields feed the row's text
 * views, and its click command goes on the root layout. A change in a registered field, or a new
 * view model through setViewModel or setVariable, ORs a bit into mDirtyFlags under the lock and
 * requests a rebind. executeBindings later takes and clears those bits and refreshes only the
 * views whose mask they hit. Observable slots 0 to 3 are registered again on each pass, so the row
 * follows whichever view model it holds now.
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

import com.obrefen.gpsapp.R;
import mvvm.binding.command.BindingCommand;
import mvvm.binding.adapter.view.ViewBindings;
import app.debug.DumpListActivity;

public class CarItemBinding extends ItemInfoBinding3
{
    public static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Maps the view id right_img to slot 5 of the array that mapBindings fills. The constructor
     * reads slots 0 to 4 as the root layout and the four text views.
     */
    public static final SparseIntArray VIEWS_WITH_IDS;
    public final RelativeLayout rootLayout;
    // Dirty bits: 0x1 response, 0x2 address, 0x4 request, 0x8 time, 0x10 view model, 0x20 full rebind
    public long mDirtyFlags;

    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        CarItemBinding.VIEWS_WITH_IDS.put(R.id.right_img, 5);
    }

    public CarItemBinding(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, CarItemBinding.INCLUDES, CarItemBinding.VIEWS_WITH_IDS));
    }

    public CarItemBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The 4 is the number of observable slots this binding tracks, matching localFieldId 0 to
        // 3 in onFieldChange.
        super(bindingComponent, root, 4, (TextView)bindings[2], (TextView)bindings[3], (TextView)bindings[4], (TextView)bindings[1], (ImageView)bindings[5]);
        // Starts with all bits set, but invalidateAll below narrows this to the full-rebind bit
        // 0x20, which every mask in executeBindings includes, so the first pass fills every view.
        this.mDirtyFlags = -1L;
        this.addressText.setTag((Object)null);
        this.nameText.setTag((Object)null);
        this.statusText.setTag((Object)null);
        this.timeText.setTag((Object)null);
        this.rootLayout = (RelativeLayout)bindings[0];
        this.rootLayout.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 32L;
        }
        this.requestRebind();
    }
    
    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Routes a change in an observable slot to the handler whose bit refreshes that slot's
        // view: slot 3 holds viewModel.time and sets 0x8, slot 2 holds request and sets 0x4, slot
        // 1 holds address and sets 0x2, and slot 0 holds response and sets 0x1, as registered in
        // executeBindings.
        switch (localFieldId) {
            default: {
                return false;
            }
            case 3: {
                return this.onChangeStatus((ObservableField<String>)object, fieldId);
            }
            case 2: {
                return this.onChangeTime((ObservableField<CharSequence>)object, fieldId);
            }
            case 1: {
                return this.onChangeAddress((ObservableField<String>)object, fieldId);
            }
            case 0: {
                return this.onChangeDescription((ObservableField<CharSequence>)object, fieldId);
            }
        }
    }
    
    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        boolean variableSet = true;
        // 7 is the only variable id this binding accepts; any other id returns false so the caller
        // knows nothing was set.
        if (7 == variableId) {
            this.setViewModel((DumpListActivity.DumpItemViewModel)variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
    
    public final boolean onChangeStatus(final ObservableField<String> observable, final int fieldId) {
        // Only fieldId 0, which an ObservableField sends when its value is set, marks the row
        // dirty; any other id is ignored and returns false.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x8;
            return true;
        }
    }
    
    public final boolean onChangeAddress(final ObservableField<String> observable, final int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x2;
            return true;
        }
    }
    
    public final boolean onChangeTime(final ObservableField<CharSequence> observable, final int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x4;
            return true;
        }
    }
    
    public final boolean onChangeDescription(final ObservableField<CharSequence> observable, final int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x1;
            return true;
        }
    }
    
    /**
     * Stores the model before taking the lock, then sets 0x10, which every mask includes, so all
     * four texts and the click command are read from it again; the rebind is only requested here,
     * not run.
     */
    public void setViewModel(final DumpListActivity.DumpItemViewModel viewModel) {
        this.itemHandler = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x10;
        }
        this.notifyPropertyChanged(7);
        super.requestRebind();
    }
    
    @Override
    public void executeBindings() {
        CharSequence description = null;
        BindingCommand clickCommand = null;
        String address = null;
        CharSequence request = null;
        String status = null;
        long requestValue = 0;
        // Copying and zeroing the flags under one lock means a change that arrives during this
        // pass sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            requestValue = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        DumpListActivity.DumpItemViewModel viewModel = this.itemHandler;
        // Each mask joins a field's own bit with 0x10 and 0x20. If only response changed, the
        // flags are 0x1: just the 0x31 branch runs and only statusText is set, while a full rebind
        // with 0x20 hits every mask.
        if ((0x3FL & requestValue) != 0x0L) {
            if ((requestValue & 0x31L) != 0x0L) {
                final ObservableField<CharSequence> response = (viewModel != null) ? viewModel.response : null;
                // Registering slot 0 again even when the view model or field is null moves the
                // change listener to the current field, or drops it, in which case statusText is
                // set to null.
                this.updateRegistration(0, response);
                if (response != null) {
                    description = response.get();
                }
            }
            if ((requestValue & 0x32L) != 0x0L) {
                final ObservableField<String> address2 = (viewModel != null) ? viewModel.address : null;
                this.updateRegistration(1, address2);
                if (address2 != null) {
                    address = address2.get();
                }
            }
            if ((requestValue & 0x34L) != 0x0L) {
                final ObservableField<CharSequence> request2 = (viewModel != null) ? viewModel.request : null;
                this.updateRegistration(2, request2);
                if (request2 != null) {
                    request = request2.get();
                }
            }
            if ((requestValue & 0x30L) != 0x0L && viewModel != null) {
                clickCommand = viewModel.clickCommand;
            }
            if ((requestValue & 0x38L) != 0x0L) {
                final ObservableField<String> time2 = (viewModel != null) ? viewModel.time : null;
                this.updateRegistration(3, time2);
                if (time2 != null) {
                    status = time2.get();
                }
            }
        }
        if ((requestValue & 0x32L) != 0x0L) {
            TextViewBindingAdapter.setText(this.addressText, address);
        }
        if ((requestValue & 0x34L) != 0x0L) {
            TextViewBindingAdapter.setText(this.nameText, (CharSequence)request);
        }
        if ((requestValue & 0x31L) != 0x0L) {
            TextViewBindingAdapter.setText(this.statusText, (CharSequence)description);
        }
        if ((requestValue & 0x38L) != 0x0L) {
            TextViewBindingAdapter.setText(this.timeText, (CharSequence)status);
        }
        // The click command depends on no observable field, only on the view model and full-rebind
        // bits.
        if ((requestValue & 0x30L) != 0x0L) {
            ViewBindings.onClickCommand(this.rootLayout, clickCommand);
        }
    }
}
