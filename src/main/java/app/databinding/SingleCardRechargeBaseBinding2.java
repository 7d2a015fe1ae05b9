/*
 * Abstract binding base for a selectable row holding a SingleCardRechargeActivity.DeviceItem. It
 * stores a check box and two text views passed in by the subclass, and keeps the item and a
 * ResultCallback presenter as plain fields with no setters here.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.ListViewModel;
import com.obrefen.gpsapp.ui.activity.SingleCardRechargeActivity;

public abstract class SingleCardRechargeBaseBinding2 extends ViewDataBinding {
    // views
    @NonNull
    public final CheckBox checkBox;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView descriptionText;
    // variables
    public SingleCardRechargeActivity.DeviceItem item;
    public ListViewModel.ResultCallback presenter;

    /**
     * The three views are stored as given; localFieldCount goes unchanged to ViewDataBinding.
     */
    public SingleCardRechargeBaseBinding2(Object bindingComponent, View root, int localFieldCount, CheckBox checkBox, TextView titleText, TextView descriptionText) {
        super(bindingComponent, root, localFieldCount);
        this.checkBox = checkBox;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
    }
}
