// Stand-in for the Google VR video widget's VrVideoEventListener (the library is not served): only what the app calls.
package com.google.vr.sdk.widgets.video;

public class VrVideoEventListener {
    public void onCompletion() {
    }

    public void onClick() {
    }
}
