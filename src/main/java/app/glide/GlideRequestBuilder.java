/*
 * Subclass of Glide's RequestBuilder that adds no state. Apart from the constructor, every method
 * calls a superclass method and casts its result to GlideRequestBuilder. Chained calls therefore
 * keep this type and can still reach its own members, such as applyOption. The superclass records
 * each setting and returns a builder. The casts hold because that builder's runtime class is this
 * one, whether it is this instance or a clone of it. Instances come from GlideRequests.as, which
 * supplies the constructor arguments.
 */
package app.glide;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

@SuppressLint("CheckResult")
public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * Hands all four arguments unchanged to RequestBuilder; GlideRequests.as passes its own glide
     * field, itself as the manager, the requested class and its context.
     */
    public GlideRequestBuilder(@NonNull Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> listener) {
        return (GlideRequestBuilder<TranscodeType>) super.listener(listener);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> options) {
        // Merges the given options into this builder's options through the superclass, which is
        // how settings held in a GlideRequestOptions reach a load.
        return (GlideRequestBuilder<TranscodeType>) super.apply(options);
    }

    /**
     * This is not an override. It exposes super.centerInside() under another name with the narrowed type,
     * while the inherited centerInside() still returns the superclass type.
     */
    public GlideRequestBuilder<TranscodeType> applyOption() {
        return (GlideRequestBuilder<TranscodeType>) super.centerInside();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> clone() {
        // The copy comes from the superclass clone, so its runtime class is still
        // GlideRequestBuilder and the cast succeeds.
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> decode(Class<?> resourceClass) {
        // Sets the resource class the request decodes into.
        return (GlideRequestBuilder<TranscodeType>) super.decode(resourceClass);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy cacheStrategy) {
        // Chooses which data and decoded resources the disk cache keeps for this request.
        return (GlideRequestBuilder<TranscodeType>) super.diskCacheStrategy(cacheStrategy);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> downsample(DownsampleStrategy strategy) {
        // Selects how the source image is scaled down while it is decoded.
        return (GlideRequestBuilder<TranscodeType>) super.downsample(strategy);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> error(int resourceId) {
        // Resource id shown when the load fails; the overload below takes the drawable itself.
        return (GlideRequestBuilder<TranscodeType>) super.error(resourceId);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> error(Drawable drawable) {
        return (GlideRequestBuilder<TranscodeType>) super.error(drawable);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> load(Bitmap bitmap) {
        // The four load overloads take a bitmap, a Uri, any object and a string respectively. Like the
        // rest, each one only narrows the returned type.
        return (GlideRequestBuilder<TranscodeType>) super.load(bitmap);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> load(Uri uri) {
        return (GlideRequestBuilder<TranscodeType>) super.load(uri);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> load(Object model) {
        return (GlideRequestBuilder<TranscodeType>) super.load(model);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> load(String string) {
        return (GlideRequestBuilder<TranscodeType>) super.load(string);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> optionalCenterCrop() {
        // The four optional transformations apply only to resource types that have a matching
        // transformation, instead of failing for other types.
        return (GlideRequestBuilder<TranscodeType>) super.optionalCenterCrop();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> optionalCenterInside() {
        return (GlideRequestBuilder<TranscodeType>) super.optionalCenterInside();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> optionalCircleCrop() {
        return (GlideRequestBuilder<TranscodeType>) super.optionalCircleCrop();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> optionalFitCenter() {
        return (GlideRequestBuilder<TranscodeType>) super.optionalFitCenter();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> override(int width, int height) {
        // Loads at this fixed size in pixels instead of the target view's measured size.
        return (GlideRequestBuilder<TranscodeType>) super.override(width, height);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> placeholder(int resourceId) {
        // Resource id shown while the load is still in progress.
        return (GlideRequestBuilder<TranscodeType>) super.placeholder(resourceId);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> priority(Priority priority) {
        // Orders this load relative to other pending loads.
        return (GlideRequestBuilder<TranscodeType>) super.priority(priority);
    }

    @Override
    public <Y> GlideRequestBuilder<TranscodeType> set(Option<Y> option, Y value) {
        // The type parameter Y ties the value's type to the option's declared type.
        return (GlideRequestBuilder<TranscodeType>) super.set(option, value);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> signature(Key key) {
        // The key becomes part of the cache key, so a different key misses results cached under an
        // earlier one.
        return (GlideRequestBuilder<TranscodeType>) super.signature(key);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> sizeMultiplier(float multiplier) {
        // Loads at this fraction of the target size rather than at the full size.
        return (GlideRequestBuilder<TranscodeType>) super.sizeMultiplier(multiplier);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> skipMemoryCache(boolean flag) {
        // When the flag is true, the memory cache is bypassed for this load only.
        return (GlideRequestBuilder<TranscodeType>) super.skipMemoryCache(flag);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> transform(Transformation<Bitmap> transformation) {
        // Applies the bitmap transformation to the loaded image.
        return (GlideRequestBuilder<TranscodeType>) super.transform(transformation);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> useAnimationPool(boolean flag) {
        // Selects whether the load runs on the animation executor.
        return (GlideRequestBuilder<TranscodeType>) super.useAnimationPool(flag);
    }
}
