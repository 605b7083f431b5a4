/*
 * Builds the WaitForMobileConfigPresenter from the launching activity's intent, app resources and
 * stored preferences. providePresenter reads the intent's action and data, derives flags for token
 * availability, sign-out start, age-policy display and store selection, captures a search query
 * for the search action, and hands all of it with the injected services to the presenter
 * constructor. isViewIntent decides whether the launch counts as a view intent, which matters for
 * the age policy only when the hasAgePolicy resource is false.
 */
package com.calvafen.mobile.consumer.v2.di;

import android.app.SearchManager;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.AppPreferences;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.notifications.TokenCache;
import com.calvafen.mobile.consumer.ui.waitformobileconfig.WaitForMobileConfigActivity;
import com.calvafen.mobile.consumer.ui.waitformobileconfig.WaitForMobileConfigPresenter;
import com.calvafen.mobile.consumer.util.KeyStoreCrypto;
import com.calvafen.mobile.consumer.v2.data.ProductImageLoader;
import com.calvafen.mobile.consumer.v2.data.remote.deeplink.DeepLinkFacade;
import com.calvafen.mobile.consumer.v2.data.source.deeplink.DeepLinkHandlerFactory;
import com.calvafen.mobile.consumer.v2.merchant.category.MerchantCategoryRepository;

import javax.inject.Named;

public class WaitForMobileConfigModule {
	/**
	 * Each flag is computed once here and passed to the presenter as a plain value, so a flag
	 * reflects the intent, resources and preferences as they were at this call.
	 */
	public static WaitForMobileConfigPresenter providePresenter(WaitForMobileConfigActivity activity, DeepLinkFacade deepLinkFacade,
			MerchantCategoryRepository merchantCategoryRepository, ProductImageLoader productImageLoader,
			@Named("ENCRYPTION_NEW") KeyStoreCrypto keyStoreCrypto, androidx.core.hardware.fingerprint.FingerprintManagerCompat fingerprintHelper) {

		final Intent intent = activity.getIntent();
		final Uri data = intent.getData();
		final String action = intent.getAction();

		final MobileConfigManager mobileConfigManager = MobileConfigManager.getInstance();

		// deviceFlag holds the result of CommonUtils.isRooted for this activity and is passed
		// through unchanged.
		final boolean deviceFlag = io.fabric.sdk.android.services.common.CommonUtils.isRooted(activity);

		// check if we have token to continue
		final boolean hasToken = TokenCache.hasUsableToken();

		// check to see if we should skip the sign out
		final boolean showSignOutStart = !activity.getResources().getBoolean(R.bool.signOutStartMain);

		// check to see if we should start age policy
		boolean showAgePolicy = false;
		// With hasAgePolicy true, the intent plays no part; only the stored click flag decides,
		// e.g. an unclicked policy gives showAgePolicy true even for a view intent.
		final boolean hasAgePolicy = activity.getResources().getBoolean(R.bool.hasAgePolicy);
		if (hasAgePolicy) {
			// the age policy is shown until it has been clicked, deep links included
			if (!AppPreferences.getBoolean("AGE_POLICY_HAS_CLICKED_KEY")) {
				showAgePolicy = true;
			}
		} else if (!isViewIntent(action, data)) {
			// Without the age-policy resource, a non-view launch sets showAgePolicy when the
			// HAS_SHOP_NOW_BUTTON flag is on; a view intent leaves it false.
			if (AppPreferences.getFlag(AppPreferences.ConfigKey.HAS_SHOP_NOW_BUTTON)) {
				showAgePolicy = true;
			}
		}

		final boolean storeSelectionRequired = activity.getResources().getBoolean(R.bool.needsStoreIdForSearch);

		String tappedSearchQuery = null;
		// Comparing from the constant side handles a null action; any other action, including
		// null, leaves tappedSearchQuery null.
		if ("com.google.android.gms.actions.SEARCH_ACTION".equals(action)) {
			tappedSearchQuery = activity.getIntent().getStringExtra(SearchManager.QUERY);
		}


		return new WaitForMobileConfigPresenter(
				activity, mobileConfigManager,
				new DeepLinkHandlerFactory(),
				merchantCategoryRepository, deepLinkFacade, productImageLoader,
				deviceFlag,
				hasToken, showSignOutStart, showAgePolicy,
				storeSelectionRequired, tappedSearchQuery, action, data, activity, keyStoreCrypto, fingerprintHelper);

	}

	/**
	 * True only for ACTION_VIEW with non-null data; e.g. ACTION_VIEW with a null Uri gives false,
	 * and a null or empty action gives false.
	 */
	private static boolean isViewIntent(String action, Uri data) {
		return !TextUtils.isEmpty(action) && Intent.ACTION_VIEW.equals(action) && data != null;
	}

}
