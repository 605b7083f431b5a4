/*
 * Takes over view creation from the layout inflater. It builds each tag itself and then applies
 * the shared typeface to any TextView or subclass. Returning null hands the tag back to the
 * inflater's default handling.
 */
package com.calvafen.mobile.consumer.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

/**
 * Inflater factory that gives every inflated text view (TextView, Button, EditText ...) the
 * configured typeface, keeping the bold/italic style that the layout asks for.
 */
public class TypefaceInflaterFactory implements LayoutInflater.Factory {
    private static final String[] PREFIXES = {"android.widget.", "android.view.", "android.webkit."};
    private final Typeface typeface;
    private final Context context;

    public TypefaceInflaterFactory(Typeface typeface, Context context) {
        this.typeface = typeface;
        this.context = context;
    }

    @Override
    public View onCreateView(String name, Context viewContext, AttributeSet attrs) {
        View view = null;
        // Cloning the inflater into the view's context lets each view pick up that context's
        // theme.
        LayoutInflater inflater = LayoutInflater.from(context).cloneInContext(viewContext);
        try {
            // A name containing a dot is a full class name. A bare name such as Button is tried
            // against each package in turn until one loads.
            if (name.indexOf('.') >= 0) {
                view = inflater.createView(name, null, attrs);
            } else {
                for (String prefix : PREFIXES) {
                    try {
                        view = inflater.createView(name, prefix, attrs);
                        break;
                    } catch (ClassNotFoundException ignored) {
                        // try the next package
                    }
                }
            }
        } catch (Exception e) {
            // On any other failure the inflater builds the view itself, and the typeface is not
            // applied.
            return null;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            Typeface current = textView.getTypeface();
            // Keeping the current style means text marked bold in the layout stays bold in the new
            // typeface. A view with no typeface is treated as normal.
            textView.setTypeface(typeface, current != null ? current.getStyle() : Typeface.NORMAL);
        }
        // A bare name found in none of the packages leaves view null, so it is handed back to the
        // inflater.
        return view;
    }
}
