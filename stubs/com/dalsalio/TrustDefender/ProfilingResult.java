// Stand-in for the TrustDefender device-profiling SDK's profiling result (not served).
package com.dalsalio.TrustDefender;

public class ProfilingResult {
    private final THMStatusCode status;

    ProfilingResult(THMStatusCode status) {
        this.status = status;
    }

    public THMStatusCode getStatus() {
        return status;
    }
}
