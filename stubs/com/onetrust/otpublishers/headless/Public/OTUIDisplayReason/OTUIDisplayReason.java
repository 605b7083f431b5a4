// Stand-in for OneTrust's OTUIDisplayReason (not served by any registry): why a consent view was shown.
package com.onetrust.otpublishers.headless.Public.OTUIDisplayReason;

public class OTUIDisplayReason {
}
