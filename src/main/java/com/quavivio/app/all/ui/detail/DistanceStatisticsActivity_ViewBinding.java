/*
 * Fills the view fields of a DistanceStatisticsActivity from a root view by resource id, and drops
 * the activity reference on unbind. Each lookup fails at once, naming the field, when its id is
 * missing or the view has another type.
 */
package com.quavivio.app.all.ui.detail;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.quavivio.app.all.widget.MyActionbar;
import com.obrefen.gpsapp.R;

import butterknife.internal.Utils;

public class DistanceStatisticsActivity_ViewBinding implements Unbinder {
    public DistanceStatisticsActivity target;

    public DistanceStatisticsActivity_ViewBinding(DistanceStatisticsActivity target, View source) {
        this.target = target;

        target.bar = Utils.findRequiredViewAsType(source, R.id.actionBar, "field 'bar'", MyActionbar.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
        target.mileView = Utils.findRequiredViewAsType(source, R.id.mileView, "field 'mileView'", TextView.class);
        target.alarmView = Utils.findRequiredViewAsType(source, R.id.alarmView, "field 'alarmView'", TextView.class);
        target.stopView = Utils.findRequiredViewAsType(source, R.id.stopView, "field 'stopView'", TextView.class);
    }

    @Override
    public void unbind() {
        // Only the reference to the activity is cleared; the view fields assigned in the
        // constructor stay set.
        target = null;
    }
}
