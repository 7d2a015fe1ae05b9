/*
 * Holds the views of one related-device row, a check box and three text views, along with two
 * variables, a RelateDeviceItem and a ResultCallback. Both variables are public fields with no
 * setter here, so they stay null until something assigns them.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.viewmodel.ListViewModel.ResultCallback;
import com.obrefen.gpsapp.ui.actmap.AddRelateCarDevicesActivity.RelateDeviceItem;

public abstract class AddRelateCarDevicesBaseBinding extends ViewDataBinding {

    public final CheckBox checkBox;
    public final TextView nameText;
    public final TextView statusText;
    public final TextView timeText;
    public RelateDeviceItem viewModel;
    public ResultCallback resultCallback;

    public AddRelateCarDevicesBaseBinding(Object bindingComponent, View root, int localFieldCount, CheckBox checkBox, TextView nameText, TextView statusText, TextView timeText) {
        super(bindingComponent, root, localFieldCount);
        this.checkBox = checkBox;
        this.nameText = nameText;
        this.statusText = statusText;
        this.timeText = timeText;
    }

}
