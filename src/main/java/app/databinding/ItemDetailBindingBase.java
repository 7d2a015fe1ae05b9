/*
 * Abstract holder for the detail item layout's divider and five text views plus the current
 * DumpDetailViewModel. Change tracking, rebinding and setViewModel are left to a subclass such as
 * ItemDetailBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.debug.DumpDetailActivity;

public abstract class ItemDetailBindingBase extends ViewDataBinding {

    @NonNull
    public final TextView addressText;
    @NonNull
    public final TextView distanceText;
    @NonNull
    public final View divider;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView phoneText;
    @NonNull
    public final TextView statusText;
    // variables

    public DumpDetailActivity.DumpDetailViewModel viewModel;

    /**
     * localFieldCount goes to ViewDataBinding, which sizes its observable registration slots from
     * it. ItemDetailBinding passes 8 and supplies views already cast from its mapped array.
     */
    public ItemDetailBindingBase(Object bindingComponent,
                                 View root,
                                 int localFieldCount,
                                 View divider,
                                 TextView nameText,
                                 TextView phoneText,
                                 TextView addressText,
                                 TextView distanceText,
                                 TextView statusText) {
        super(bindingComponent, root, localFieldCount);

        this.addressText = addressText;
        this.distanceText = distanceText;
        this.divider = divider;
        this.nameText = nameText;
        this.phoneText = phoneText;
        this.statusText = statusText;

    }



    /**
     * Returns the model last stored by a subclass, or null before any store.
     */
    @Nullable
    public DumpDetailActivity.DumpDetailViewModel getViewModel() {
        return viewModel;
    }

    /**
     * ItemDetailBinding's version stores the model, sets its 0x100 dirty bit and requests a
     * rebind.
     */
    public abstract void setViewModel(@Nullable DumpDetailActivity.DumpDetailViewModel viewModel);
}
