/*
 * Abstract base binding that holds a name text view, a phone-import image and a phone text view,
 * plus a DeviceItemViewModel handler field; it only stores the views a subclass constructor passes
 * in and has no binding logic.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.obrefen.gpsapp.ui.activity.ManagePersonActivity;

public abstract class ManagePersonBaseBinding extends ViewDataBinding {
    // fields
    public final android.widget.TextView name;
    public final ImageView phoneImport;
    public final TextView phoneView;
    public ManagePersonActivity.DeviceItemViewModel handler;

    public ManagePersonBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView name
        , android.widget.ImageView phoneImport
        , android.widget.TextView phoneView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.name = name;
        this.phoneImport = phoneImport;
        this.phoneView = phoneView;
    }
}
