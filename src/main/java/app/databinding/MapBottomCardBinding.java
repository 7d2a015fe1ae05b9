/*
 * Declares typed handles for a map screen's bottom card and the click-handler variable bound to
 * it. The constructor receives every view already located by a subclass and keeps each in a final
 * field, so holders of the binding reach views directly instead of by id lookup. The ViewStubProxy
 * differs from the rest because its layout may not be inflated yet. Setting the handler is
 * abstract: MapBottomCardBindingImpl stores it, marks the binding dirty and schedules a rebind,
 * and getHandler just reads the field.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.quavivio.app.all.widget.MyActionbar;
import com.obrefen.gpsapp.ui.actmap.SelectCars2MapActivity;

public abstract class MapBottomCardBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final RelativeLayout alarmLayout;
    @NonNull
    public final TextView imeiText;
    @NonNull
    public final FrameLayout bottomFrame;
    @NonNull
    public final LinearLayout handleLayout;
    @NonNull
    public final TextView gpsStateText;
    @NonNull
    public final View divider1;
    @NonNull
    public final View divider2;
    @NonNull
    public final View divider3;
    @NonNull
    public final View divider4;
    @NonNull
    public final TextView fenceStateText;
    @NonNull
    public final TextView addressText;
    @NonNull
    public final ImageView alarmIcon;
    @NonNull
    public final TextView speedText;
    @NonNull
    public final ImageView remoteIcon;
    @NonNull
    public final ImageView viewCarIcon;
    @NonNull
    public final TextView lastUpdateText;
    @NonNull
    public final TextView lastSignalText;
    @NonNull
    public final MyActionbar actionBar;
    @NonNull
    public final TextView ignoreText;
    @NonNull
    public final LinearLayout powerLayout;
    @NonNull
    public final TextView powerText;
    @NonNull
    public final TextView remoteControlText;
    @NonNull
    public final TextView setReportTimeText;
    @NonNull
    public final LinearLayout signalLayout;
    @NonNull
    public final TextView speedValue;
    @NonNull
    public final LinearLayout speedLayout;
    @NonNull
    public final LinearLayout stateLayout;
    @NonNull
    public final TextView viewDetailText;
    @NonNull
    public final TextView viewCarText;
    /**
     * The proxy's getBinding() stays null until the stub is inflated, which the implementing class
     * checks before running bindings on it.
     */
    @NonNull
    public final ViewStubProxy viewStub;

    /**
     * Argument order must match the subclass's call exactly: many parameters share a type
     * (TextView, LinearLayout, View), so a swapped pair still compiles but attaches handles to the
     * wrong views. _localFieldCount is the number of observable slots the subclass registers.
     */
    public MapBottomCardBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleText, TextView subtitleText, RelativeLayout alarmLayout, TextView imeiText, FrameLayout bottomFrame, LinearLayout handleLayout, TextView gpsStateText, View divider1, View divider2, View divider3, View divider4, TextView fenceStateText, TextView addressText, ImageView alarmIcon, TextView speedText, ImageView remoteIcon, ImageView viewCarIcon, TextView lastUpdateText, TextView lastSignalText, MyActionbar actionBar, TextView ignoreText, LinearLayout powerLayout, TextView powerText, TextView remoteControlText, TextView setReportTimeText, LinearLayout signalLayout, TextView speedValue, LinearLayout speedLayout, LinearLayout stateLayout, TextView viewDetailText, TextView viewCarText, ViewStubProxy viewStub) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.alarmLayout = alarmLayout;
        this.imeiText = imeiText;
        this.bottomFrame = bottomFrame;
        this.handleLayout = handleLayout;
        this.gpsStateText = gpsStateText;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.divider3 = divider3;
        this.divider4 = divider4;
        this.fenceStateText = fenceStateText;
        this.addressText = addressText;
        this.alarmIcon = alarmIcon;
        this.speedText = speedText;
        this.remoteIcon = remoteIcon;
        this.viewCarIcon = viewCarIcon;
        this.lastUpdateText = lastUpdateText;
        this.lastSignalText = lastSignalText;
        this.actionBar = actionBar;
        this.ignoreText = ignoreText;
        this.powerLayout = powerLayout;
        this.powerText = powerText;
        this.remoteControlText = remoteControlText;
        this.setReportTimeText = setReportTimeText;
        this.signalLayout = signalLayout;
        this.speedValue = speedValue;
        this.speedLayout = speedLayout;
        this.stateLayout = stateLayout;
        this.viewDetailText = viewDetailText;
        this.viewCarText = viewCarText;
        this.viewStub = viewStub;
    }

    /**
     * MapBottomCardBindingImpl stores the value, sets its handler dirty bit, notifies property 7
     * and requests a rebind. A null handler is accepted; it makes the address text null and the
     * bottom panel GONE.
     */
    public abstract void setHandler(@Nullable SelectCars2MapActivity.ClickHandler handler);

    @Nullable
    public SelectCars2MapActivity.ClickHandler getHandler() {
        return handler;
    }

    /**
     * Writing this public field directly skips the dirty bit and rebind that setHandler performs,
     * so the views keep the old values; click callbacks, however, read it at click time and see
     * the new value at once.
     */
    @Nullable public SelectCars2MapActivity.ClickHandler handler;
}
