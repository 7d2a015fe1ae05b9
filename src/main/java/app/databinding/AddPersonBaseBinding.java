/*
 * Declares the abstract shape shared by the add-person layout bindings: an image view and a
 * divider view fixed at construction, plus a nullable commands field that concrete subclasses fill
 * through their own setData.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.obrefen.gpsapp.ui.activity.AddPersonActivity;

public abstract class AddPersonBaseBinding extends ViewDataBinding {

    public final ImageView image;

    public final View divider;

    @Nullable
    public AddPersonActivity.AddPersonCommands data;

    public AddPersonBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView image, View divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.divider = divider;
    }

    public abstract void setData(@Nullable AddPersonActivity.AddPersonCommands data);
}
