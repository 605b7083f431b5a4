/*
 * Narrows the return type of the inherited Glide option setters so chains such as
 * centerCrop().override(w, h).placeholder(id) stay GlideRequestOptions through to apply and clone.
 * Every override calls the superclass method and casts its result, which holds when that result is
 * this object or a copy of the same class. GlideRequestManager relies on this class when it stores
 * default options.
 */
package com.calvafen.mobile.consumer.v2;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Priority;

/**
 * Request options whose chained calls keep returning this type.
 */
public final class GlideRequestOptions extends RequestOptions implements Cloneable {

    /**
     * The class is final and so is each override, so no further subclass can return another type
     * from these setters and break the casts.
     */
    @Override
    public final GlideRequestOptions sizeMultiplier(float value) {
        return (GlideRequestOptions) super.sizeMultiplier(value);
    }

    @Override
    public final GlideRequestOptions placeholder(int value) {
        // Both placeholder overloads are kept so a resource id and a Drawable argument each return
        // this type; the int form takes a resource id, not a pixel value.
        return (GlideRequestOptions) super.placeholder(value);
    }

    @Override
    public final GlideRequestOptions override(int width, int height) {
        // Width and height go to the superclass unchanged; this override adds no checks of its
        // own.
        return (GlideRequestOptions) super.override(width, height);
    }

    @Override
    public final GlideRequestOptions placeholder(Drawable drawable) {
        return (GlideRequestOptions) super.placeholder(drawable);
    }

    @Override
    public final GlideRequestOptions format(DecodeFormat format) {
        return (GlideRequestOptions) super.format(format);
    }

    @Override
    public final GlideRequestOptions downsample(DownsampleStrategy strategy) {
        return (GlideRequestOptions) super.downsample(strategy);
    }

    @Override
    public final <T> GlideRequestOptions set(Option<T> option, T value) {
        // Generic in T, so the value must match the Option's type parameter at compile time.
        return (GlideRequestOptions) super.set(option, value);
    }

    @Override
    public final GlideRequestOptions transform(Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.transform(transformation);
    }

    /**
     * GlideRequestManager merges options of other classes through apply, so its result
     * must stay a GlideRequestOptions.
     */
    @Override
    public final GlideRequestOptions apply(BaseRequestOptions<?> options) {
        return (GlideRequestOptions) super.apply(options);
    }

    @Override
    public final GlideRequestOptions priority(Priority value) {
        return (GlideRequestOptions) super.priority(value);
    }

    @Override
    public final GlideRequestOptions skipMemoryCache(boolean flag) {
        return (GlideRequestOptions) super.skipMemoryCache(flag);
    }

    @Override
    public final GlideRequestOptions clone() {
        // The cast relies on the inherited clone keeping the runtime class, as Object.clone does;
        // a clone of these options is therefore still a GlideRequestOptions.
        return (GlideRequestOptions) super.clone();
    }

    @Override
    public final GlideRequestOptions error(int value) {
        return (GlideRequestOptions) super.error(value);
    }

    @Override
    public final GlideRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideRequestOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    public final GlideRequestOptions signature(Key key) {
        return (GlideRequestOptions) super.signature(key);
    }

    @Override
    public final GlideRequestOptions decode(Class<?> resourceClass) {
        return (GlideRequestOptions) super.decode(resourceClass);
    }

    @Override
    public final GlideRequestOptions onlyRetrieveFromCache(boolean flag) {
        return (GlideRequestOptions) super.onlyRetrieveFromCache(flag);
    }

    @Override
    public final GlideRequestOptions centerInside() {
        return (GlideRequestOptions) super.centerInside();
    }

    @Override
    public final GlideRequestOptions centerCrop() {
        return (GlideRequestOptions) super.centerCrop();
    }

    @Override
    public final GlideRequestOptions circleCrop() {
        return (GlideRequestOptions) super.circleCrop();
    }

    @Override
    public final GlideRequestOptions fitCenter() {
        return (GlideRequestOptions) super.fitCenter();
    }

    @Override
    public final GlideRequestOptions dontTransform() {
        // dontTransform and dontAnimate also only delegate and cast; any clearing of earlier
        // settings happens in the superclass.
        return (GlideRequestOptions) super.dontTransform();
    }

    @Override
    public final GlideRequestOptions dontAnimate() {
        return (GlideRequestOptions) super.dontAnimate();
    }

    @Override
    public final GlideRequestOptions optionalCenterCrop() {
        // The optional variants delegate to their own superclass methods, not to centerCrop or
        // fitCenter, so each keeps the library's split between optional and required
        // transformations.
        return (GlideRequestOptions) super.optionalCenterCrop();
    }

    @Override
    public final GlideRequestOptions optionalFitCenter() {
        return (GlideRequestOptions) super.optionalFitCenter();
    }
}
