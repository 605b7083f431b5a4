// Stand-in for a class of the TrustDefender device-profiling SDK (not served).
// This stand-in has no strong-ID source.
package com.dalsalio.TrustDefender.internal;

final class AltStrongId {
    static boolean isAvailable(DeviceInfo.ContextHolder context) {
        return false;
    }

    static StrongIdResult compute(String seed, DeviceInfo.ContextHolder context, String extra) {
        StrongIdResult result = new StrongIdResult();
        result.error = "strong ID not available";
        return result;
    }
}
