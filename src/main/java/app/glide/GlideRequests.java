/*
 * RequestManager subclass that hands out GlideRequestBuilder instances, so loads started through
 * GlideApp keep the narrowed builder type for their whole chain. as creates the builder directly,
 * while asBitmap, asDrawable and the load overloads reach it through the superclass and cast the
 * result. setRequestOptions makes sure the options it stores are always a GlideRequestOptions.
 */
package app.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class GlideRequests extends RequestManager {
    /**
     * Arguments go unchanged to RequestManager, which keeps glide and context in the inherited
     * fields that as() reads.
     */
    public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @NonNull
    @Override
    @CheckResult
    public <ResourceType> GlideRequestBuilder<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        // Passes the inherited fields glide and context, together with this manager, unchanged into a new
        // GlideRequestBuilder.
        return new GlideRequestBuilder<>(glide, this, resourceClass, context);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<Bitmap>
    asBitmap() {
        // This cast, and those in asDrawable and the load methods, succeeds only if the superclass returns a
        // GlideRequestBuilder. Any other builder class throws ClassCastException.
        return (GlideRequestBuilder<Bitmap>) super.asBitmap();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<Drawable>
    asDrawable() {
        // Starts a builder whose result type is Drawable; the load overloads below build on that
        // same type.
        return (GlideRequestBuilder<Drawable>) super.asDrawable();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<Drawable>
    load(@Nullable Bitmap bitmap) {
        // The three load overloads accept null per their annotations and return a Drawable builder
        // set to that model.
        return (GlideRequestBuilder<Drawable>) super.load(bitmap);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<Drawable>
    load(@Nullable Uri uri) {
        return (GlideRequestBuilder<Drawable>) super.load(uri);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<Drawable>
    load(@Nullable String string) {
        return (GlideRequestBuilder<Drawable>) super.load(string);
    }

    // 非本类型的请求选项先包装为 GlideRequestOptions
    @Override
    protected void setRequestOptions(@NonNull RequestOptions options) {
        // Example: a plain RequestOptions with a placeholder set becomes a new GlideRequestOptions
        // that carries the same placeholder, while an existing GlideRequestOptions is stored as it
        // is.
        super.setRequestOptions(
                options instanceof GlideRequestOptions
                        ? options
                        : new GlideRequestOptions().apply(options));
    }
}
