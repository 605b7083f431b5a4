/*
 * Makes the Glide request manager hand out GlideRequestBuilder instances and store its default
 * options as GlideRequestOptions. Bitmap, drawable and String-load requests reuse the inherited
 * logic and only narrow the returned type.
 */
package com.calvafen.mobile.consumer.v2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.RequestManager;

public class GlideRequestManager extends RequestManager {
    public GlideRequestManager(Glide glide,
                               Lifecycle lifecycle,
                               RequestManagerTreeNode treeNode,
                               Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * The casts in asBitmap(), asDrawable() and load(String) hold only if the inherited methods create their builders
     * through this override.
     */
    @Override
    public <ResourceType> GlideRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        // Return our generated request builder here
        return new GlideRequestBuilder<ResourceType>(glide, this, resourceClass, context);
    }

    @Override
    public GlideRequestBuilder<Bitmap> asBitmap() {
        return (GlideRequestBuilder<Bitmap>) super.asBitmap();
    }

    @Override
    public GlideRequestBuilder<Drawable> asDrawable() {
        return (GlideRequestBuilder<Drawable>) super.asDrawable();
    }

    @Override
    protected void setRequestOptions(RequestOptions options) {
        // Options already of the subclass are stored as given; any other RequestOptions, such as a
        // plain one, is copied into a new GlideRequestOptions through apply, so the stored
        // defaults keep the subclass type either way.
        if (options instanceof GlideRequestOptions) {
            super.setRequestOptions(options);
        } else {
            super.setRequestOptions(new GlideRequestOptions().apply(options));
        }
    }

    @Override
    public GlideRequestBuilder<Drawable> load(String string) {
        // A String argument selects this overload, and the result is typed as a Drawable request
        // with no as(...) call needed first.
        return (GlideRequestBuilder<Drawable>) super.load(string);
    }
}
