/*
 * Exposes two of the app's R.styleable attribute arrays through nested holder classes; the private
 * constructor keeps the outer class from being instantiated.
 */
package com.calvafen.mobile.consumer;

import com.hottopic.android.R;

/**
 * Styleable attribute sets of the app's custom views.
 */
public final class AttrIds {
    private AttrIds() {
    }

    public static final class Attrs {
        public static final int[] CalvaFenStyleable = R.styleable.CalvaFenStyleable;
    }

    public static final class Styleable {
        public static final int[] ArcProgress = R.styleable.ArcProgress;
    }
}
