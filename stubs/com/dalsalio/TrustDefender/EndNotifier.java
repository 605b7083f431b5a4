// Stand-in for the TrustDefender device-profiling SDK's end-of-profiling callback (not served).
package com.dalsalio.TrustDefender;

public interface EndNotifier {
    void complete(ProfilingResult result);
}
