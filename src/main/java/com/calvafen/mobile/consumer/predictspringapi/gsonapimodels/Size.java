package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

/**
 * Text size named in layout JSON, in sp as ViewUtils.toFontSize gives for the same names.
 */
public enum Size {
    TINY(10f), SMALL(14f), MEDIUM(18f), LARGE(22f);

    private final float sizeInSp;

    Size(float sizeInSp) {
        this.sizeInSp = sizeInSp;
    }

    public float getSizeInSp() {
        return sizeInSp;
    }
}
