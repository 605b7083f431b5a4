/*
 * Draws a row of five stars whose fill follows a rating from 0 to 1. Each star covers a 0.2 share
 * of the rating in quarter steps. The star views are created once, and every change of rating or
 * color rebuilds all five drawables. An empty star is a grey-tinted full star; partial and full
 * stars layer a colored quarter drawable over that grey base.
 */
package com.calvafen.mobile.consumer.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.cells.ViewUtils;

/**
 * Display up to 5 stars based on the rating of the product.
 */
public class StarRatingsView extends LinearLayout {

    /**
     * The count of five is fixed; updateStarImages and setStarMargins loop over exactly these
     * entries.
     */
    private ImageView[] starViews = new ImageView[5];
    private double rating = 0;
    private int starColor = Color.parseColor("#ffff3c00");

    public StarRatingsView(Context context) {
        super(context);
        initStars();
    }

    public StarRatingsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initStars();
    }

    private void initStars() {
        setOrientation(HORIZONTAL);

        // One LayoutParams object is shared by all stars at first; setStarMargins then gives each
        // star its own copy.
        LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        for (int i = 0; i < 5; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setLayoutParams(lp);
            imageView.setAdjustViewBounds(true);
            addView(imageView);

            starViews[i] = imageView;
        }

        // Draws five empty stars before any rating is given.
        setRating(0);

        setStarMargins(5);
    }

    private void updateStarImages() {
        for (int i = 0; i < 5; i++) {
            // The share of the rating left for star i. For a rating of 0.47, stars 0 and 1 get
            // 0.47 and 0.27 (full), star 2 gets 0.07 (half, since it is above 0.05 and at most
            // 0.10), and stars 3 and 4 get negative values (empty).
            double starRating = rating - 0.2 * i;

            if (starRating <= .00) {
                starViews[i].setImageDrawable(getEmptyStarDrawable());
            } else if (starRating <= .05) {  //1/4 star
                starViews[i].setImageDrawable(buildStarDrawable(R.drawable.ic_star_1q));
            } else if (starRating <= .10) { //1/2star

                starViews[i].setImageDrawable(buildStarDrawable(R.drawable.ic_star_2q));
            } else if (starRating <= .05 * 3) { //3/4 star

                starViews[i].setImageDrawable(buildStarDrawable(R.drawable.ic_star_3q));
            } else { //full star
                starViews[i].setImageDrawable(buildStarDrawable(R.drawable.ic_star_4q));
            }
        }
    }

    /**
     * Set the left margins on each of the stars displayed.
     * @param marginDP
     */
    public void setStarMargins(int marginDP) {
        for (int i=0; i<5; i++) {
            // Copies the current params so width and height carry over; only the left margin is
            // set, converted from dp to pixels.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(starViews[i].getLayoutParams());
            lp.setMargins(ViewUtils.dpToPx(marginDP, getContext()), 0, 0, 0);
            starViews[i].setLayoutParams(lp);
        }
    }

    private Drawable tintDrawable(int resId, @ColorInt int color) {
        Drawable drawable = getResources().getDrawable(resId);
        // mutate() keeps the color filter on this drawable instance, so the grey and colored
        // copies of the same resource do not share one filter.
        drawable.mutate().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        return drawable;
    }

    private Drawable getEmptyStarDrawable() {
        return tintDrawable(R.drawable.ic_star_4q, Color.LTGRAY);
    }

    private Drawable buildStarDrawable(int starDrawableResId) {
        Drawable starLayers[] = new Drawable[] {
                getEmptyStarDrawable(),
                tintDrawable(starDrawableResId, starColor)
        };
        // The grey base comes first, so the colored partial star is drawn on top of it.
        return new LayerDrawable(starLayers);
    }

    /**
     * Set the rating of the product by the rating number.
     * Should be between 0 and 1
     * @param rating
     */
    public void setRating(double rating) {
        // Values above 1 draw five full stars, and values at or below 0 draw five empty ones.
        this.rating = rating;
        updateStarImages();
    }

    /**
     * Set the color of the stars to be displayed.
     * @param starColor
     */
    public void setStarColor(int starColor) {
        // Takes effect at once because every star drawable is rebuilt.
        this.starColor = starColor;
        updateStarImages();
    }

}
