// Stand-in for Fabric's CommonUtils (not served): the rooted-device check, done on the device's
// build tags and the usual su locations.
package io.fabric.sdk.android.services.common;

import android.content.Context;
import android.os.Build;

import java.io.File;

public class CommonUtils {
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
            "/system/app/Superuser.apk", "/data/local/xbin/su", "/data/local/bin/su"};

    public static boolean isRooted(Context context) {
        String tags = Build.TAGS;
        if (tags != null && tags.contains("test-keys")) {
            return true;
        }
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
