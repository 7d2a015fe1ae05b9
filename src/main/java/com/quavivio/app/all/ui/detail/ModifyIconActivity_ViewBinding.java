/*
 * Binds the nine views a ModifyIconActivity declares with @BindView to its fields, looking each
 * one up under the given root view by resource id and casting it to the field's type. The
 * constructor must run after the layout is in place, since every lookup is required and a missing
 * id or wrong view type stops binding with an error naming the field. Unbinding forgets only the
 * activity.
 */
package com.quavivio.app.all.ui.detail;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.quavivio.app.all.widget.MyActionbar;
import com.obrefen.gpsapp.R;

import butterknife.internal.Utils;

public class ModifyIconActivity_ViewBinding implements Unbinder {
    public ModifyIconActivity target;

    public ModifyIconActivity_ViewBinding(ModifyIconActivity target, View source) {
        this.target = target;

        // The description string goes into the error raised when the view is absent or of another
        // type, so it names the target field.
        target.mActionBar = Utils.findRequiredViewAsType(source, R.id.icon_title_bar, "field 'mActionBar'", MyActionbar.class);
        target.mEffectExpire = Utils.findRequiredViewAsType(source, R.id.icon_effect_expire, "field 'mEffectExpire'", ImageView.class);
        target.mEffectFast = Utils.findRequiredViewAsType(source, R.id.icon_effect_fast, "field 'mEffectFast'", ImageView.class);
        target.mEffectOffline = Utils.findRequiredViewAsType(source, R.id.icon_effect_offline, "field 'mEffectOffline'", ImageView.class);
        target.mEffectRunning = Utils.findRequiredViewAsType(source, R.id.icon_effect_running, "field 'mEffectRunning'", ImageView.class);
        target.mEffectSpeedOver = Utils.findRequiredViewAsType(source, R.id.icon_effect_speed_over, "field 'mEffectSpeedOver'", ImageView.class);
        target.mEffectStay = Utils.findRequiredViewAsType(source, R.id.icon_effect_stay, "field 'mEffectStay'", ImageView.class);
        target.mGridView = Utils.findRequiredViewAsType(source, R.id.icon_grid, "field 'mGridView'", GridView.class);
        target.mOkBtn = Utils.findRequiredViewAsType(source, R.id.icon_next_btn, "field 'mOkBtn'", Button.class);
    }

    @Override
    public void unbind() {
        target = null;
    }
}
