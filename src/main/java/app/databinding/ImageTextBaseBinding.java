/*
 * Abstract binding base for a row with two icons and two texts. The constructor stores the four
 * views, and the viewModel, callback and loading fields hold the row's variables as plain fields,
 * with no setters or change tracking here.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.device.expire.AllDeviceFragment;
import app.viewmodel.ListViewModel;

public abstract class ImageTextBaseBinding extends ViewDataBinding {
    public boolean loading;
    // views
    @NonNull
    public final ImageView rightIcon;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final ImageView leftIcon;
    // variables
    public AllDeviceFragment.DeviceItemViewModel viewModel;
    public ListViewModel.ItemCallback callback;

    /**
     * localFieldCount is passed unchanged to ViewDataBinding as the number of observable slots a
     * subclass may register.
     */
    public ImageTextBaseBinding(Object bindingComponent, View root, int localFieldCount, ImageView leftIcon, ImageView rightIcon, TextView titleText, TextView subtitleText) {
        super(bindingComponent, root, localFieldCount);
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

}
