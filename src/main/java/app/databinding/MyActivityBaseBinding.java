/*
 * Holds the MyActivity layout's divider, its action bar and a nested binding, toolbarContainer,
 * through which the included layout's own views are reached. The handler field is written by
 * subclasses through the abstract setHandler and has no getter here.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.quavivio.app.all.widget.MyActionbar;
import com.obrefen.gpsapp.ui.activity.MyActivity;

public abstract class MyActivityBaseBinding extends ViewDataBinding {
    public final View divider;
    public final MapControlBindingBase toolbarContainer;
    public final MyActionbar actionBar;
    public MyActivity.MyActivityViewModel handler;

    public MyActivityBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
         , View divider
         , MapControlBindingBase toolbarContainer
         , MyActionbar actionBar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.toolbarContainer = toolbarContainer;
        this.actionBar = actionBar;
    }

    public abstract void setHandler(MyActivity.MyActivityViewModel handler);
}
