package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import android.view.Gravity;

/**
 * Text alignment named in layout JSON ("LEFT", "CENTER", "RIGHT"), with the matching view gravity.
 */
public enum Alignment {
    LEFT(Gravity.LEFT | Gravity.CENTER_VERTICAL),
    CENTER(Gravity.CENTER),
    RIGHT(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

    private final int alignment;

    Alignment(int alignment) {
        this.alignment = alignment;
    }

    public int getAlignment() {
        return alignment;
    }
}
