// Stand-in for the TrustDefender device-profiling SDK's configuration (not served).
package com.dalsalio.TrustDefender;

import android.content.Context;

public class Config {
    String fpServer;
    Context context;
    String orgId;

    public Config setFPServer(String fpServer) {
        this.fpServer = fpServer;
        return this;
    }

    public Config setContext(Context context) {
        this.context = context;
        return this;
    }

    public Config setOrgId(String orgId) {
        this.orgId = orgId;
        return this;
    }
}
