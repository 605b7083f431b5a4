// Stand-in for OneTrust's OTPublishersHeadlessSDK (not served by any registry): called members only.
// The consent banner of the real SDK needs OneTrust's servers; this stand-in shows no consent UI.
package com.onetrust.otpublishers.headless.Public;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

public class OTPublishersHeadlessSDK {
    public OTPublishersHeadlessSDK(Context context) {
    }

    /** Shows the consent banner when consent is due: never here. */
    public void setupUI(FragmentActivity activity, int uiType) {
    }

    /** The script that passes the user's consent choices to web pages: none are recorded here, so none. */
    public String getOTConsentJSForWebView() {
        return "";
    }
}
