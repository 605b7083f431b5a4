// Stand-in for the TrustDefender device-profiling SDK's profiler (not served): it runs no profiling and
// sends nothing; each request completes at once with THM_NotYet (not profiled).
package com.dalsalio.TrustDefender;

public class TrustDefender {
    private static final TrustDefender instance = new TrustDefender();
    private Config config;

    public static TrustDefender getInstance() {
        return instance;
    }

    public void init(Config config) {
        this.config = config;
    }

    public void doProfileRequest(String sessionId, EndNotifier notifier) {
        notifier.complete(new ProfilingResult(THMStatusCode.THM_NotYet));
    }
}
