// Stand-in for a class of the TrustDefender device-profiling SDK (not served).
package com.dalsalio.TrustDefender.internal;

class NetworkInfo2 {
    String ssid;
    String bssid;
    String interfaceName;
    String gateway;
    String ipv4;
    String ipv6;
    String mac;
    String dns;
}
