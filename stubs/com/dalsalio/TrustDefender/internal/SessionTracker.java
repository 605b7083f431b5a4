// Stand-in for a class of the TrustDefender device-profiling SDK (not served).
package com.dalsalio.TrustDefender.internal;

class SessionTracker {
    String status = "0";
    String vendor;
    String detail;
    String label;
    int count;
    private volatile boolean pending;
    private String token;

    boolean isPending() {
        return pending;
    }

    void clearPending() {
        pending = false;
    }

    String token() {
        return token;
    }
}
