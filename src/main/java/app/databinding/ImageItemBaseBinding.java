/*
 * Abstract binding base holding one ImageView, given by the subclass constructor, and a public
 * ProfileState presenter field with no setter here.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.ProfileState;

public abstract class ImageItemBaseBinding extends ViewDataBinding {
    // views
    @NonNull
    public final ImageView imageView;
    // variables
    public ProfileState presenter;

    public ImageItemBaseBinding(Object bindingComponent, View root, int localFieldCount, ImageView imageView) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
    }
}
