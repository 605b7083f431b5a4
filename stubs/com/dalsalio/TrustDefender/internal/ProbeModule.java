// Stand-in for a class of the TrustDefender device-profiling SDK (not served).
package com.dalsalio.TrustDefender.internal;

class ProbeModule {
    final String id;
    final String result;

    ProbeModule(String id, String result) {
        this.id = id;
        this.result = result;
    }

    static int digitCount(int value) {
        return String.valueOf(Math.abs(value)).length();
    }

    /** Appends this module's id and result, followed by the requested bits. */
    void appendTo(StringBuilder out, int[] bits) {
        out.append(id).append('=').append(result);
        if (bits != null) {
            for (int bit : bits) {
                out.append(':').append(bit);
            }
        }
    }

    @Override
    public String toString() {
        return id + "=" + result;
    }
}
