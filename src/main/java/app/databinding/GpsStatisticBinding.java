/*
 * Abstract data-binding base for a layout with a divider and three images, holding a
 * GpsStatisticActivity.StatisticFields model in mModel that the abstract setModel sets and
 * getModel reads back.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.obrefen.gpsapp.ui.actmap.GpsStatisticActivity;

public abstract class GpsStatisticBinding extends ViewDataBinding {

    public GpsStatisticActivity.StatisticFields mModel;
    public final View divider;
    public final ImageView imageEnd;
    public final ImageView imageExtra;
    public final ImageView imageStart;

    /**
     * imageStart is passed before imageEnd and imageExtra, an order that differs from the field
     * declarations.
     */
    public GpsStatisticBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View divider
        , ImageView imageStart
        , ImageView imageEnd
        , ImageView imageExtra
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.imageStart = imageStart;
        this.imageEnd = imageEnd;
        this.imageExtra = imageExtra;
    }

    public abstract void setModel(@Nullable GpsStatisticActivity.StatisticFields model);

    /**
     * Returns null until a model has been stored.
     */
    @Nullable
    public GpsStatisticActivity.StatisticFields getModel() {
        return mModel;
    }
}
