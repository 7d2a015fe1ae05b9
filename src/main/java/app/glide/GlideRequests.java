package app.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import f.e.a.i_2;
import f.e.a.o.l_2;
import f.e.a.o.q_2;
import f.e.a.r.g_2;

/**
 * Request manager whose factory methods hand out GlideRequestBuilder instances, so chains started
 * here get the narrowed types.
 */
public class GlideRequests extends i_2 {
    public GlideRequests(@NonNull f.e.a.c_2 glide, @NonNull l_2 lifecycle, @NonNull q_2 treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @NonNull
    @Override
    @CheckResult
    public <ResourceType> GlideRequestBuilder<ResourceType> e(@NonNull Class<ResourceType> resourceClass) {
        // Passes the inherited fields d and e, together with this manager, unchanged into a new
        // GlideRequestBuilder.
        return new GlideRequestBuilder<>(d, this, resourceClass, e);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<Bitmap>
    g() {
        // This cast, and those in l, q, r and s, succeeds only if the superclass returns a
        // GlideRequestBuilder. Any other builder class throws ClassCastException.
        return (GlideRequestBuilder<Bitmap>) super.g();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<Drawable>
    l() {
        return (GlideRequestBuilder<Drawable>) super.l();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<Drawable>
    q(@Nullable Bitmap bitmap) {
        return (GlideRequestBuilder<Drawable>) super.q(bitmap);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<Drawable>
    r(@Nullable Uri uri) {
        return (GlideRequestBuilder<Drawable>) super.r(uri);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<Drawable>
    s(@Nullable String string) {
        return (GlideRequestBuilder<Drawable>) super.s(string);
    }

    // 非本类型的请求选项先包装为 GlideRequestOptions
    @Override
    public void x(@NonNull g_2 options) {
        // An instance that is already a GlideRequestOptions passes through as is, so repeated
        // calls never wrap it twice.
        super.x(
                options instanceof GlideRequestOptions
                        ? options
                        : new GlideRequestOptions().a(options));
    }
}
