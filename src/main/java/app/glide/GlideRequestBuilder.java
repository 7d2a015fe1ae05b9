package app.glide;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import f.e.a.h_2;
import f.e.a.i_2;
import f.e.a.r.f_2;

/**
 * Request builder whose overrides only narrow the return type to
 * GlideRequestBuilder<TranscodeType>, so fluent chains keep the subtype. None of them adds
 * behaviour beyond delegating and casting.
 */
@SuppressLint("CheckResult")
public class GlideRequestBuilder<TranscodeType> extends h_2<TranscodeType> implements Cloneable {

    /**
     * All arguments pass unchanged to the superclass, and glide must not be null.
     */
    public GlideRequestBuilder(@NonNull f.e.a.c_2 glide, i_2 requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> m0(f_2<TranscodeType> listener) {
        // Each cast assumes the superclass returns this builder or another instance of this class,
        // and anything else throws ClassCastException. The type argument is erased, so it is never
        // checked at runtime.
        return (GlideRequestBuilder<TranscodeType>) super.m0(listener);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a(f.e.a.r.a<?> options) {
        return (GlideRequestBuilder<TranscodeType>) super.a(options);
    }

    /**
     * This is not an override. It exposes super.d() under another name with the narrowed type,
     * while the inherited d() still returns the superclass type.
     */
    public GlideRequestBuilder<TranscodeType> applyOption() {
        return (GlideRequestBuilder<TranscodeType>) super.d();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> clone() {
        // This cast holds only while the superclass clone keeps the runtime class, as Object.clone
        // does.
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> f(Class<?> resourceClass) {
        return (GlideRequestBuilder<TranscodeType>) super.f(resourceClass);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> g(f.e.a.n.j.h_2 cacheStrategy) {
        return (GlideRequestBuilder<TranscodeType>) super.g(cacheStrategy);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> h(DownsampleStrategy strategy) {
        return (GlideRequestBuilder<TranscodeType>) super.h(strategy);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> i(int resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.i(resourceId);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> j(Drawable drawable) {
        return (GlideRequestBuilder<TranscodeType>) super.j(drawable);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> z0(Bitmap bitmap) {
        // z0, A0, B0 and C0 take a bitmap, a Uri, any object and a string respectively. Like the
        // rest, each one only narrows the returned type.
        return (GlideRequestBuilder<TranscodeType>) super.z0(bitmap);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> A0(Uri uri) {
        return (GlideRequestBuilder<TranscodeType>) super.A0(uri);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> B0(Object model) {
        return (GlideRequestBuilder<TranscodeType>) super.B0(model);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> C0(String string) {
        return (GlideRequestBuilder<TranscodeType>) super.C0(string);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> R() {
        return (GlideRequestBuilder<TranscodeType>) super.R();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> S() {
        return (GlideRequestBuilder<TranscodeType>) super.S();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> T() {
        return (GlideRequestBuilder<TranscodeType>) super.T();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> U() {
        return (GlideRequestBuilder<TranscodeType>) super.U();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> X(int width, int height) {
        return (GlideRequestBuilder<TranscodeType>) super.X(width, height);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> Y(int resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.Y(resourceId);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> Z(Priority priority) {
        return (GlideRequestBuilder<TranscodeType>) super.Z(priority);
    }

    @Override
    public <Y> GlideRequestBuilder<TranscodeType> d0(f.e.a.n.d_2<Y> option, Y value) {
        return (GlideRequestBuilder<TranscodeType>) super.d0(option, value);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> e0(f.e.a.n.c_2 key) {
        return (GlideRequestBuilder<TranscodeType>) super.e0(key);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> f0(float multiplier) {
        return (GlideRequestBuilder<TranscodeType>) super.f0(multiplier);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> g0(boolean flag) {
        return (GlideRequestBuilder<TranscodeType>) super.g0(flag);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> h0(f.e.a.n.h_2<Bitmap> transformation) {
        return (GlideRequestBuilder<TranscodeType>) super.h0(transformation);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> l0(boolean flag) {
        return (GlideRequestBuilder<TranscodeType>) super.l0(flag);
    }
}
