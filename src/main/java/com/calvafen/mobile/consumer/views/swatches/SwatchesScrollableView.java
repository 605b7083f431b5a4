/*
 * A scroll view that places added swatches into an inner LinearLayout from its inflated layout,
 * giving each swatch a fixed, density-scaled size and left margin.
 */
package com.calvafen.mobile.consumer.views.swatches;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.hottopic.android.R;

public class SwatchesScrollableView extends ScrollView {
    private LinearLayout swatchContainer;

    public SwatchesScrollableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SwatchesScrollableView(Context context) {
        super(context);
        init();
    }

    public void init() {
        // A ScrollView holds a single child, and the inflated layout becomes that child. This must
        // run before addView, since addView writes into swatchContainer.
        inflate(getContext(), R.layout.scrollable_swatches_selector_row, this);
        swatchContainer = findViewById(R.id.swatch_area);
    }

    @Override
    public void addView(View v) {
        // Each swatch is 450 by 450 scaled through dpToPx, with a left margin from 20; at a
        // densityDpi of 320 that is 225 by 225 pixels with a 10-pixel margin.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) dpToPx(getContext(), (float) 450), (int) dpToPx(getContext(), (float) 450));
        layoutParams.leftMargin = (int) dpToPx(getContext(), (float) 20);
        swatchContainer.addView(v, layoutParams);
    }

    @Override
    public void removeAllViews() {
        // Clears only the swatches and keeps the inflated layout as the scroll child.
        swatchContainer.removeAllViews();
    }

    private float dpToPx(Context context, float dp) {
        // Divides by densityDpi over 160, so at 160 the value is unchanged and at 480 it becomes a
        // third.
        return dp / (context.getResources().getDisplayMetrics().densityDpi / 160f);
    }
}
