// Stand-in for Airship's UAirship (Airship is not served by any registry): called members only.
// It reaches no Airship server: no channel is registered and no push arrives through it (push messages reach the app
// through its Firebase messaging service); it keeps the settings that the app gives it.
package com.urbanairship;

import android.content.Context;
import com.urbanairship.actions.DeepLinkListener;
import com.urbanairship.push.PushManager;

public class UAirship {
    static UAirship shared;
    private final Context context;
    private final PushManager pushManager = new PushManager();
    private DeepLinkListener deepLinkListener;

    UAirship(Context context) {
        this.context = context;
    }

    /** The instance that takeOff made; fails before takeOff, as Airship does. */
    public static UAirship shared() {
        if (shared == null) throw new IllegalStateException("Take off must be called before shared()");
        return shared;
    }

    public static Context getApplicationContext() {
        return shared().context;
    }

    public PushManager getPushManager() {
        return pushManager;
    }

    public DeepLinkListener getDeepLinkListener() {
        return deepLinkListener;
    }

    public void setDeepLinkListener(DeepLinkListener listener) {
        deepLinkListener = listener;
    }
}
