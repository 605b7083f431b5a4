/*
 * Narrows the return type of the inherited Glide request methods so a chain such as
 * load(uri).apply(options).listener(l) keeps the GlideRequestBuilder type and its overloads. Each
 * override calls the superclass method and casts the result, which holds only if that result is an
 * instance of this class.
 */
package com.calvafen.mobile.consumer.v2;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;

/**
 * Request builder whose chained calls keep returning this type.
 */
public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    /**
     * Package-private, so outside code gets builders through GlideRequestManager.as rather than
     * constructing them; all four arguments pass unchanged to RequestBuilder.
     */
    GlideRequestBuilder(
            Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> load(Uri uri) {
        // A ClassCastException here would mean the superclass returned a builder of another class.
        return (GlideRequestBuilder<TranscodeType>) super.load(uri);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> listener) {
        return (GlideRequestBuilder<TranscodeType>) super.listener(listener);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> options) {
        return (GlideRequestBuilder<TranscodeType>) super.apply(options);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> transition(TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (GlideRequestBuilder<TranscodeType>) super.transition(transitionOptions);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> load(Object model) {
        return (GlideRequestBuilder<TranscodeType>) super.load(model);
    }

    /**
     * For String arguments the compiler picks this overload over load(Object). A String held in an
     * Object variable goes to load(Object) instead.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> load(String string) {
        return (GlideRequestBuilder<TranscodeType>) super.load(string);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> clone() {
        // The cast relies on the inherited clone keeping the runtime class, as Object.clone does,
        // so a copy is still a GlideRequestBuilder.
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> addListener(RequestListener<TranscodeType> listener) {
        return (GlideRequestBuilder<TranscodeType>) super.addListener(listener);
    }

}
