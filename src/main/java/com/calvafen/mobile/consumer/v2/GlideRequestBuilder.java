package com.calvafen.mobile.consumer.v2;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.d_2;
import com.bumptech.glide.g.e;
import com.bumptech.glide.j;
import com.bumptech.glide.k;
import com.bumptech.glide.l;

/**
 * Request builder whose chained calls keep returning this type.
 */
public class GlideRequestBuilder<TranscodeType> extends j<TranscodeType> implements Cloneable {
    /**
     * Package-private, so only code in this package, such as GlideRequestManager, can construct
     * one.
     */
    GlideRequestBuilder(
            d_2 glide, k requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Every override casts the inherited result back to this type so chains keep it. A result of
     * any other class would throw ClassCastException.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> a(Uri uri) {
        return (GlideRequestBuilder<TranscodeType>) super.a(uri);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a(com.bumptech.glide.g.d<TranscodeType> listener) {
        return (GlideRequestBuilder<TranscodeType>) super.a(listener);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a(e options) {
        return (GlideRequestBuilder<TranscodeType>) super.a(options);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a(l<?, ? super TranscodeType> transitionOptions) {
        return (GlideRequestBuilder<TranscodeType>) super.a(transitionOptions);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a(Object model) {
        return (GlideRequestBuilder<TranscodeType>) super.a(model);
    }

    /**
     * For String arguments the compiler picks this overload over a(Object). A String held in an
     * Object variable goes to a(Object) instead.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> a(String string) {
        return (GlideRequestBuilder<TranscodeType>) super.a(string);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> b() {
        return (GlideRequestBuilder<TranscodeType>) super.b();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> b(com.bumptech.glide.g.d<TranscodeType> listener) {
        return (GlideRequestBuilder<TranscodeType>) super.b(listener);
    }

    /**
     * As in GlideRequestOptions, clone delegates to b() and never reaches Object.clone.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return b();
    }
}
