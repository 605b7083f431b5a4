/*
 * Handles an intent opened from a notification. If the intent carries the notification ID extra,
 * the matching notification is cancelled and an acknowledgement with installation, merchant and
 * variant IDs is posted to AckNotificationOpened. The return value tells the caller whether the
 * intent was treated as a notification open.
 */
package com.calvafen.mobile.consumer.notifications2;

import org.json.JSONObject;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.common.collect.Maps;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiClient;
import com.calvafen.mobile.consumer.util.Logger;
import com.calvafen.mobile.consumer.util.DeviceRegistrar;

import java.util.HashMap;

/**
 * Dismisses an opened notification and reports the opening to the server.
 */
@Deprecated
public class NotificationOpenTracker {

	private static final Logger logger = new Logger(NotificationOpenTracker.class);

	public NotificationOpenTracker(Context context) {
	}

	/**
	 * Returns false for a null intent, an intent with no extras, or extras without the ID key.
	 */
	private static boolean hasNotificationId(Intent intent) {
		if (intent == null) {
			return false;
		}

		Bundle extras = intent.getExtras();
		if (extras == null) {
			return false;
		}
		return extras.containsKey("com.calvafen.mobile.consumer.notifications.ID");
	}

	public static boolean acknowledgeNotification(Context context, Intent intent) {
		if (!hasNotificationId(intent)) {
			return false;
		}

		NotificationManager notificationManager =
			(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(intent.getExtras().getInt("com.calvafen.mobile.consumer.notifications.ID"));

		final HashMap<String, String> params = Maps.newHashMap();
		String installId = DeviceRegistrar.getInstallationId();

		// InstallationID is left out of the payload when no installation ID is available.
		if (installId != null) {
			params.put("InstallationID", installId);
		}
		params.put("MerchantID", CalvaFenApplication.getInstance().merchantId);
		// VariantID is read from the nested data bundle rather than from the top-level extras.
		params.put("VariantID",
			intent.getExtras().getBundle("com.calvafen.mobile.consumer.notifications.DATA")
				.getString("VariantID")
		);

		// The method returns true as soon as the post is issued; the post's result is not checked
		// here.
		ApiClient.postJson("AckNotificationOpened", new JSONObject(params), "opennotification", null, null);

		return true;
	}
}
