package com.calvafen.mobile.consumer.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.google.common.base.Strings;
import com.calvafen.mobile.consumer.AttrIds;

/**
 * Button that carries an extra style name read from the CalvaFenStyleable attributes.
 */
public class StyleableButtonView extends AppCompatButton {

    private String calvaFenStyle;

    public StyleableButtonView(final Context context) {
        super(context);
    }

    public StyleableButtonView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // Reads index 0 of the CalvaFenStyleable array. The TypedArray is recycled in
        // finally, so it is returned even if reading throws.
        final TypedArray array = context.getTheme().obtainStyledAttributes(
                attrs, AttrIds.Attrs.CalvaFenStyleable, 0, 0);
        try {
            calvaFenStyle = array.getString(0);
        } finally {
            array.recycle();
        }
    }

    public StyleableButtonView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final TypedArray array = context.getTheme().obtainStyledAttributes(
                attrs, AttrIds.Attrs.CalvaFenStyleable, defStyleAttr, 0);
        try {
            calvaFenStyle = array.getString(0);
        } finally {
            array.recycle();
        }
    }

    /**
     * Empty string when the attribute was absent or the one-argument constructor was used.
     */
    public String getCalvaFenStyleString() {
        return Strings.nullToEmpty(calvaFenStyle);
    }
}
