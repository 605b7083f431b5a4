// Stand-in for OneTrust's OTPublishersHeadlessSDK (not served by any registry): called members only.
// The consent banner of the real SDK needs OneTrust's servers; this stand-in shows no consent banner, and its
// preference centre is a plain dialog whose answers reach the listeners as the SDK's events would.
package com.onetrust.otpublishers.headless.Public;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import androidx.fragment.app.FragmentActivity;

public class OTPublishersHeadlessSDK {
    private final List<OTEventListener> listeners = new ArrayList<>();

    public OTPublishersHeadlessSDK(Context context) {
    }

    /** Shows the consent banner when consent is due: never here. */
    public void setupUI(FragmentActivity activity, int uiType) {
    }

    public void addEventListener(OTEventListener listener) {
        listeners.add(listener);
    }

    /** The preference centre: accept all, reject all or confirm the choices as they are; closing it hides it. */
    public void showPreferenceCenterUI(Activity activity) {
        for (OTEventListener l : listeners) l.onShowPreferenceCenter(null);
        new AlertDialog.Builder(activity)
                .setTitle("Privacy preferences")
                .setMessage("Choose how your data is used for analytics and advertising.")
                .setPositiveButton("Accept all", (d, w) -> { for (OTEventListener l : listeners) l.onPreferenceCenterAcceptAll(); })
                .setNegativeButton("Reject all", (d, w) -> { for (OTEventListener l : listeners) l.onPreferenceCenterRejectAll(); })
                .setNeutralButton("Confirm my choices", (d, w) -> { for (OTEventListener l : listeners) l.onPreferenceCenterConfirmChoices(); })
                .setOnDismissListener(d -> { for (OTEventListener l : listeners) l.onHidePreferenceCenter(); })
                .show();
    }

    /** The script that passes the user's consent choices to web pages: none are recorded here, so none. */
    public String getOTConsentJSForWebView() {
        return "";
    }
}
