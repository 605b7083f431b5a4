// Stand-in for a class of the TrustDefender device-profiling SDK (not served).
package com.dalsalio.TrustDefender.internal;

class ProbeResult {
}
