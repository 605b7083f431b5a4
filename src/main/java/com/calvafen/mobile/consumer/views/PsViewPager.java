/*
 * A ViewPager that ignores touches while it sits on item 0 with no child pages, and catches
 * exceptions from the standard touch handling. Both overrides log a caught exception's message to
 * Crashlytics and then report the event as not handled.
 */
package com.calvafen.mobile.consumer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.crashlytics.android.Crashlytics;

/**
 * Simple {@link ViewPager} subclass that disables swipe events if there are no children.
 */
public class PsViewPager extends ViewPager {

    public PsViewPager(Context context) {
        super(context);
    }

    public PsViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // An empty pager returns false here, so it neither intercepts nor swipes.
            if ((this.getCurrentItem() == 0) && (this.getChildCount() == 0)) {
                return false;
            }

            return super.onInterceptTouchEvent(ev);
        } catch (Exception ex) {
            // After logging, the method falls through to return false instead of rethrowing.
            Crashlytics.log(ex.getMessage());
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            if ((this.getCurrentItem() == 0) && (this.getChildCount() == 0)) {
                return false;
            }
            return super.onTouchEvent(ev);
        } catch (Exception ex) {
            // Same handling as in onInterceptTouchEvent.
            Crashlytics.log(ex.getMessage());
        }
        return false;
    }
}
