/*
 * Builds the rows of a navigation drawer inside a LinearLayout. The rows come either from a
 * server-supplied list of menu items or, when that list is empty, from a fixed set of built-in
 * entries. populate collects flags, URLs, text styles and sign-in state, then hands them to
 * populateItems, which takes one of the two paths. Each built-in entry comes from a private
 * factory: it sets text, icon, unhighlighted colour and style, and attaches a click listener that
 * starts the target screen. The entry for the screen already showing gets no listener, so tapping
 * it does nothing.
 */
package com.calvafen.mobile.consumer.navigation;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import com.google.common.base.Optional;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.AppPreferences;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.cart.CartManager;
import com.calvafen.mobile.consumer.deeplink.DeepLink;
import com.calvafen.mobile.consumer.login.LoginGuard;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.mobileconfig.menu.NavMenuItem;
import com.calvafen.mobile.consumer.mobileconfig.menu.NavMenuItemVisibilityType;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.TextStylesModel;
import com.calvafen.mobile.consumer.notifications.TokenCache;
import com.calvafen.mobile.consumer.ui.account.ManageAddressesActivity;
import com.calvafen.mobile.consumer.ui.account.ManageCardsActivity;
import com.calvafen.mobile.consumer.ui.account.OrderHistoryActivity;
import com.calvafen.mobile.consumer.ui.checkout.CartActivity;
import com.calvafen.mobile.consumer.ui.login.LoginActivity;
import com.calvafen.mobile.consumer.ui.misc.MainActivity;
import com.calvafen.mobile.consumer.ui.misc.WebViewActivity;
import com.calvafen.mobile.consumer.ui.search.CategoryBrowseActivity;
import com.calvafen.mobile.consumer.util.ToastUtils;
import com.calvafen.mobile.consumer.util.analytics.DeferredTracker;
import com.calvafen.mobile.consumer.views.NavigationMenuItemView;

import java.util.ArrayList;
import java.util.List;

public class NavigationDrawerBuilder {

	/**
	 * Combines the given config with global state: the merchant-login flag comes from
	 * AppPreferences, and the user counts as signed in when TokenCache holds a token. onClick is
	 * passed only to the configured menu items, and onSignOut only to the built-in sign-in row.
	 */
	public static void populate(
		Activity activity, DeferredTracker analyticsHelper,
		LinearLayout menuItemsContainer, MobileConfig config,
		Runnable onSignOut, Runnable onClick) {

		final List<NavMenuItem> navigationMenuItems = config.getHamburgerMenuItems();
		final int primaryButtonColor = config.getPrimaryButtonColor();

		if (CalvaFenApplication.getInstance().merchantId.equals("VINEYARDVINES890175")) {
			final int secondaryButtonColor = config.getSecondaryButtonColor();
		}

		populateItems(
			activity,
			analyticsHelper,
			menuItemsContainer,
			navigationMenuItems,
			AppPreferences.getFlag(AppPreferences.ConfigKey.HAS_MERCHANT_LOGIN),
			TokenCache.getToken().isPresent(),
			onSignOut,
			config.hasCategoryBrowse(),
			config.isNativeCheckout(),
			config.getPaymentInformationUrl(),
			config.getShippingAddressesUrl(),
			config.getOrderHistoryUrl(),
			config.getAndroidMenuTextStyles(),
			onClick);
	}

