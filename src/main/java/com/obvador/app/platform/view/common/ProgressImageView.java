/*
 * A compound view that inflates an image and a progress indicator into itself, and shows the
 * indicator while ImageLoader fetches a URL into the image. loadImage drives the state: an empty
 * URL clears the image, and otherwise the indicator shows until the loader's callback hides it and
 * sets imageLoaded. The sizing and scale setters act on the inner ImageView, not on this layout.
 */
package com.obvador.app.platform.view.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obvador.app.platform.domain.models.Strings;
import com.obvador.app.platform.util.DimensionUtils;
import com.obvador.app.platform.util.imageloader.ImageLoadCallback;
import com.obvador.app.platform.util.imageloader.ImageLoader;
import com.obvador.core.presentation.CoreIds;
import com.obvador.core.presentation.CoreLayouts;

public class ProgressImageView extends RelativeLayout {

    /**
     * True once a load has finished, after an error as well as after success; an empty URL leaves
     * it unchanged.
     */
    private boolean imageLoaded;

    public View rootView;

    private ImageView imageView;

    private View progressView;

    private Context context;

    public ProgressImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Kept for the dp conversions in setImageSize.
        this.context = context;
        inflateLayout(context);
        // Must come after inflateLayout, since it looks up children of rootView.
        bindViews();
    }

    protected void bindViews() {

        imageView = rootView.findViewById(CoreIds.progressImageView);

        progressView = rootView.findViewById(CoreIds.progressImageProgressView);
    }

    protected void inflateLayout(Context context) {

        // With attachToRoot true, inflate adds the layout to this view and returns this view
        // itself, so rootView is this.
        rootView = LayoutInflater.from(context).inflate(CoreLayouts.progressImageLayout, this, true);
    }

    public boolean isImageLoaded() {
        return imageLoaded;
    }

    public void loadImage(String url, ImageCallback imageCallback) {

        if (Strings.isNullOrEmpty(url)) {
            progressView.setVisibility(View.GONE);
            imageView.setImageResource(android.R.color.transparent);
            return;
        }

        progressView.setVisibility(View.VISIBLE);

        ImageLoader.getInstance().load(url, imageView, new ImageLoadCallback() {
            @Override
            public void onSuccess() {
                progressView.setVisibility(View.GONE);
                imageLoaded = true;
            }

            @Override
            public void onError() {
                progressView.setVisibility(View.GONE);
                // On error the image view is also set to visible, not just the indicator hidden.
                imageView.setVisibility(View.VISIBLE);
                imageLoaded = true;
            }
        });
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setImageSize(int height, int width) {
        // Takes height first, then width; both go through DimensionUtils.dpToPx, unlike
        // setImageHeightInPixels, which takes raw pixels.
        imageView.getLayoutParams().height = DimensionUtils.dpToPx(height, context);
        imageView.getLayoutParams().width = DimensionUtils.dpToPx(width, context);
        imageView.requestLayout();
    }

    public void setImage(String url) {
        // Calls loadImage with a null callback.
        loadImage(url, null);
    }

    public void setImageHeightInPixels(final int height) {
        imageView.getLayoutParams().height = height;
        imageView.requestLayout();
    }

    public void setImageScaleType(final ImageView.ScaleType scaleType) {
        imageView.setScaleType(scaleType);
    }

    public void setLayoutParams(RelativeLayout.LayoutParams params) {
        // This overload is picked only when the argument's static type is
        // RelativeLayout.LayoutParams, and it changes the inner image, not this view; any other
        // LayoutParams type reaches the inherited setLayoutParams.
        imageView.setLayoutParams(params);
    }


    public interface ImageCallback {

    }
}
