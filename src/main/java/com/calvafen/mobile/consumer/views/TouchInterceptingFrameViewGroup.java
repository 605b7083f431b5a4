/*
 * While the flag is set, the frame takes every touch itself: it intercepts the gesture from its
 * children and consumes it in onTouchEvent. With the flag off, both methods fall back to
 * FrameLayout.
 */
package com.calvafen.mobile.consumer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Frame that can keep touches from its children (the wallet button) while intercepting is on.
 */
public class TouchInterceptingFrameViewGroup extends FrameLayout {
    private boolean shouldInterceptTouchEvents;

    public TouchInterceptingFrameViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShouldInterceptTouchEvents(boolean shouldInterceptTouchEvents) {
        this.shouldInterceptTouchEvents = shouldInterceptTouchEvents;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return shouldInterceptTouchEvents || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes the event, so while intercepting it does not pass on to the
        // parent.
        return shouldInterceptTouchEvents || super.onTouchEvent(event);
    }
}