	/**
	 * Appends views to menuItemsContainer and does not clear it first, so calling this twice on
	 * the same container shows every row twice. Sign-in state is captured once per call, so the
	 * rows change only when the drawer is built again.
	 */
	public static void populateItems(
		final Activity activity,
		DeferredTracker analyticsHelper,
		LinearLayout menuItemsContainer,
		List<NavMenuItem> navigationMenuItems,
		boolean hasMerchantLogin,
		boolean isSignedIn,
		final Runnable onSignOut,
		boolean hasCategoryBrowse,
		boolean isNativeCheckout,
		Optional<String> paymentUrl,
		Optional<String> shippingUrl,
		Optional<String> orderHistoryUrl,
		TextStylesModel textStylesModel,
		Runnable onClick) {

		// Screens are matched by comparing this exact runtime class with each target class. A
		// subclass of a target screen therefore counts as a different screen, and its row stays
		// clickable.
		final Class currentActivityClass = activity.getClass();

		// With no configured items, the fallback order is: Home always, sign in or out when
		// merchant login is on, Categories when category browse is on, and Cart when checkout is
		// native. For example, native checkout with merchant login on and the user signed out
		// gives Home, Sign in, Cart.
		if (navigationMenuItems.isEmpty()) {

			menuItemsContainer.addView(createHomeItem(
				activity, currentActivityClass == MainActivity.class,
				textStylesModel
			));
			if (hasMerchantLogin) {
				menuItemsContainer.addView(createSignInItem(
					activity, isSignedIn, onSignOut,
					textStylesModel
				));
			}

			if (hasCategoryBrowse) {
				menuItemsContainer.addView(createCategoriesItem(
					activity,
					currentActivityClass == CategoryBrowseActivity.class,
					textStylesModel
				));
			}

			if (isNativeCheckout) {
				menuItemsContainer.addView(createCartItem(
					activity, currentActivityClass == CartActivity.class,
					textStylesModel
				));

				// The payment, shipping and order-history rows need both native checkout and a
				// signed-in user. Each click also passes through LoginGuard.
				if (isSignedIn) {
					menuItemsContainer.addView(createPaymentItem(
						activity, currentActivityClass == ManageCardsActivity.class,
						paymentUrl, textStylesModel
					));

					menuItemsContainer.addView(createShippingItem(
						activity, currentActivityClass == ManageAddressesActivity.class,
						shippingUrl, textStylesModel
					));

					menuItemsContainer.addView(createOrderHistoryItem(
						activity, currentActivityClass == OrderHistoryActivity.class,
						orderHistoryUrl, textStylesModel
					));
				}
			}
		} else {
			// Ensures that at most one configured item is treated as the current screen, even when
			// several deep links match this activity; the first match in list order wins.
			boolean activeSet = false;

			for (NavMenuItem navigationMenuItem : navigationMenuItems) {
				NavigationMenuItemView menuItem = new NavigationMenuItemView(activity);
				menuItem.setAnalyticsHelper(analyticsHelper);
				menuItem.bind(navigationMenuItem, activity, onClick);
				menuItem.setTextStyle(textStylesModel);
				boolean isCurrentActivity = false;
				// An item without a deep link is never treated as the current screen.
				if (navigationMenuItem.getDeepLinkUri().isPresent()) {
					DeepLink deepLink = DeepLink.parse(
						Uri.parse(navigationMenuItem.getDeepLinkUri().get()));

					isCurrentActivity = deepLink.matchesActivity(activity)
						&& !activeSet;
				}
				// Each configured item is drawn unhighlighted using the menu font colour from the
				// config held by MobileConfigManager, not from the config passed to populate.
				menuItem.setHighlighted(false, MobileConfigManager.getInstance().getConfig().getAndroidMenuFontColor());

				if (isCurrentActivity) {
					activeSet = true;
				}

				// Filter the Navigation Menu Item based on what view the user is logged in
				// and what Visibility Item is set in the MobileConfig.
				if (!((navigationMenuItem.getVisibilityType().equals(NavMenuItemVisibilityType.SIGNED_OUT) && isSignedIn)
					|| (navigationMenuItem.getVisibilityType().equals(NavMenuItemVisibilityType.SIGNED_IN) && !isSignedIn))) {
					// SIGNED_OUT items are dropped when signed in and SIGNED_IN items are dropped
					// when signed out; any other visibility type is always added. Every item is
					// still built and bound before this check, including the ones that end up
					// hidden.
					menuItemsContainer.addView(menuItem);
				}
			}
		}
	}

