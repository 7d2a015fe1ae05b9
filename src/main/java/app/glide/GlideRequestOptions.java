package app.glide;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import f.e.a.n.h_2;
import f.e.a.r.g_2;

/**
 * Every override here only narrows the return type to GlideRequestOptions, so chained calls keep
 * this type. Each one delegates to the superclass and adds no behaviour of its own.
 */
@SuppressLint("CheckResult")
public final class GlideRequestOptions extends g_2 implements Cloneable {
    @Override
    public GlideRequestOptions U() {
        // Each cast assumes the superclass returns this object or another instance of this class.
        // Any other class would throw ClassCastException at the call site, so a new override must
        // follow the same pattern.
        return (GlideRequestOptions) super.U();
    }

    @Override
    public GlideRequestOptions X(int width, int height) {
        return (GlideRequestOptions) super.X(width, height);
    }

    @Override
    public GlideRequestOptions Y(int resourceId) {
        return (GlideRequestOptions) super.Y(resourceId);
    }

    @Override
    public GlideRequestOptions Z(Priority priority) {
        return (GlideRequestOptions) super.Z(priority);
    }

    @Override
    public <Y> GlideRequestOptions d0(f.e.a.n.d_2<Y> option, Y value) {
        return (GlideRequestOptions) super.d0(option, value);
    }

    @Override
    public GlideRequestOptions e0(f.e.a.n.c_2 key) {
        return (GlideRequestOptions) super.e0(key);
    }

    @Override
    public GlideRequestOptions f0(float multiplier) {
        return (GlideRequestOptions) super.f0(multiplier);
    }

    @Override
    public GlideRequestOptions g0(boolean flag) {
        return (GlideRequestOptions) super.g0(flag);
    }

    @Override
    public GlideRequestOptions h0(h_2<Bitmap> transformation) {
        return (GlideRequestOptions) super.h0(transformation);
    }

    @Override
    public GlideRequestOptions l0(boolean flag) {
        return (GlideRequestOptions) super.l0(flag);
    }

    @Override
    public GlideRequestOptions a(f.e.a.r.a<?> options) {
        return (GlideRequestOptions) super.a(options);
    }

    @Override
    public GlideRequestOptions b() {
        return (GlideRequestOptions) super.b();
    }

    @Override
    public GlideRequestOptions clone() {
        // This cast holds only while the superclass clone keeps the runtime class, as Object.clone
        // does.
        return (GlideRequestOptions) super.clone();
    }

    @Override
    public GlideRequestOptions f(Class<?> resourceClass) {
        return (GlideRequestOptions) super.f(resourceClass);
    }

    @Override
    public GlideRequestOptions g(f.e.a.n.j.h_2 cacheStrategy) {
        return (GlideRequestOptions) super.g(cacheStrategy);
    }

    @Override
    public GlideRequestOptions h(DownsampleStrategy strategy) {
        return (GlideRequestOptions) super.h(strategy);
    }

    @Override
    public GlideRequestOptions i(int resourceId) {
        return (GlideRequestOptions) super.i(resourceId);
    }

    @Override
    public GlideRequestOptions j(Drawable drawable) {
        return (GlideRequestOptions) super.j(drawable);
    }

    @Override
    public GlideRequestOptions R() {
        return (GlideRequestOptions) super.R();
    }

    @Override
    public GlideRequestOptions S() {
        return (GlideRequestOptions) super.S();
    }

    @Override
    public GlideRequestOptions T() {
        return (GlideRequestOptions) super.T();
    }
}
