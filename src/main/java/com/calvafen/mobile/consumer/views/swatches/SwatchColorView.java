/*
 * Shows one colour swatch as a network image in either a circle or a rectangle layout, with a
 * diagonal line marking an unavailable option.
 */
package com.calvafen.mobile.consumer.views.swatches;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiClient;
import com.calvafen.mobile.consumer.views.NetworkImageView;

public class SwatchColorView extends FrameLayout {

    /**
     * Default for the XML constructor; the other constructor overwrites it before setupView runs.
     */
    private String shape = "rectangle";
    private NetworkImageView image;
    private View diagonalLine;

    public SwatchColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView();
    }

    public SwatchColorView(Context context, String shape) {
        super(context);
        this.shape = shape;
        setupView();
    }

    private void setupView() {
        // Only the exact string "circle" picks the circular layout; any other value uses the
        // rectangular one.
        if (shape.equals("circle")) {
            inflate(getContext(), R.layout.view_circle_color_swatch, this);
        } else {
            inflate(getContext(), R.layout.view_color_swatch, this);
        }
        image = findViewById(R.id.color_swatch_background);
        diagonalLine = findViewById(R.id.diagonal_line);
    }

    public void bindSwatch(String v, String label) {
        // Loads the image from the given URL through the shared API image loader and sets the
        // label as the accessibility description.
        image.setImageUrl(v, ApiClient.getImageLoader());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setContentDescription(label);
    }

    public void setAvailability(boolean available) {
        // The diagonal line is removed from the layout when the option is available and shown when
        // it is not.
        if (available) {
            diagonalLine.setVisibility(View.GONE);
        } else {
            diagonalLine.setVisibility(View.VISIBLE);
        }
    }
}
