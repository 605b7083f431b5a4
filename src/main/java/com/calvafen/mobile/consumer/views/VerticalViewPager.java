/*
 * Makes a horizontal pager scroll vertically. A page transformer cancels each page's sideways
 * slide and moves it up or down instead. Touch events have X and Y swapped, each rescaled to the
 * other axis, before the parent pager sees them, so a vertical drag reads as a horizontal swipe.
 */
package com.calvafen.mobile.consumer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class VerticalViewPager extends PsViewPager {

    public VerticalViewPager(Context context) {
        super(context);
        init();
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Lay the pages out vertically
        setPageTransformer(true, new VerticalPageTransformer());

        // Disable overscroll drawing
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    /**
     * Swaps X and Y coordinates for a motion event
     */
    private MotionEvent swapCoordinates(MotionEvent ev) {
        final float width = getWidth();
        final float height = getHeight();

        // Each coordinate is scaled from its own axis to the other before the swap; on a 1000×2000
        // view, a touch at (500, 1500) gives x = 1000 and y = 750, set as location (750, 1000).
        final float x = ev.getX() / width * height;
        final float y = ev.getY() / height * width;

        ev.setLocation(y, x);

        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final boolean intercepted = super.onInterceptTouchEvent(swapCoordinates(ev));
        // A second swap restores the original location; (750, 1000) maps back to (500, 1500). The
        // event then reaches the child views unchanged after the intercept check.
        swapCoordinates(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapCoordinates(ev));
    }

    private class VerticalPageTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View view, float position) {
            // Only the visible page and its neighbours (−1 to 1) are moved. Translating X by
            // −position × width cancels the pager's sideways offset, and Y by position × height
            // stacks the pages vertically.
            if (position >= -1 && position <= 1) {
                // simple vertical transformer
                view.setTranslationX(view.getMeasuredWidth() * (-position));
                view.setTranslationY(position * view.getMeasuredHeight());
            }
        }
    }
}
