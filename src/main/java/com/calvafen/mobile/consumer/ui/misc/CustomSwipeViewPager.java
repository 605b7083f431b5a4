/*
 * A view pager whose swiping can be switched off. While it is disabled the pager neither
 * intercepts its children's touches nor scrolls on its own, so taps still reach the pages. Swiping
 * starts enabled.
 */
package com.calvafen.mobile.consumer.ui.misc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.calvafen.mobile.consumer.views.PsViewPager;

public class CustomSwipeViewPager extends PsViewPager {
    private boolean swipeEnabled = true;

    public CustomSwipeViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (swipeEnabled) return super.onTouchEvent(event);
        else return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (swipeEnabled) return super.onInterceptTouchEvent(event);
        else return false;
    }

    /**
     * Takes effect from the next touch event.
     */
    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }
}
