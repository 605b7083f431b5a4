/*
 * Throttles and runs the server check for app updates and layout refreshes, and shows update
 * prompts. checkForUpdates sends the app version, the platform and each configured layout id with
 * its stored update date. It then saves any returned layouts and hands the update type and version
 * to the listener. Checks and suggestions are each limited to one per ten minutes through static
 * timestamps shared by all callers, with flags letting the first call through.
 */
package com.calvafen.mobile.consumer.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;

import com.android.volley.Response;
import com.google.common.collect.Lists;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.cells.LayoutManager;
import com.calvafen.mobile.consumer.mobileconfig.LayoutItem;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiClient;
import com.calvafen.mobile.consumer.ui.misc.ForcedUpdateActivity;
import com.calvafen.mobile.consumer.util.Logger;
import com.calvafen.mobile.consumer.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateChecker {
	private final static Logger LOG = new Logger(UpdateChecker.class);

	// Defines the minimum number of nano-seconds (10 minutes) which must elapse between update checks
	private final static long UPDATE_CHECK_INTERVAL_NANOS = TimeUnit.MINUTES.toNanos(10);

	/**
	 * Minimum gap between update dialogs, measured on the uptime clock.
	 */
	private final static long SUGGESTION_INTERVAL_MILLIS = TimeUnit.MINUTES.toMillis(10);

	private static long lastCheckNanos = 0;

	/**
	 * Lets the first check through regardless of the initial zero timestamp.
	 */
	private static boolean neverChecked = true;

	private static long lastSuggestionMillis = 0;

	private static boolean neverSuggested = true;

	public static void launchForcedUpdate(Activity appActivity) {
		final Intent i = new Intent(appActivity, ForcedUpdateActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The caller is finished once the forced-update screen is started, so it is not left
		// beneath it.
		appActivity.startActivity(i);
		appActivity.finish();
	}

	public static void suggestUpdate(final Activity activity) {
		LOG.debug("Attempting to suggest app update");

		final long nowMillis = SystemClock.uptimeMillis();
		final long elapsedMillis = nowMillis - lastSuggestionMillis;

		// Skips when the last suggestion was under ten minutes ago (e.g. 4 minutes elapsed returns
		// early), unless none has been shown yet.
		if (elapsedMillis < SUGGESTION_INTERVAL_MILLIS && !neverSuggested) {
			LOG.debug("Last suggestion was too recent, skipping update");
			return;
		}

		// The timestamp is set before the dialog shows, so a dismissed dialog still counts toward
		// the interval.
		neverSuggested = false;
		lastSuggestionMillis = nowMillis;

		new AlertDialog.Builder(activity)
			.setMessage(R.string.ui_misc_forced_update_suggest_update_dlg)
			.setPositiveButton(R.string.ui_misc_forced_update_suggest_update_dlg_pos, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					// The positive button opens the store listing; the negative button only
					// dismisses.
					activity.startActivity(buildMarketIntent());
				}
			})
			.setNegativeButton(R.string.ui_misc_forced_update_suggest_update_dlg_neg, null)
			.show();
	}

	public static void cancelRequests(final String requestTag) {
		// Null tags, as returned by a skipped or failed check, are ignored.
		if (requestTag != null) {
			ApiClient.getRequestQueue().cancelAll(requestTag);
		}
	}

	/**
	 * Returns the request tag for cancelRequests, or null when throttled or when the request JSON
	 * cannot be built; results reach the listener from the response callback.
	 */
	public static String checkForUpdates(final UpdateCheckListener listener) {
		LOG.debug("Attempting to check for updates");
		// Uses the monotonic nanoTime clock so wall-clock changes do not skew the interval.
		final long nowNanos = System.nanoTime();
		final long elapsedNanos = nowNanos - lastCheckNanos;

		if (elapsedNanos < UPDATE_CHECK_INTERVAL_NANOS && !neverChecked) {
			LOG.debug("Last update check was too recent, skipping update");
			return null;
		}

		// The throttle is set before sending, so a failed or cancelled request still blocks
		// another check for ten minutes.
		neverChecked = false;
		lastCheckNanos = nowNanos;

		final LayoutManager layoutManager = LayoutManager.getInstance();
		final JSONObject request = new JSONObject();

		try {
			request.put("MerchantID", CalvaFenApplication.getInstance().merchantId);
			request.put("AppInfo", buildAppInfo());
			request.put("Layouts", buildLayoutsJson(layoutManager));
			LOG.debug(request.toString(2));
		} catch (JSONException e) {
			LOG.logFailure(e);
			return null;
		}

		final String requestTag = "AppUpdate";

		ApiClient.postJson(
				"AppUpdate",
				request,
				"checkupdates",
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject json) {
						List<JSONObject> layoutConfigs = new ArrayList<JSONObject>();

						// An error with Layouts is logged without stopping the AppInfo step below.
						try {
							layoutConfigs = JsonUtils.toJsonObjectList(json.getJSONArray("Layouts"));

							for (final JSONObject layoutJson : layoutConfigs) {
								layoutManager.saveLayout(layoutJson);
							}
						} catch (JSONException e) {
							LOG.logJsonError(json, e);
						}

						try {
							final JSONObject appInfo = json.getJSONObject("AppInfo");

							// Without UpdateType the listener gets a null version and type. A
							// missing AppInfo or Version, or an unknown type name, is logged and
							// the listener is not called.
							if (appInfo.has("UpdateType")) {
								UpdateType updateType = UpdateType.parse(appInfo.getString("UpdateType"));
								String latestVersion = appInfo.getString("Version");
								listener.onUpdateChecked(latestVersion, updateType, layoutConfigs);
							} else {
								listener.onUpdateChecked(null, null, layoutConfigs);
							}
						} catch (JSONException e) {
							LOG.logJsonError(json, e);
						} catch (IllegalArgumentException e) {
							LOG.errorWithException("Unrecognised UpdateType in response: " + json, e);
						}
					}
				},
				new ApiCallback());

		return requestTag;
	}

	private static JSONObject buildAppInfo() throws JSONException {
		final JSONObject appInfo = new JSONObject();
		final CalvaFenApplication application = CalvaFenApplication.getInstance();
		appInfo.put("Version", application.getVersionName());
		appInfo.put("Platform", "ANDROID");
		return appInfo;
	}

	private static JSONArray buildLayoutsJson(final LayoutManager layoutManager) {
		final MobileConfig config = MobileConfigManager.getInstance().getConfig();
		final List<LayoutItem> layoutItems = config.getLayoutRows();

		final List<String> layoutIds = Lists.newArrayListWithCapacity(layoutItems.size());

		// First, build a list of my layout ids
		for (final LayoutItem item : layoutItems) {
			// Null and empty ids are skipped so they are not sent to the server.
			if (item.getLayoutId() != null && !item.getLayoutId().isEmpty()) {
				layoutIds.add(item.getLayoutId());
			}
		}

		final JSONArray layoutsJson = new JSONArray();

		for (final String layoutId : layoutIds) {
			try {
				final JSONObject layoutJson = new JSONObject();
				layoutJson.put("LayoutID", layoutId);

				final JSONObject storedLayout = layoutManager.loadStoredLayout(layoutId);
				// Layouts with no stored copy report a LastUpdateDate of 0.
				final long lastUpdateDate = storedLayout != null ? storedLayout.getLong("LastUpdateDate") : 0;
				layoutJson.put("LastUpdateDate", lastUpdateDate);
				layoutsJson.put(layoutJson);
			} catch (JSONException e) {
				// A stored layout without a numeric LastUpdateDate is logged and left out of the
				// request.
				LOG.errorWithException("Problem with layout JSON for layout ID: " + layoutId, e);
			}
		}

		return layoutsJson;
	}

	public static Intent buildMarketIntent() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Opens the store listing for this app's own package through a market details URI.
		intent.setData(Uri.parse("market://details?id=" + CalvaFenApplication.getInstance().getPackageName()));
		return intent;
	}
}
