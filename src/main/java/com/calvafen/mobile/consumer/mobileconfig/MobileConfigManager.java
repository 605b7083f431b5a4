/*
 * Keeps the app-wide parsed config behind a singleton and mediates access to the config store. A
 * successful fetch is parsed and stored, starts analytics and configures the rating prompt, then
 * reaches the caller's listener. Failures reach the caller and are timed into an analytics event.
 * getConfig lazily loads the cached copy, and the accessors return defaults while no config is
 * held.
 */
package com.calvafen.mobile.consumer.mobileconfig;

import com.calvafen.mobile.consumer.util.analytics.keys.EventAction;
import android.os.SystemClock;

import com.android.volley.Response;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.mobileconfig.styling.ViewStyleApplier;
import com.calvafen.mobile.consumer.mobileconfig.styling.ViewStyler;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiResponse;
import com.calvafen.mobile.consumer.util.Logger;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsCategory;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;
import com.calvafen.mobile.consumer.v2.mobileconfig.MobileConfigCache;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class MobileConfigManager {
	private final static Logger LOG = new Logger(MobileConfigManager.class);

	private static MobileConfigManager instance;

	/**
	 * Taken from the application at construction, so the application must exist before the first
	 * getInstance call.
	 */
	private MobileConfigCache configStore;

	/**
	 * Null until a fetch, a cache load or saveConfig succeeds.
	 */
	private MobileConfig config;

	/**
	 * Built lazily from the config current at the first getProvider call and not rebuilt when
	 * config later changes.
	 */
	private ViewStyler provider;

	public MobileConfigManager() {
		configStore = CalvaFenApplication.getInstance().getMobileConfigFacade();
		config = null;
		provider = null;
	}

	private final Response.Listener<JSONObject> loadListener = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject json) {
			onConfigLoaded(json);
		}
	};

	private void onConfigLoaded(JSONObject json) {
		config = new MobileConfig(json);
		LOG.debug("Posting mobile config load event");
        CalvaFenApplication application = CalvaFenApplication.getInstance();
        application.startAdobeAnalytics();
        application.getAdobeTracker().configureDmp(application, config.getSalesforceDmpConfigId());
		CalvaFenApplication.getInstance().configureAppRater(config);
	}

	/**
	 * Shared failure handler for cache loads and fetches; both of its callbacks are no-ops.
	 */
	private final ApiCallback downloadListener = new ApiCallback() {
	    @Override
	    public void onFailure(ApiResponse response) {
		    ignore();
	    }

	    @Override
	    public void onApiError(ApiResponse response) {
		    ignore();
	    }

	    private void ignore() {
		    //Do nothing
	    }
    };

	/**
	 * Synchronized so concurrent first calls create a single instance.
	 */
	public static synchronized MobileConfigManager getInstance() {
		if (instance == null) {
			instance = new MobileConfigManager();
		}

		return instance;
	}

	public void fetchConfig(final Response.Listener<JSONObject> callback, final ApiCallback apiCallback) {
		// The wrapper makes the manager parse and store the config before the caller's listener
		// sees the same JSON.
		Response.Listener<JSONObject> notifier = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject json) {
				notifyListeners(callback, json);
			}
		};

		// Captured before the request so the error path can report how long the failed download
		// took.
		final long startTime = SystemClock.uptimeMillis();
		ApiCallback errorListener = new ApiCallback() {
			@Override
			public void onFailure(ApiResponse response) {
				downloadListener.onFailure(response);

				if (apiCallback != null) {
					apiCallback.onFailure(response);
				}

				recordDownloadTime();
			}

			@Override
			public void onApiError(ApiResponse response) {
				downloadListener.onApiError(response);

				if (apiCallback != null) {
					apiCallback.onApiError(response);
				}

				recordDownloadTime();
			}

			private void recordDownloadTime() {
				long endTime = SystemClock.uptimeMillis();
				long durationMillis = endTime - startTime;
				// Durations that do not fit in an int are reported as -1.
				int durationMillisInt = durationMillis < Integer.MAX_VALUE && durationMillis > Integer.MIN_VALUE
						? (int)durationMillis
						: -1;

				CalvaFenApplication.getInstance().getAdobeTracker().trackEvent(new AnalyticsEvent("",
                        AnalyticsCategory.NAVIGATION,
						EventAction.CONFIG_DOWNLOAD_ERROR_WITH_TI,
                        "Configuration DownloadTime",
						durationMillisInt));
			}
		};

		configStore.fetch(notifier, errorListener);
	}

	private void notifyListeners(final Response.Listener<JSONObject> callback, final JSONObject result) {
		loadListener.onResponse(result);
		if (callback != null) {
			callback.onResponse(result);
		}
	}

	/**
	 * Persists the JSON and replaces the in-memory config directly, without the analytics and
	 * rating setup of onConfigLoaded.
	 */
	public void saveConfig(final JSONObject configJson) {
		configStore.save(configJson);
		config = new MobileConfig(configJson);
	}

	/**
	 * With nothing parsed yet, asks the store to load its cached copy through loadListener, then
	 * returns whatever config holds after that call, which is null if the load has not set it.
	 */
	public MobileConfig getConfig() {
		if (config == null) {
			configStore.loadCached(loadListener, downloadListener);
		}

		return config;
	}

	public ViewStyler getProvider() {
		if (provider == null) {
			provider = new ViewStyleApplier(getConfig(), CalvaFenApplication.getInstance().getAssets());
		}

		return provider;
	}

	/**
	 * Helper method to get the config json if set
	 *
	 * @return A JSONObject if present; otherwise, null
	 */
	public JSONObject getConfigJson() {
		return config != null
				? config.getMobileConfigJson()
				: null;
	}

	/**
	 * Helper method to determine if config is available
	 *
	 * @return True if available; otherwise, false
	 */
	public boolean isConfigMissing() {
		return config == null;
	}

	public int getActionBarColor() {
		if (config != null) {
			return config.getActionBarColor();
		}

		return -1;
	}

	public int getActionBarTextColor() {
		if (config != null) {
			return config.getActionBarTextColor();
		}

		return -1;
	}

	/**
	 * Reports geofencing support; with no config it tries getConfig, which may load it from cache,
	 * and otherwise returns false.
	 */
	public boolean isFeatureAvailable() {
		if (config != null) {
			return config.hasGeofencing();
		}

		else if (getConfig() != null) {
			return getConfig().hasGeofencing();
		}

		return false;
	}

	public boolean isCacheReady() {
		return configStore.hasCached();
	}

	/**
	 * With a cache and a recorded update time, compares the current epoch seconds with the stored
	 * seconds, e.g. now 10000, last 9000 and limit 600 give true; no parsed config gives false. No
	 * cache or a stored -1 means a refresh is due.
	 */
	public boolean isRefreshDue() {
		final long lastUpdateSec = configStore.getLastUpdateSec();

		if (isCacheReady() && lastUpdateSec != -1) {
			long elapsedMillis = System.currentTimeMillis();
			long elapsedSec = TimeUnit.SECONDS.convert(elapsedMillis, TimeUnit.MILLISECONDS);
			return config != null
					? (elapsedSec - lastUpdateSec) > config.getUpdateTimeSeconds()
					: false;
		}

		return true;
	}
}
