/*
 * Each constructor that takes attributes first calls the parent indicator constructor. It then
 * resolves the styleable array against the theme, keeps entry 0 and recycles the array. The getter
 * turns an unset value into an empty string.
 */
package com.calvafen.mobile.consumer.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.google.common.base.Strings;
import com.calvafen.mobile.consumer.AttrIds;
import com.viewpagerindicator.CirclePageIndicator;

/**
 * Page indicator that keeps a style name from the CalvaFenStyleable attributes alongside its
 * normal indicator attributes.
 */
public class StyleableCirclePageIndicatorView extends CirclePageIndicator {

    /**
     * Null after the one-argument constructor or when the attribute is unset; the getter hides
     * that from callers.
     */
    private String calvaFenStyle;

    public StyleableCirclePageIndicatorView(final Context context) {
        super(context);
    }

    public StyleableCirclePageIndicatorView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        final TypedArray array = context.getTheme().obtainStyledAttributes(
                attrs, AttrIds.Attrs.CalvaFenStyleable, 0, 0);
        try {
            calvaFenStyle = array.getString(0);
        } finally {
            // Recycling in finally returns the TypedArray to the pool even if getString throws;
            // the array must not be used after this.
            array.recycle();
        }
    }

    public StyleableCirclePageIndicatorView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing defStyleAttr lets a default style from the theme supply the value when the XML
        // leaves it out.
        final TypedArray array = context.getTheme().obtainStyledAttributes(
                attrs, AttrIds.Attrs.CalvaFenStyleable, defStyleAttr, 0);
        try {
            calvaFenStyle = array.getString(0);
        } finally {
            array.recycle();
        }
    }

    public String getCalvaFenStyleString() {
        return Strings.nullToEmpty(calvaFenStyle);
    }
}
