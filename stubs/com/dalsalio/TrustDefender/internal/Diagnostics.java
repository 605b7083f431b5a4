// Stand-in for a class of the TrustDefender device-profiling SDK (not served).
package com.dalsalio.TrustDefender.internal;

import android.os.Build;

final class Diagnostics {
    static final class Clock {
        static long now() {
            return System.currentTimeMillis();
        }
    }

    static final class ClientInfo {
        static final String maker = Build.MANUFACTURER;
        static final String model = Build.MODEL;
        static final String product = Build.PRODUCT;
        static final String hardware = Build.HARDWARE;

        static final class PackageInfo2 {
            static final String release = Build.VERSION.RELEASE;
        }
    }
}
