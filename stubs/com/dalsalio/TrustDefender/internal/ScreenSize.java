// Stand-in for a class of the TrustDefender device-profiling SDK (not served).
package com.dalsalio.TrustDefender.internal;

import android.util.DisplayMetrics;

class ScreenSize {
    private final DisplayMetrics metrics;

    ScreenSize(DeviceInfo.ContextHolder holder) {
        metrics = holder.context.getResources().getDisplayMetrics();
    }

    int width() {
        return metrics.widthPixels;
    }

    int height() {
        return metrics.heightPixels;
    }
}
