/*
 * Assigns every view field of SelectDateHistory2Activity from the inflated layout, looking each
 * view up by id. Each lookup is required: ButterKnife's Utils throws if the id is absent and, for
 * typed lookups, if the view has another class, and the quoted field name appears in that error.
 * unbind only drops the reference to the activity.
 */
package com.quavivio.app.all.ui.history;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.quavivio.app.all.widget.MyActionbar;
import com.google.android.material.tabs.TabLayout;
import com.obrefen.gpsapp.R;

import butterknife.internal.Utils;

public class SelectDateHistory2Activity_ViewBinding implements Unbinder {
    public SelectDateHistory2Activity target;

    /**
     * Runs when ButterKnife.bind is called from onCreate, before initViews touches any field.
     */
    public SelectDateHistory2Activity_ViewBinding(SelectDateHistory2Activity target, View source) {
        this.target = target;

        target.mActionbar = Utils.findRequiredViewAsType(source, R.id.history2_actionbar, "field 'mActionbar'", MyActionbar.class);
        target.mBottomLayout = Utils.findRequiredView(source, R.id.bottom_layout, "field 'mBottomLayout'");
        target.mChangeDevTxt = Utils.findRequiredViewAsType(source, R.id.history2_change_dev, "field 'mChangeDevTxt'", TextView.class);
        target.mDevLayout = Utils.findRequiredView(source, R.id.history2_dev_layout, "field 'mDevLayout'");
        target.mDevNameTxt = Utils.findRequiredViewAsType(source, R.id.history2_dev_name, "field 'mDevNameTxt'", TextView.class);
        target.mEndLayout = Utils.findRequiredView(source, R.id.history2_end_layout, "field 'mEndLayout'");
        target.mEndTxt = Utils.findRequiredViewAsType(source, R.id.history2_end_time, "field 'mEndTxt'", TextView.class);
        target.mMapLayout = Utils.findRequiredViewAsType(source, R.id.history2_map_layout, "field 'mMapLayout'", FrameLayout.class);
        target.mNextBtn = Utils.findRequiredViewAsType(source, R.id.history2_next_btn, "field 'mNextBtn'", Button.class);
        target.mStartLayout = Utils.findRequiredView(source, R.id.history2_start_layout, "field 'mStartLayout'");
        target.mStartTxt = Utils.findRequiredViewAsType(source, R.id.history2_start_time, "field 'mStartTxt'", TextView.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.history2_tablayout, "field 'mTabLayout'", TabLayout.class);
    }

    @Override
    public void unbind() {
        // Only the reference is cleared; the activity's view fields keep their values.
        target = null;
    }
}
