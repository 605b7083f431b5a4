package com.calvafen.mobile.consumer.v2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.d.h;
import com.bumptech.glide.d.m;
import com.bumptech.glide.d_2;
import com.bumptech.glide.g.e;
import com.bumptech.glide.k;

public class GlideRequestManager extends k {
    public GlideRequestManager(d_2 glide,
                               h requestTracker,
                               m lifecycle,
                               Context context) {
        super(glide, requestTracker, lifecycle, context);
    }

    /**
     * The casts in f(), g() and a(String) hold only if the inherited methods create their builders
     * through this override.
     */
    @Override
    public <ResourceType> GlideRequestBuilder<ResourceType> a(Class<ResourceType> resourceClass) {
        // Return our generated request builder here
        return new GlideRequestBuilder<ResourceType>(a, this, resourceClass, b);
    }

    @Override
    public GlideRequestBuilder<Bitmap> f() {
        return (GlideRequestBuilder<Bitmap>) super.f();
    }

    @Override
    public GlideRequestBuilder<Drawable> g() {
        return (GlideRequestBuilder<Drawable>) super.g();
    }

    /**
     * Both branches hand super a GlideRequestOptions. A null fails the instanceof test and takes
     * the wrapping branch.
     */
    @Override
    protected void a(e options) {
        if (options instanceof GlideRequestOptions) {
            super.a(options);
        } else {
            // Options of another class are merged into a fresh instance instead of being passed on
            // directly.
            super.a(new GlideRequestOptions().a(options));
        }
    }

    @Override
    public GlideRequestBuilder<Drawable> a(String string) {
        return (GlideRequestBuilder<Drawable>) super.a(string);
    }
}
