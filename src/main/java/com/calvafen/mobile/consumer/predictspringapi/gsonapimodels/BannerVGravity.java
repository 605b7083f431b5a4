package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import android.view.Gravity;

/**
 * How banner content lines up inside the banner, from the "bannerVAlign" JSON value.
 */
public enum BannerVGravity {
    LEFT(Gravity.LEFT | Gravity.CENTER_VERTICAL),
    CENTER(Gravity.CENTER),
    RIGHT(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

    private final int gravity;

    BannerVGravity(int gravity) {
        this.gravity = gravity;
    }

    public int getGravity() {
        return gravity;
    }
}
