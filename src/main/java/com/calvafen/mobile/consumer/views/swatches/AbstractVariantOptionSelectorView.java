/*
 * Base for views that show one variant attribute, with a title and its options, and let the user
 * pick one option. Subclasses implement the selection contract and share the text-size and
 * title-wrapping helpers.
 */
package com.calvafen.mobile.consumer.views.swatches;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.variantselection.VariantValue;

import java.util.List;

public abstract class AbstractVariantOptionSelectorView extends FrameLayout {

    public AbstractVariantOptionSelectorView(Context context) {
        super(context);
    }

    public AbstractVariantOptionSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void setVariantTitle(String title);

    public abstract void setMaxVariantTitleSize(int size);

    public abstract void setVariantOptions(List<VariantValue> variantOptions);

    public abstract void setSelectedVariantOption(String variantOption);

    public abstract void clearSelectedVariantOption();

    public abstract Optional<String> getSelectedVariantOption();

    public abstract void setSelectionHandlers(
            String variantOption,
            Runnable selectedHandler,
            Runnable clearedHandler);

    public abstract void setSelectedRunnable(Runnable selectedRunnable);

    /**
     * Divides the value by the display's scaledDensity; with a scaledDensity of 2.0, 22 gives 11.
     */
    protected float dpToSp(Context context, float dp) {
        DisplayMetrics display = context.getResources().getDisplayMetrics();

        return dp / display.scaledDensity;
    }

    /**
     * Breaks a title of exactly two space-separated parts onto two lines, so "Extra Large" becomes
     * "Extra" and "Large" on separate lines. A single word, three or more parts, or a doubled
     * space (which splits into an extra empty part) leaves the title unchanged.
     */
    protected String wrapTitle(String title) {

        if (title.split(" ").length == 2) {
            return title.replace(" ", "\n");
        }
        return title;
    }

}
