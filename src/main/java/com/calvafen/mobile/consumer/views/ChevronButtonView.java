/*
 * Builds a clickable horizontal row in code: a FrameLayout taking all spare width and, unless
 * hideChevron is set, a chevron image after it. setContents swaps whatever the frame holds for one
 * view, and getContentFrameLayout exposes the frame to callers that fill it themselves.
 */
package com.calvafen.mobile.consumer.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hottopic.android.R;

/**
 * A tappable row: caller-supplied contents on the left and, unless hidden, a chevron on the right.
 */
public class ChevronButtonView extends LinearLayout {

    private final FrameLayout contentFrameLayout;

    public ChevronButtonView(Context context, boolean hideChevron) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        contentFrameLayout = new FrameLayout(context);
        // Width 0 with weight 1 makes the frame fill whatever width the chevron leaves.
        addView(contentFrameLayout, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        if (!hideChevron) {
            ImageView chevron = new ImageView(context);
            chevron.setImageResource(R.drawable.ic_chevron_down);
            // The down-pointing drawable is turned -90 degrees so it points right.
            chevron.setRotation(-90f);
            addView(chevron, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public FrameLayout getContentFrameLayout() {
        return contentFrameLayout;
    }

    public void setContents(View contents) {
        contentFrameLayout.removeAllViews();
        contentFrameLayout.addView(contents);
    }
}
