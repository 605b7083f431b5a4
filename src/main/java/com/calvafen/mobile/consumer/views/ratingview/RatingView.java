/*
 * Wraps a five-star RatingBar as a form input whose value is a whole-star count keyed by the
 * configured field name. Star changes arrive in onRatingChanged, whether they come from the user
 * or from clear and setValueAndDisplay. That method rounds the rating into the rating field and
 * passes the value map to the registered listener. getValues and getValue both read that field, so
 * they report the last value the bar delivered, or 0 before any change.
 */
package com.calvafen.mobile.consumer.views.ratingview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.RatingBar;

import com.calvafen.mobile.consumer.views.form.FormInput;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class RatingView extends FrameLayout implements RatingBar.OnRatingBarChangeListener, FormInput {

    private FormInput.ValuesListener valueListener;
    private RatingBar ratingBar;
    private RatingViewConfig config;

    /**
     * Last whole-star rating seen in onRatingChanged; getValues reads it.
     */
    private int rating;

    public RatingView(Context context, RatingViewConfig ratingViewConfig) {
        super(context);
        this.config = ratingViewConfig;

        setupRatingBar();
    }

    private void setupRatingBar() {
        ratingBar = new RatingBar(getContext());

        ratingBar.setStepSize(1);
        ratingBar.setNumStars(5);
        // Scales the drawn bar to 65 percent on both axes without changing its layout size.
        ratingBar.setScaleX(0.65f);
        ratingBar.setScaleY(0.65f);

        // Casts the bar's progress drawable to a LayerDrawable and tints its layers: layer 0 light
        // grey, layers 1 and 2 the configured fill colour. The config's fill colour must be set,
        // because toAndroidColor is called on it here.
        LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
        stars.getDrawable(2).setColorFilter(
                this.config.getFillColor().toAndroidColor(), PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(0).setColorFilter(
                Color.LTGRAY, PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(1).setColorFilter(
                this.config.getFillColor().toAndroidColor(), PorterDuff.Mode.SRC_ATOP);

        FrameLayout.LayoutParams layoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        ratingBar.setLayoutParams(layoutParams);

        this.addView(ratingBar);

        ratingBar.setOnRatingBarChangeListener(this);
    }

    @Override
    public void clear() {
        // When the rating was non-zero, setting 0 reaches onRatingChanged through the bar's
        // listener, which resets rating and notifies the listener.
        ratingBar.setRating(0);
    }

    @Override
    public Map<String, Object> getValues() {
        Map<String, Object> values = new HashMap<>();
        values.put(this.config.getFieldName(), rating);

        return values;
    }

    @Override
    public Object getValue() {
        Map<String, Object> values = this.getValues();

        if (values != null) {
            return values.get(this.config.getFieldName());
        }

        return null;
    }

    @Override
    public String getField() {
        return this.config.getFieldName();
    }

    @Override
    public void setValueAndDisplay(String value) {
        // The text must parse as a whole number: "4" sets four stars, while "3.5" throws
        // NumberFormatException.
        Integer rating = Integer.valueOf(value);
        this.ratingBar.setRating(rating);
    }

    public void setOnValueSetListener(ValuesListener valuesListener) {
        this.valueListener = valuesListener;
    }

    @Override
    public String getGroupLabel() {
        return null;
    }

    @Override
    public String getGroupSublabel() {
        return null;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Rounds up to the next whole star, so a float of 3.2 gives 4 and 3.0 stays 3. With a step
        // size of 1, the bar normally delivers whole values already.
        this.rating = new BigDecimal(rating).setScale(0, BigDecimal.ROUND_CEILING).intValue();

        if (valueListener != null) {
            this.valueListener.onValuesChanged(this.getValues());
        }
    }
}
