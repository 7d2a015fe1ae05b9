/*
 * Looks up the four views of DevRechargeActivity by id inside the given source view and assigns
 * them to the activity's public fields, matching its @BindView ids. Each lookup goes through
 * ButterKnife's findRequiredViewAsType, which fails with the quoted field description when the
 * view is absent or has the wrong type.
 */
package com.quavivio.app.all.ui.charge;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavivio.app.all.widget.MyActionbar;
import com.obrefen.gpsapp.R;

public class DevRechargeActivity_ViewBinding  implements Unbinder {

    public DevRechargeActivity target;

    public DevRechargeActivity_ViewBinding(DevRechargeActivity target, View source) {
        this.target = target;
        target.mDevLayout= Utils.findRequiredViewAsType(source, R.id.dev_recharge_layout, "field 'mDevLayout'", LinearLayout.class);

        target.mTotalBtn  = Utils.findRequiredViewAsType(source, R.id.dev_recharge_total_btn, "field 'mTotalBtn'", Button.class);

        target.mTotalTxt  = Utils.findRequiredViewAsType(source, R.id.dev_recharge_total, "field 'mTotalTxt'", TextView.class);
        target.myActionbar  = Utils.findRequiredViewAsType(source, R.id.dev_recharge_title, "field 'myActionbar'", MyActionbar.class);
    }

    @Override
    public void unbind() {
    }
}
