package com.calvafen.mobile.consumer.v2;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.c.d.a.k;
import com.bumptech.glide.c.h;
import com.bumptech.glide.c.i;
import com.bumptech.glide.c.m;
import com.bumptech.glide.g.e;
import com.bumptech.glide.h_2;

/**
 * Request options whose chained calls keep returning this type.
 */
public final class GlideRequestOptions extends e implements Cloneable {

    /**
     * Each override calls the inherited method and casts the result, so chained calls keep this
     * type. If an inherited call ever returned an instance of another class, the cast would throw
     * ClassCastException.
     */
    @Override
    public final GlideRequestOptions a(float value) {
        return (GlideRequestOptions) super.a(value);
    }

    @Override
    public final GlideRequestOptions a(int value) {
        return (GlideRequestOptions) super.a(value);
    }

    @Override
    public final GlideRequestOptions a(int width, int height) {
        return (GlideRequestOptions) super.a(width, height);
    }

    @Override
    public final GlideRequestOptions a(Drawable drawable) {
        return (GlideRequestOptions) super.a(drawable);
    }

    @Override
    public final GlideRequestOptions a(com.bumptech.glide.c.b_2 format) {
        return (GlideRequestOptions) super.a(format);
    }

    @Override
    public final GlideRequestOptions a(k strategy) {
        return (GlideRequestOptions) super.a(strategy);
    }

    /**
     * Generic over T, so the compiler checks the value's type against the option.
     */
    @Override
    public final <T> GlideRequestOptions a(i<T> option, T value) {
        return (GlideRequestOptions) super.a(option, value);
    }

    @Override
    public final GlideRequestOptions a(m<Bitmap> transformation) {
        return (GlideRequestOptions) super.a(transformation);
    }

    /**
     * GlideRequestManager merges options of other classes through this overload, so its result
     * must stay a GlideRequestOptions.
     */
    @Override
    public final GlideRequestOptions a(e options) {
        return (GlideRequestOptions) super.a(options);
    }

    @Override
    public final GlideRequestOptions a(h_2 value) {
        return (GlideRequestOptions) super.a(value);
    }

    @Override
    public final GlideRequestOptions a(boolean flag) {
        return (GlideRequestOptions) super.a(flag);
    }

    @Override
    public final GlideRequestOptions b() {
        return (GlideRequestOptions) super.b();
    }

    @Override
    public final GlideRequestOptions b(int value) {
        return (GlideRequestOptions) super.b(value);
    }

    @Override
    public final GlideRequestOptions b(com.bumptech.glide.c.b.i strategy) {
        return (GlideRequestOptions) super.b(strategy);
    }

    @Override
    public final GlideRequestOptions b(h key) {
        return (GlideRequestOptions) super.b(key);
    }

    @Override
    public final GlideRequestOptions b(Class<?> resourceClass) {
        return (GlideRequestOptions) super.b(resourceClass);
    }

    @Override
    public final GlideRequestOptions b(boolean flag) {
        return (GlideRequestOptions) super.b(flag);
    }

    /**
     * Delegates to b() instead of Object.clone, so this body never throws
     * CloneNotSupportedException, and the copy has the type that b() casts to.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return b();
    }

    /**
     * The no-argument calls below only narrow the return type as well; their behaviour lives
     * entirely in the inherited methods.
     */
    @Override
    public final GlideRequestOptions e() {
        return (GlideRequestOptions) super.e();
    }

    @Override
    public final GlideRequestOptions f() {
        return (GlideRequestOptions) super.f();
    }

    @Override
    public final GlideRequestOptions g() {
        return (GlideRequestOptions) super.g();
    }

    @Override
    public final GlideRequestOptions h() {
        return (GlideRequestOptions) super.h();
    }

    @Override
    public final GlideRequestOptions i() {
        return (GlideRequestOptions) super.i();
    }

    @Override
    public final GlideRequestOptions j() {
        return (GlideRequestOptions) super.j();
    }

    @Override
    public final GlideRequestOptions k() {
        return (GlideRequestOptions) super.k();
    }

    @Override
    public final GlideRequestOptions l() {
        return (GlideRequestOptions) super.l();
    }
}
