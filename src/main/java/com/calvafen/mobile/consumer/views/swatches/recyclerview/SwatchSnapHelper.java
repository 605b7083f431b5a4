/*
 * Adjusts LinearSnapHelper's horizontal snap distance so that the first and last items can be
 * snapped to, and so that a repeated snap at an end undoes the extra shift. Across calls it keeps
 * the last snapped position and one flag per end. A flag records that an end snap added the end
 * item's measured width to the distance. A later snap that lands on the same position near that
 * end clears the flag and returns 0 instead.
 */
package com.calvafen.mobile.consumer.views.swatches.recyclerview;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSnapHelper;

public class SwatchSnapHelper extends LinearSnapHelper {
    private boolean startSnapped = false;
    private boolean endSnapped = false;
    private int lastPosition = 0;

    @Override
    public int[] calculateDistanceToFinalSnap(
            RecyclerView.LayoutManager layoutManager,
            View targetView
    ) {
        int[] out = super.calculateDistanceToFinalSnap(layoutManager, targetView);
        final int pos = layoutManager.getPosition(targetView);
        final int itemCount = layoutManager.getItemCount();

        Log.d("SwatchSnapHelper", " lastPosition: " + lastPosition + " pos " + pos);
        // first conditional is needed to snap end of list
        if (pos >= itemCount - 2 && lastPosition <= pos) {
            Log.d("SwatchSnapHelper", "in first conditional");
            // Example with 10 items: landing on 9, or landing on 8 twice in a row with no pending
            // end snap, adds item 9's measured width to the x distance and pushes the list one
            // item further toward its end.
            if (pos == itemCount - 1 || (pos == itemCount - 2 && lastPosition == pos && !endSnapped)) {
                final View v = layoutManager.findViewByPosition(itemCount - 1);

                out[0] = v.getMeasuredWidth();
                endSnapped = true;
            }
        }
        // second conditional is needed to snap start of list
        else if (pos <= 1 && lastPosition >= pos) {
            Log.d("SwatchSnapHelper", "in second conditional");
            if (pos == 0 || (pos == 1 && lastPosition == pos && !startSnapped)) {
                final View v = layoutManager.findViewByPosition(0);
                // A negative distance moves the list toward its start by the width of item 0.
                out[0] = -v.getMeasuredWidth();
                startSnapped = true;
            }
        }

        // Runs after the block above. Snapping on 9 twice in a row sets the flag and width on the
        // first call; on the second call the flag is set again, then cleared here, and the
        // distance becomes 0.
        if (endSnapped && pos >= itemCount - 2 && lastPosition == pos) {
            Log.d("SwatchSnapHelper", "1 reseting");
            out[0] = 0;
            endSnapped = false;
        }
        else if (startSnapped && pos <= 1 && lastPosition == pos) {
            startSnapped = false;
            Log.d("SwatchSnapHelper", "2 reseting");
            out[0] = 0;

        }
        else {
            // lastPosition advances only when no reset happened, so after a reset the same
            // position still counts as a repeat.
            lastPosition = pos;

        }

        return out;
    }
}
