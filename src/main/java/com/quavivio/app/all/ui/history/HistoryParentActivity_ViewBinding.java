/*
 * Binds the two @BindView fields of HistoryParentActivity: the constructor finds action_bar and
 * speed_txt in source and assigns them to target, failing if either is missing or of the wrong
 * type.
 */
package com.quavivio.app.all.ui.history;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavivio.app.all.widget.MyActionbar;
import com.obrefen.gpsapp.R;

public class HistoryParentActivity_ViewBinding implements Unbinder {
  public HistoryParentActivity target;

  public HistoryParentActivity_ViewBinding(HistoryParentActivity target, View source) {
    this.target = target;

    target.mActionbar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'mActionbar'", MyActionbar.class);
    target.speedTxt = Utils.findRequiredViewAsType(source, R.id.speed_txt, "field 'speedTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    HistoryParentActivity target = this.target;
    // A second unbind throws, since the first cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActionbar = null;
    target.speedTxt = null;
  }
}
