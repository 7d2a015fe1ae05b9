/*
 * Holds the views of one GPS event list row as final fields fixed by the constructor. It also
 * holds four mutable variables (presenter, selected, listener, item) that have no setters here, so
 * whatever binds them writes the fields directly. selected defaults to false and the three
 * references to null until they are written.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.viewmodel.ListViewModel.ItemCallback;
import app.viewmodel.ListViewModel.ResultCallback;
import com.obrefen.gpsapp.ui.actmap.GpsEventsActivity;

public abstract class GpsEventsItemBinding extends ViewDataBinding {
    public final TextView titleText;
    public final CheckBox checkBox;
    public final RelativeLayout rowLayout;
    public final TextView timeText;
    public final TextView nameText;
    public final TextView addressText;
    public final TextView statusText;
    public GpsEventsActivity.DeviceAlarmItem presenter;
    public boolean selected;
    public ItemCallback listener;
    public ResultCallback item;

    /**
     * Each argument fills the field of the same position, so a concrete binding must pass the
     * views in exactly this order.
     */
    public GpsEventsItemBinding(Object _bindingComponent, View _root, int _localFieldCount
         , TextView titleText
         , CheckBox checkBox
         , RelativeLayout rowLayout
         , TextView timeText
         , TextView nameText
         , TextView addressText
         , TextView statusText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.checkBox = checkBox;
        this.rowLayout = rowLayout;
        this.timeText = timeText;
        this.nameText = nameText;
        this.addressText = addressText;
        this.statusText = statusText;
    }
}
