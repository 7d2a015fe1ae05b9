/*
 * Abstract base for a device-detail binding. It holds seven layout views passed in by a subclass
 * constructor and a StatusFields item variable. Subclasses must implement setItem; getItem only
 * returns the stored field, which stays null until something assigns it.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.obrefen.gpsapp.ui.actmap.GpsDeviceDetailActivity;

public abstract class GpsDeviceDetailBaseBinding extends ViewDataBinding {
    // views
    @NonNull
    public final RelativeLayout infoLayout;
    @NonNull
    public final RelativeLayout statusLayout;
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final RelativeLayout detailLayout;
    @NonNull
    public final View buttonBar;
    @NonNull
    public final View divider;
    @NonNull
    public final RelativeLayout footerLayout;
    // variables
    public GpsDeviceDetailActivity.StatusFields item;

    /**
     * localFieldCount goes unchanged to ViewDataBinding as the number of observable slots a
     * subclass can register; each view is stored as given.
     */
    public GpsDeviceDetailBaseBinding(Object bindingComponent, View root, int localFieldCount, View buttonBar, RelativeLayout detailLayout, View divider, RelativeLayout contentLayout, RelativeLayout infoLayout, RelativeLayout statusLayout, RelativeLayout footerLayout) {
        super(bindingComponent, root, localFieldCount);
        this.buttonBar = buttonBar;
        this.detailLayout = detailLayout;
        this.divider = divider;
        this.contentLayout = contentLayout;
        this.infoLayout = infoLayout;
        this.statusLayout = statusLayout;
        this.footerLayout = footerLayout;
    }

    public abstract void setItem(@Nullable GpsDeviceDetailActivity.StatusFields item);

    @Nullable
    public GpsDeviceDetailActivity.StatusFields getItem() {
        return item;
    }
}
