package com.calvafen.mobile.consumer.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.calvafen.mobile.consumer.util.Logger;

/**
 * Custom implementation of {@link ImageView} that loads network images given their URLs.
 *
 */
public class NetworkImageView extends ImageView {

    private static final Logger logger = new Logger(NetworkImageView.class);
    /**
     * The URL of the network image to load
     */
    private String imageUrl;

    /**
     * The default image ID (if any).
     */
    private int defaultImageResId;

    /**
     * The error image ID (if any).
     */
    private int errorImageResId;

    /**
     * The ImageLoader to use.
     */
    private ImageLoader imageLoader;

    private Runnable onImageLoadListener;
    private Runnable onImageFailedListener;

    /**
     * The current ImageContainer. (either in-flight or finished)
     */
    private ImageContainer imageContainer;

    public NetworkImageView(Context context) {
        this(context, null);
    }

    public NetworkImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    /**
     * Sets URL of the image that should be loaded into this view. Note that
     * calling this will immediately either set the cached image (if available)
     * or the default image specified by
     * {@link NetworkImageView#setDefaultImageResId(int)} on the view.
     *
     * NOTE: If applicable, {@link NetworkImageView#setDefaultImageResId(int)}
     * and {@link NetworkImageView#setErrorImageResId(int)} should be called
     * prior to calling this function.
     *
     * @param url The URL that should be loaded into this ImageView.
     * @param imageLoader ImageLoader that will be used to make the request.
     */
    public void setImageUrl(String url, ImageLoader imageLoader) {
        imageUrl = url;
        this.imageLoader = imageLoader;
        // The URL has potentially changed. See if we need to load it.
        loadImage(false);
    }

    /**
     * Use this method if you wish to run a runnable when the network image is loaded.
     */
    public void setOnImageLoadListener(Runnable onImageLoadListener) {
        this.onImageLoadListener = onImageLoadListener;
    }

    /**
     * Use this method if you wish to run a runnable when the network image fails to load.
     */
    public void setOnImageFailedListener(Runnable onImageFailedListener) {
        this.onImageFailedListener = onImageFailedListener;
    }

    /**
     * Sets the default image resource ID to be used for this view until the attempt to load it
     * completes.
     */
    public void setDefaultImageResId(int defaultImage) {
        defaultImageResId = defaultImage;
    }

    /**
     * Sets the error image resource ID to be used for this view in the event that the image
     * requested fails to load.
     */
    public void setErrorImageResId(int errorImage) {
        errorImageResId = errorImage;
    }

    /**
     * Loads the image for the view if it isn't already loaded.
     * @param fromLayout If image update is request from layout pass
     */
    private void loadImage(final boolean fromLayout) {
        int width = getWidth();
        int height = getHeight();
        // if using wrap_content don't wait for layout pass
        boolean wrapWidth = (getLayoutParams() != null)
                && (getLayoutParams().height == LayoutParams.WRAP_CONTENT
                && getLayoutParams().width == LayoutParams.WRAP_CONTENT);

        // Defers loading while the view has no size: zero width and height, and not wrap_content
        // in both dimensions, means layout hasn't run yet, and onLayout calls back in with a real
        // size.
        boolean isFullyWrapContent = width == 0 && height == 0 && !wrapWidth;
        if (isFullyWrapContent) {
            return;
        }

        // if the URL to be loaded in this view is empty, cancel any old requests and clear the
        // currently loaded image.
        if (TextUtils.isEmpty(imageUrl)) {
            // An empty or null URL cancels any pending request and drops the container, so a later
            // non-empty URL always starts a fresh load.
            if (imageContainer != null) {
                imageContainer.cancelRequest();
                imageContainer = null;
            }
            setImageBitmap(null);
            return;
        }

        // if there was an old request in this view, check if it needs to be canceled.
        if (imageContainer != null && imageContainer.getRequestUrl() != null) {
            // The same URL keeps the in-flight or finished request, so the repeated calls from
            // onLayout don't reload the image.
            if (imageContainer.getRequestUrl().equals(imageUrl)) {
                // if the request is from the same URL, return.
                return;
            } else {
                // A different URL cancels the old request and clears the old bitmap, so it doesn't
                // stay visible while the new one loads.
                imageContainer.cancelRequest();
                setImageBitmap(null);
            }
        }

        // Use the larger view dimension as the max image width / height.

        int maxWidth = Math.max(width, height);
        // Both bounds take the larger side, so a 300x120 view requests at most 300x300. A
        // wrap_content view that hasn't been laid out passes 0 for both.
        int maxHeight = Math.max(width, height);

        // The pre-existing content of this view didn't match the current URL. Load the new image
        // from the network.
        ImageContainer newContainer = imageLoader.get(imageUrl,
            new ImageListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (errorImageResId != 0) {
                        setImageResource(errorImageResId);
                    }
                    post(onImageFailedListener);
                }

                @Override
                public void onResponse(final ImageContainer response, boolean isImmediate) {
                    // If this was an immediate response that was delivered inside of a layout
                    // pass do not set the image immediately as it will trigger a requestLayout
                    // inside of a layout. Instead, defer setting the image by posting back to
                    // the main thread.
                    if (isImmediate && fromLayout) {
                        // Re-enters onResponse with isImmediate false on a later main-thread turn,
                        // so the bitmap is set after the layout pass has finished.
                        post(new Runnable() {
                            @Override
                            public void run() {
                                onResponse(response, false);
                            }
                        });
                        return;
                    }

                    if (response.getBitmap() != null) {
                        setImageBitmap(response.getBitmap());
                        if (onImageLoadListener != null) {
                            // Posted, so the listener runs after the bitmap has been applied.
                            post(onImageLoadListener);
                        }
                    } else if (defaultImageResId != 0) {
                        setImageResource(defaultImageResId);
                    }
                }
            }, maxWidth, maxHeight);

        // update the ImageContainer to be the new bitmap container.
        imageContainer = newContainer;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs on every layout pass. The same-URL check above keeps this from reissuing the
        // request.
        loadImage(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels before detaching and nulls the container, so a late response can't set a bitmap
        // here, and re-attaching loads the image again.
        cancelImageRequest();
        super.onDetachedFromWindow();
    }

    /**
     * Cancel ongoing Image request
     */
    public void cancelImageRequest() {
        if (imageContainer != null) {
            imageContainer.cancelRequest();
            setImageBitmap(null);
            // clear task
            imageContainer = null;
        }
    }

    /**
     * Redraw this view when the state has changed.
     */
    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Forces a redraw so the drawable matches its new state.
        invalidate();
    }
}
