/*
 * Abstract data-binding base for a layout with a check box, a device-name text and an expire-time
 * text, which its constructor stores. It also declares a DeviceItemModel and a ResultCallback
 * field that nothing in this class sets.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.device.expire.ExpireFragment.DeviceItemModel;
import app.viewmodel.ListViewModel.ResultCallback;

public abstract class ItemInfoBinding2 extends ViewDataBinding {

    public DeviceItemModel mModel;
    public final CheckBox checkBox;
    public final TextView deviceNameText;
    public final TextView expireTimeText;
    public ResultCallback mResultCallback;

    public ItemInfoBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , CheckBox checkBox
        , TextView deviceNameText
        , TextView expireTimeText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBox = checkBox;
        this.deviceNameText = deviceNameText;
        this.expireTimeText = expireTimeText;
    }
}
