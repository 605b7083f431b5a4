/*
 * A scroll view that, on request, finds the first text input field showing an error and brings it
 * into view. setScrollTo posts focusFirstError to run 100 ms later. focusFirstError resets the
 * invalidFieldFocused flag and walks the child tree depth-first, in child order. The first
 * TextInputLayout with a non-empty error gets focus, plus a smooth scroll computed from its offset
 * relative to this view.
 */
package com.obvador.app.platform.view.common;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ScrollView;

import com.google.android.material.textfield.TextInputLayout;
import com.obvador.app.platform.domain.models.Strings;

public class FormValidatorScrollView extends ScrollView {

    /**
     * Set when a match is found, so each recursion level can stop once a deeper call has focused a
     * field.
     */
    private boolean invalidFieldFocused;

    public FormValidatorScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void focusView(View viewToFocus) {
        viewToFocus.requestFocus();
        scrollToView(viewToFocus);
    }

    /**
     * @param dest note, accumulates values in dest. You must zero it before calling if you need to.
     */
    private void accumulateOffset(ViewParent ancestor, View descandant, Point dest) {
        // Precondition: the descendant must lie inside this scroll view, because the recursion
        // stops only when it reaches this view.
        ViewGroup parent = (ViewGroup) ancestor;
        dest.x += descandant.getLeft();
        // Example: a field at top 40 inside a form at top 200 in this view gives y = 40 + 200 =
        // 240.
        dest.y += descandant.getTop();

        if (parent == this) {
            return;
        }

        accumulateOffset(parent.getParent(), parent, dest);
    }

    private void scrollToView(View childView) {
        Point offset = new Point();
        accumulateOffset(childView.getParent(), childView, offset);
        Rect area = new Rect(offset.x, offset.y, offset.x + childView.getWidth(), offset.y
                + childView.getHeight());
        // The rect is in content coordinates; the ScrollView helper returns the vertical delta
        // needed to show it, which is 0 when the rect is already on screen.
        this.smoothScrollBy(0, computeScrollDeltaToGetChildRectOnScreen(area));
    }

    private void findFirstInvalidField(ViewGroup viewGroup) {

        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            // A TextInputLayout is not searched inside; only its own error text counts.
            if (viewGroup.getChildAt(i) instanceof TextInputLayout) {
                TextInputLayout inputLayout = (TextInputLayout) viewGroup.getChildAt(i);
                if (!Strings.isNullOrEmpty(inputLayout.getError())) {
                    invalidFieldFocused = true;
                    focusView(inputLayout);
                    return;
                }
            } else if (viewGroup.getChildAt(i) instanceof ViewGroup) {
                findFirstInvalidField((ViewGroup) viewGroup.getChildAt(i));
                if (invalidFieldFocused) {
                    return;
                }
            }
        }
    }

    private void focusFirstError() {
        invalidFieldFocused = false;
        findFirstInvalidField(this);
    }

    /**
     * Sets whether the scroll has to be made to focus an invalid field or not.
     *
     * @param shouldScroll to scroll view.
     */
    public void setScrollTo(boolean shouldScroll) {
        if (shouldScroll) {
            // Passing false does nothing, and a search that was already posted is not cancelled.
            postDelayed(this::focusFirstError, 100);
        }
    }
}
