/*
 * Holds the views of the car map screen (info card, text rows, four action layouts, header,
 * footer, two icons and a toolbar stub) plus a click-handler model. getVehicle returns whatever
 * the subclass's setVehicle stores in vehicleData.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.obrefen.gpsapp.ui.actmap.Cars2MapActivity;

public abstract class Cars2MapBinding extends ViewDataBinding {

    public final LinearLayout infoLayout;
    public final LinearLayout detailLayout;
    public final CardView cardView;
    public final ImageView carIcon;
    public final TextView plateText;
    public final TextView speedText;
    public final ImageView statusIcon;
    public final TextView addressText;
    public final TextView timeText;
    public final TextView mileageText;
    public final TextView driverText;
    public final LinearLayout actionLayout1;
    public final LinearLayout actionLayout2;
    public final LinearLayout actionLayout3;
    public final LinearLayout actionLayout4;
    public final RelativeLayout headerLayout;
    public final LinearLayout footerLayout;
    public final ImageView refreshButton;
    public final ImageView iconRight;
    /**
     * Proxy for a ViewStub in the layout; the toolbar's views exist only after the stub is
     * inflated through it.
     */
    public final ViewStubProxy toolbarBinding;


    /**
     * Read by getVehicle. Nothing in this class assigns it, so it stays null until the subclass's
     * setVehicle stores a value.
     */
    public Cars2MapActivity.MapClickHandler vehicleData;

    /**
     * Views arrive in the subclass's binding order. Two are renamed on assignment: iconLeft
     * becomes refreshButton, and the stub proxy parameter named types becomes toolbarBinding.
     */
    public Cars2MapBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout infoLayout, LinearLayout detailLayout, CardView cardView, ImageView carIcon, TextView plateText, TextView speedText, ImageView statusIcon, TextView addressText, TextView timeText, TextView mileageText, TextView driverText, LinearLayout actionLayout1, LinearLayout actionLayout2, LinearLayout actionLayout3, LinearLayout actionLayout4, RelativeLayout headerLayout, LinearLayout footerLayout, ImageView iconLeft, ImageView iconRight, ViewStubProxy types) {
        super(bindingComponent, root, localFieldCount);
        this.infoLayout = infoLayout;
        this.detailLayout = detailLayout;
        this.cardView = cardView;
        this.carIcon = carIcon;
        this.plateText = plateText;
        this.speedText = speedText;
        this.statusIcon = statusIcon;
        this.addressText = addressText;
        this.timeText = timeText;
        this.mileageText = mileageText;
        this.driverText = driverText;
        this.actionLayout1 = actionLayout1;
        this.actionLayout2 = actionLayout2;
        this.actionLayout3 = actionLayout3;
        this.actionLayout4 = actionLayout4;
        this.headerLayout = headerLayout;
        this.footerLayout = footerLayout;
        this.refreshButton=iconLeft;
        this.iconRight=iconRight;
        this.toolbarBinding = types;
    }

    /**
     * Counterpart of getVehicle, which reads vehicleData directly instead of going through this
     * setter.
     */
    public abstract void setVehicle(Cars2MapActivity.MapClickHandler data);

    public Cars2MapActivity.MapClickHandler getVehicle() {
        return this.vehicleData;
    }

}
