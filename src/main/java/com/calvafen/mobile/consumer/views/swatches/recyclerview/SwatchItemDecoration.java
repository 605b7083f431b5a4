/*
 * Spaces the swatches of a horizontal RecyclerView so that the first and last items can sit
 * centred on a given x coordinate. Each inner item gets half the divider drawable's intrinsic
 * width on each side. The first item's left inset and the last item's right inset instead come
 * from a cached value. A one-shot global-layout listener recomputes that value from the measured
 * item width. Because it is filled in only after layout, those two edges get 0 on the first pass.
 */
package com.calvafen.mobile.consumer.views.swatches.recyclerview;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hottopic.android.R;

public class SwatchItemDecoration extends DividerItemDecoration {

    /**
     * Target x in pixels for an end item's centre; the containing view passes half the screen
     * width, or -1 when its context is not an Activity.
     */
    private final int centerX;
    private final Drawable decorationDrawable;

    public SwatchItemDecoration(final Context context, int centerX) {
        super(context, LinearLayoutManager.HORIZONTAL);
        this.centerX = centerX;
        decorationDrawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.swatch_horizontal_decoration, null);
        setDrawable(decorationDrawable);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == 0) {
            // first item is 1/2 item - 1/2 padding
            outRect.set(computeLeftOffset(view), 0, decorationDrawable.getIntrinsicWidth() / 2, 0);
        } else if (position == (parent.getAdapter().getItemCount() - 1)) {
            // last item is 1/2 item - 1/2 padding
            outRect.set(decorationDrawable.getIntrinsicWidth() / 2, 0, computeLeftOffset(view), 0);
        } else {
            // each item with padding
            outRect.set(decorationDrawable.getIntrinsicWidth() / 2, 0, decorationDrawable.getIntrinsicWidth() / 2, 0);
        }
    }

    private int leftOffset;

    /**
     * Example: centerX 540, measured width 200 and divider width 20 give 540 - 100 - 10 = 430. The
     * one field serves both end items, so whichever was measured last sets it for both.
     */
    private int computeLeftOffset(final View view) {
        // the offset is updated once the view has been measured; until then the last computed value is returned
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener inside its own callback limits each registration to one
                // run; every call to this method adds a new one.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                leftOffset = centerX - view.getMeasuredWidth() / 2 - decorationDrawable.getIntrinsicWidth() / 2;
            }
        });

        return leftOffset;
    }
}
