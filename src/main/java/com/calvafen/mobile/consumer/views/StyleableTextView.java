/*
 * Reads entry 0 of the styleable array, after the parent text view is set up, in each constructor
 * that receives attributes. The getter exposes that entry as a string that is never null.
 */
package com.calvafen.mobile.consumer.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.common.base.Strings;
import com.calvafen.mobile.consumer.AttrIds;

/**
 * Text view that remembers the first CalvaFenStyleable attribute as a style name.
 */
public class StyleableTextView extends AppCompatTextView {

    private String calvaFenStyle;

    public StyleableTextView(Context context) {
        super(context);
    }

    public StyleableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final TypedArray array = context.getTheme().obtainStyledAttributes(
                attrs, AttrIds.Attrs.CalvaFenStyleable, 0, 0);
        try {
            // Only index 0 is read; a missing attribute gives null here.
            calvaFenStyle = array.getString(0);
        } finally {
            array.recycle();
        }
    }

    public StyleableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Same lookup as above, but a default style named by defStyleAttr can fill in the value.
        final TypedArray array = context.getTheme().obtainStyledAttributes(
                attrs, AttrIds.Attrs.CalvaFenStyleable, defStyleAttr, 0);
        try {
            calvaFenStyle = array.getString(0);
        } finally {
            array.recycle();
        }
    }

    public String getCalvaFenStyleString() {
        // Guava's nullToEmpty turns null into an empty string, so callers need no null check.
        return Strings.nullToEmpty(calvaFenStyle);
    }
}
