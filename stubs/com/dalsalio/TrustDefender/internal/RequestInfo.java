// Stand-in for a class of the TrustDefender device-profiling SDK (not served).
package com.dalsalio.TrustDefender.internal;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class RequestInfo {
    String clientTag = "";
    String strongIdSeed;
    List<String> appCandidates = new ArrayList<>();
    List<String> hookFileCandidates = new ArrayList<>();
    int[] probeBits;
    Set<String> lwifProbeIds = new HashSet<>();
}
