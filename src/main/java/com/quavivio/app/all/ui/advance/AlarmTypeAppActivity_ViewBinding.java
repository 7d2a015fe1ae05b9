/*
 * ButterKnife binding for AlarmTypeAppActivity: the constructor finds the action bar and
 * RecyclerView by id in the source view and fails if either is missing or of the wrong type.
 * unbind() clears both fields.
 */
package com.quavivio.app.all.ui.advance;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.quavivio.app.all.widget.MyActionbar;
import com.obrefen.gpsapp.R;

import butterknife.internal.Utils;

public class AlarmTypeAppActivity_ViewBinding implements Unbinder {
  public AlarmTypeAppActivity target;

  public AlarmTypeAppActivity_ViewBinding(AlarmTypeAppActivity target, View source) {
    this.target = target;

    target.mActionbar = Utils.findRequiredViewAsType(source, R.id.app_type_title, "field 'mActionbar'", MyActionbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.app_type_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AlarmTypeAppActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActionbar = null;
    target.mRecyclerView = null;
  }
}
