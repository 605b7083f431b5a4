package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import android.view.Gravity;

/**
 * Where a banner sits against the image it belongs to, from the "bannerHAlign" JSON value.
 */
public enum BannerHGravity {
    TOP(Gravity.TOP),
    CENTER(Gravity.CENTER_VERTICAL),
    BOTTOM(Gravity.BOTTOM);

    private final int gravity;

    BannerHGravity(int gravity) {
        this.gravity = gravity;
    }

    public int getGravity() {
        return gravity;
    }
}
