/*
 * Loads a product's numbered images one after another, starting at 1 and stopping at the first
 * index that fails. Each loaded image starts the next request, is appended to a shared list, and
 * the whole list is reported again, so the listener sees it grow. If image 1 fails at the variant
 * URL, the chain restarts without the variant segment; any other failure ends the chain by
 * reporting the list as it stands.
 */
package com.calvafen.mobile.consumer.v2.data;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.android.volley.Response;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiClient;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiResponse;
import com.calvafen.mobile.consumer.util.BitmapHelper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ProductImageLoader  {
    private final String siteId;
    private final String locale;
    private final String productCode;
    private final boolean useVariant;
    /**
     * Shared by every step of one chain and handed to the listener itself, so callers receive the
     * same growing list instance each time.
     */
    private final List<BitmapDrawable> bitmaps = new ArrayList<>();
    private final String variant;
    @Inject
    public ProductImageLoader(String siteId,
                              String locale,
                              String productCode,
                              String variant,
                              boolean useVariant) {
        this.siteId = siteId;
        this.locale = locale;
        this.productCode = productCode;
        this.variant = variant;
        this.useVariant = useVariant;
    }

    /**
     * Replaces the images collected so far; null clears them, as the start screen does before a
     * new config is fetched.
     */
    public void setValue(List<BitmapDrawable> images) {
        bitmaps.clear();
        if (images != null) {
            bitmaps.addAll(images);
        }
    }

    public void loadImages(Response.Listener<List<BitmapDrawable>> successListener) {
        // Clearing first keeps images from an earlier chain out of this one.
        bitmaps.clear();
        fetchImage(1, false, successListener);
    }

    private void fetchImage(int imageIndex, boolean noVariant, Response.Listener<List<BitmapDrawable>> successListener) {
        String url = null;
        if (noVariant) {
            url = String.format("https://images.cdn.example/%s/%s/%s/%s.jpg",
                    siteId,
                    locale,
                    productCode,
                    imageIndex);
        } else {
            url = String.format("https://images.cdn.example/%s/%s/%s/%s/%s.jpg",
                    siteId,
                    locale,
                    productCode,
                    variant,
                    imageIndex);
        }
        final String imageUrl = url;

        BitmapHelper.loadImage(imageUrl, 0, 0,
                resource -> onImageLoaded(imageIndex, noVariant, successListener, resource),
                new ApiCallback() {
                    @Override
                    public void onApiError(ApiResponse apiResponse) {
                        // Only the first image at the variant URL gets a retry without the
                        // variant; a later failure means the images have run out, so the collected
                        // list is final.
                        if (imageIndex == 1 && !noVariant) {
                            fetchImage(imageIndex, true, successListener);
                        } else if (successListener != null) {
                            successListener.onResponse(bitmaps);
                        }
                    }

                    @Override
                    public void onFailure(ApiResponse apiResponse) {
                        onApiError(apiResponse);
                    }
                }, useVariant, ApiClient.getRequestQueue()
        );
    }

    private void onImageLoaded(int imageIndex, boolean noVariant, Response.Listener successListener, Bitmap resource) {
        if (resource != null) {
            // The next index is requested before this image is added, and a null bitmap ends the
            // chain without reporting; images are only collected when a listener is present.
            fetchImage(imageIndex + 1, noVariant, successListener);
            if (successListener != null) {
                bitmaps.add(new BitmapDrawable(resource));
                successListener.onResponse(bitmaps);
            }
        }
    }
}
