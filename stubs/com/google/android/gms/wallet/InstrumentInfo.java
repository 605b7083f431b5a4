// Stand-in for Play Services wallet's InstrumentInfo (not served): an instrument with no details.
package com.google.android.gms.wallet;

public final class InstrumentInfo {
    public String getInstrumentDetails() {
        return "";
    }

    public String getInstrumentType() {
        return "";
    }
}
