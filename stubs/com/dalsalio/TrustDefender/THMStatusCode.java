// Stand-in for the TrustDefender device-profiling SDK's status codes (not served).
package com.dalsalio.TrustDefender;

public enum THMStatusCode {
    /** No profile was made. */
    THM_NotYet,
    THM_OK
}
