/*
 * Shows short toasts through the application context. The overloads without a context fall back to
 * the application singleton, and a null context or an empty message shows nothing.
 */
package com.calvafen.mobile.consumer.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.CalvaFenApplication;

/**
 * Short toasts on the application context; an empty message shows nothing.
 */
public class ToastUtils {

    private ToastUtils() {
    }

    public static void showToast(int resId) {
        // getString throws if resId is not a string resource, before the emptiness check is
        // reached.
        showToast(CalvaFenApplication.getInstance(), CalvaFenApplication.getInstance().getString(resId));
    }

    public static void showToast(String message) {
        showToast(CalvaFenApplication.getInstance(), message);
    }

    public static void showToast(Context context, String message) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        // The toast uses the application context, so it is not tied to the caller's activity.
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showGenericError() {
        showGenericError(CalvaFenApplication.getInstance());
    }

    public static void showGenericError(Context context) {
        if (context != null) {
            showToast(context, context.getString(R.string.ui_misc_generic_err));
        }
    }
}
