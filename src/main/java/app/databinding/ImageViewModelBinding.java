/*
 * Holds the single ImageView handle for a layout bound to an InfoItem; the constructor stores the
 * view the subclass located, and setViewModel is left abstract, with the value kept in the public
 * viewModel field.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.InfoItem;

public abstract class ImageViewModelBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageView;

    public ImageViewModelBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
    }

    public abstract void setViewModel(@Nullable InfoItem viewModel);

    @Nullable public InfoItem viewModel;
}
