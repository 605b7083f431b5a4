// Stand-in for a class of the TrustDefender device-profiling SDK (not served).
// No native library and no probes are part of this stand-in.
package com.dalsalio.TrustDefender.internal;

final class RuntimeState {
    private static final RuntimeState instance = new RuntimeState();
    final boolean nativeLoaded = false;
    final boolean nativeExpected = false;

    static RuntimeState getInstance() {
        return instance;
    }

    String statusJson() {
        return null;
    }

    ProbeModule[] rootProbes() {
        return new ProbeModule[0];
    }

    ProbeModule[] fileProbes() {
        return new ProbeModule[0];
    }

    ProbeModule[] rootAndFileProbes() {
        return new ProbeModule[0];
    }

    StrongIdResult strongId(String seed, String extra, DeviceInfo.ContextHolder context) {
        StrongIdResult result = new StrongIdResult();
        result.error = "native library not loaded";
        return result;
    }
}