	/**
	 * Returns a Home row that starts MainActivity when tapped, unless MainActivity is the current
	 * screen. In that case the row has no click listener.
	 */
	private static NavigationMenuItemView createHomeItem(Activity activity, boolean isCurrentActivity,
		TextStylesModel textStylesModel) {
		NavigationMenuItemView menuItem = new NavigationMenuItemView(activity);
		menuItem.setTextResource(R.string.menu_drawer_home);
		menuItem.setIconDrawableResource(R.drawable.ic_home_white);
		menuItem.setHighlighted(false, MobileConfigManager.getInstance().getConfig().getAndroidMenuFontColor());
		menuItem.setTextStyle(textStylesModel);

		if (!isCurrentActivity) {
			menuItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					activity.startActivity(new Intent(activity, MainActivity.class));
				}
			});
		}

		return menuItem;
	}

	/**
	 * The label, icon and click action are all fixed from isSignedIn at creation time, so a row
	 * built while signed in keeps signing out until the drawer is rebuilt.
	 */
	private static NavigationMenuItemView createSignInItem(
		final Activity activity,
		final boolean isSignedIn,
		final Runnable onSignOut,
		TextStylesModel textStylesModel
	) {

		int menuTextResourceId = isSignedIn ? R.string.menu_drawer_sign_out : R.string.menu_drawer_sign_in;
		int menuIconDrawableId = isSignedIn ? R.drawable.ic_log_out_white : R.drawable.ic_log_in_white;

		NavigationMenuItemView menuItem = new NavigationMenuItemView(activity);
		menuItem.setTextResource(menuTextResourceId);
		menuItem.setIconDrawableResource(menuIconDrawableId);
		menuItem.setHighlighted(false, MobileConfigManager.getInstance().getConfig().getAndroidMenuFontColor());
		menuItem.setTextStyle(textStylesModel);

		menuItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The sign-out steps run in order: clear dollar rewards, drop the cached token,
				// empty the customer groups, run onSignOut, then show a toast. Because the token
				// is cleared before onSignOut runs, a callback that rebuilds the drawer through
				// populate sees the signed-out state.
				if (isSignedIn) {
					CartManager.setDollarRewards(new ArrayList<>());
					TokenCache.clearToken();
					CalvaFenApplication.getInstance().getCustomerGroups().clear();
					onSignOut.run();
					ToastUtils.showToast(R.string.successfully_logged_out);
				} else {
					// This branch has no current-screen check, so the sign-in row stays clickable
					// even on the login screen.
					activity.startActivity(LoginActivity.getLoginIntent(activity, false));
				}
			}
		});

		return menuItem;
	}

	/**
	 * Returns a Categories row that opens CategoryBrowseActivity, with no listener when that
	 * screen is already showing.
	 */
	private static NavigationMenuItemView createCategoriesItem(Activity activity, boolean isCurrentActivity,
		TextStylesModel textStylesModel) {
		NavigationMenuItemView menuItem = new NavigationMenuItemView(activity);
		menuItem.setTextResource(R.string.menu_drawer_categories);
		menuItem.setIconDrawableResource(R.drawable.ic_category);
		menuItem.setHighlighted(false, MobileConfigManager.getInstance().getConfig().getAndroidMenuFontColor());
		menuItem.setTextStyle(textStylesModel);

		if (!isCurrentActivity) {
			menuItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					activity.startActivity(new Intent(activity, CategoryBrowseActivity.class));
				}
			});
		}

		return menuItem;
	}

	/**
	 * Returns a Cart row that opens CartActivity, with no listener when the cart is already
	 * showing.
	 */
	private static NavigationMenuItemView createCartItem(Activity activity, boolean isCurrentActivity,
		TextStylesModel textStylesModel) {
		NavigationMenuItemView menuItem = new NavigationMenuItemView(activity);
		menuItem.setTextResource(R.string.menu_drawer_cart);
		menuItem.setIconDrawableResource(R.drawable.ic_cart_white);
		menuItem.setHighlighted(false, MobileConfigManager.getInstance().getConfig().getAndroidMenuFontColor());
		menuItem.setTextStyle(textStylesModel);

		if (!isCurrentActivity) {
			menuItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					activity.startActivity(new Intent(activity, CartActivity.class));
				}
			});
		}

		return menuItem;
	}

	/**
	 * Returns a payment row whose destination is chosen at click time from paymentUrl.
	 */
	private static NavigationMenuItemView createPaymentItem(Activity activity, boolean isCurrentActivity,
		Optional<String> paymentUrl, TextStylesModel textStylesModel) {
		NavigationMenuItemView menuItem = new NavigationMenuItemView(activity);
		menuItem.setTextResource(R.string.menu_drawer_payment);
		menuItem.setIconDrawableResource(R.drawable.ic_card_white);
		menuItem.setHighlighted(false, MobileConfigManager.getInstance().getConfig().getAndroidMenuFontColor());
		menuItem.setTextStyle(textStylesModel);

		if (!isCurrentActivity) {
			menuItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// When LoginGuard.checkLogin returns true the click stops here, and no payment
					// screen is opened.
					if (LoginGuard.checkLogin(activity)) return;
					// A configured URL opens a web view tagged MANAGE_PAYMENT_CARDS; when the URL
					// is absent, the native ManageCardsActivity opens instead.
					if (paymentUrl.isPresent()) {
						Intent intent = WebViewActivity.createIntentWithScreen(activity, paymentUrl.get(), "MANAGE_PAYMENT_CARDS");
						activity.startActivity(intent);
					} else {
						activity.startActivity(ManageCardsActivity.createIntent(activity));
					}
				}
			});
		}

		return menuItem;
	}

	/**
	 * Works like the payment row: LoginGuard first, then either a web view tagged MANAGE_ADDRESSES
	 * when shippingUrl is present, or the native address-management intent.
	 */
	private static NavigationMenuItemView createShippingItem(Activity activity, boolean isCurrentActivity,
		Optional<String> shippingUrl, TextStylesModel textStylesModel) {
		NavigationMenuItemView menuItem = new NavigationMenuItemView(activity);
		menuItem.setTextResource(R.string.menu_drawer_shipping);
		menuItem.setIconDrawableResource(R.drawable.ic_truck);
		menuItem.setHighlighted(false, MobileConfigManager.getInstance().getConfig().getAndroidMenuFontColor());
		menuItem.setTextStyle(textStylesModel);

		if (!isCurrentActivity) {
			menuItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (LoginGuard.checkLogin(activity)) return;

					if (shippingUrl.isPresent()) {
						Intent intent = WebViewActivity.createIntentWithScreen(activity, shippingUrl.get(), "MANAGE_ADDRESSES");
						activity.startActivity(intent);
					} else {
						Intent intent = ManageAddressesActivity.createManageIntent(activity);
						activity.startActivity(intent);
					}
				}
			});
		}

		return menuItem;
	}

	/**
	 * Works like the payment row: LoginGuard first, then either a web view tagged ORDER_HISTORY
	 * when orderHistoryUrl is present, or OrderHistoryActivity.
	 */
	private static NavigationMenuItemView createOrderHistoryItem(Activity activity, boolean isCurrentActivity,
		Optional<String> orderHistoryUrl, TextStylesModel textStylesModel) {
		NavigationMenuItemView menuItem = new NavigationMenuItemView(activity);
		menuItem.setTextResource(R.string.menu_drawer_order_history);
		menuItem.setIconDrawableResource(R.drawable.ic_history_white);
		menuItem.setHighlighted(false, MobileConfigManager.getInstance().getConfig().getAndroidMenuFontColor());
		menuItem.setTextStyle(textStylesModel);

		if (!isCurrentActivity) {
			menuItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (LoginGuard.checkLogin(activity)) return;

					if (orderHistoryUrl.isPresent()) {
						Intent intent = WebViewActivity.createIntentWithScreen(activity, orderHistoryUrl.get(), "ORDER_HISTORY");
						activity.startActivity(intent);
					} else {
						Intent intent = new Intent(activity, OrderHistoryActivity.class);
						activity.startActivity(intent);
					}
				}
			});
		}

		return menuItem;
	}
}
