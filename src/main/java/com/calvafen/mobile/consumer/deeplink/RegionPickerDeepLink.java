/*
 * Deep link with resource path "regionpicker" that opens RegionPickerActivity and uses the white
 * search drawable as its icon.
 */
package com.calvafen.mobile.consumer.deeplink;

import android.content.Context;
import android.content.Intent;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.ui.misc.RegionPickerActivity;

public class RegionPickerDeepLink extends DeepLink {
    public RegionPickerDeepLink() {
    }

    @Override
    public Intent createIntent(Context context) {
        // This is a plain explicit intent with no extras.
        return new Intent(context, RegionPickerActivity.class);
    }

    @Override
    protected String getResourcePath() {
        return "regionpicker";
    }

    @Override
    public int getIconResId() {
        return R.drawable.ic_search_white;
    }
}
