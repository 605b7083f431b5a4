package com.calvafen.mobile.consumer.util;

import android.widget.ImageView;

import com.google.common.collect.Maps;
import com.hottopic.android.R;

import java.util.Map;

/**
 * Helper functions for managing tintable icons
 */
public class IconHelper {

    /**
     * Store tintable icons
     * CAUTION: When adding new icons you must update this mapping
     */
    private static Map<String, Integer> iconResIds = Maps.newHashMap();
    static {
        // Keys are the icon names getIconResource accepts; any other name falls back to the
        // caller's default.
        iconResIds.put("cart1",R.drawable.ic_stat_cart1);
        iconResIds.put("promo1", R.drawable.ic_stat_promo1);
        iconResIds.put("wishlist1", R.drawable.ic_stat_wishlist1);
    }

    /**
     * Given an icon specifier name and defaultId, resolve the actual icon resource
     */
    public static int getIconResource(String iconName, int defaultId) {
        // A null or unknown name returns defaultId.
        if (iconResIds.containsKey(iconName)) {
            return iconResIds.get(iconName);
        } else {
            return defaultId;
        }
    }

    /**
     * Apply the passed color tint to the given image
     */
    public static void setIconTint(ImageView tintedImage, int color) {
        // Replaces any earlier color filter on the view.
        tintedImage.setColorFilter(color);
    }
}
