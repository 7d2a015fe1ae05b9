package com.quavivio.app.all.ui.charge;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavivio.app.all.widget.MyActionbar;
import com.obrefen.gpsapp.R;

/**
 * Binds the @BindView fields of CardDataInfoActivity (the generated binding was not in the tree).
 */
public class CardDataInfoActivity_ViewBinding implements Unbinder {
    public CardDataInfoActivity target;

    public CardDataInfoActivity_ViewBinding(CardDataInfoActivity target, View source) {
        this.target = target;
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", MyActionbar.class);
        target.cardIccid = Utils.findRequiredViewAsType(source, R.id.cardIccid, "field 'cardIccid'", TextView.class);
        target.cardNo = Utils.findRequiredViewAsType(source, R.id.cardNo, "field 'cardNo'", TextView.class);
        target.cardIsp = Utils.findRequiredViewAsType(source, R.id.cardIsp, "field 'cardIsp'", TextView.class);
        target.cardExp = Utils.findRequiredViewAsType(source, R.id.cardExp, "field 'cardExp'", TextView.class);
        target.cardCharge = Utils.findRequiredViewAsType(source, R.id.cardCharge, "field 'cardCharge'", TextView.class);
        target.dataTotal = Utils.findRequiredViewAsType(source, R.id.dataTotal, "field 'dataTotal'", TextView.class);
        target.dataUsed = Utils.findRequiredViewAsType(source, R.id.dataUsed, "field 'dataUsed'", TextView.class);
        target.dataLeft = Utils.findRequiredViewAsType(source, R.id.dataLeft, "field 'dataLeft'", TextView.class);
        target.dataCharge = Utils.findRequiredViewAsType(source, R.id.dataCharge, "field 'dataCharge'", TextView.class);
    }

    @Override
    public void unbind() {
        target = null;
    }
}
