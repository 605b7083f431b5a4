/*
 * Dialog asking the user to allow notifications, with text that names the app. Allow opens this
 * app's system details settings page, and Deny only dismisses. The view is inflated, bound, given
 * the config font and then filled, in that order, because notificationText exists only after
 * binding.
 */
package com.calvafen.mobile.consumer.ui.misc;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.AppPreferences;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.util.TypefaceHelper;

public class NotificationPermissionFragment extends DialogFragment {
    /**
     * Loaded from the config's Android font in onCreateDialog and used only by applyTypeface.
     */
    private Typeface typeface;

    @BindView(R.id.notification_text) TextView notificationText;

    public static NotificationPermissionFragment newInstance() {
        return new NotificationPermissionFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        MobileConfig config = MobileConfigManager.getInstance().getConfig();
        typeface = TypefaceHelper.getTypeface(getActivity().getAssets(), config.getAndroidFont());

        // The app name string fills the placeholder in the permission message.
        String notificationPermissionText = getString(R.string.allow_notification_text, getResources().getString(R.string.app_name));
        View fragmentView = getActivity().getLayoutInflater().inflate(R.layout.fragment_notification_permission, null);
        // Must come before applyTypeface and setText, which would otherwise hit a null
        // notificationText.
        ButterKnife.bind(this, fragmentView);
        applyTypeface();

        notificationText.setText(notificationPermissionText);

        // Both buttons also close the dialog, as AlertDialog buttons do by default, so Allow
        // leaves the dialog once settings open.
        return new AlertDialog.Builder(getActivity())
                .setView(fragmentView)
                .setPositiveButton(R.string.allow, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The package URI tells the details-settings action which app's page to
                        // open.
                        Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                })
                .setNegativeButton(R.string.deny, null)
                .create();
    }

    public void resetDisableTime() {
        // Stores zero under this key; anything reading it must use the identical key string.
        AppPreferences.putLong("NOTIFICAITONS_PERMISSION_TIME_SINCE_DISABLE", 0);
    }

    private void applyTypeface() {
        notificationText.setTypeface(typeface, Typeface.NORMAL);
    }
}
