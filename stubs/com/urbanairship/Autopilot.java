// Stand-in for Airship's Autopilot (Airship is not served by any registry): called members only.
// automaticTakeOff reads the autopilot class named in the manifest's "com.urbanairship.autopilot" meta-data, as Airship
// does, and hands it the shared UAirship once that exists.
package com.urbanairship;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public abstract class Autopilot {
    public void onAirshipReady(UAirship airship) {}

    /** Takes Airship off once per process with the manifest's autopilot; later calls do nothing. */
    public static synchronized void automaticTakeOff(Context context) {
        if (UAirship.shared != null) return;
        Autopilot autopilot = null;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String name = info.metaData == null ? null : info.metaData.getString("com.urbanairship.autopilot");
            if (name != null) autopilot = (Autopilot) Class.forName(name).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("Airship autopilot", e);
        }
        UAirship.shared = new UAirship(context.getApplicationContext());
        if (autopilot != null) autopilot.onAirshipReady(UAirship.shared);
    }
}
