/*
 * Hosts the wishlist fragment and drives the inherited share action from the wishlist's contents.
 * When the menu is prepared, the share check loads the wishlist for the session token, or for the
 * configured loyalty ID when there is no token. It then hides the share item unless config allows
 * sharing and the list has items. The fragment calls back on edits to rebuild the menu, and on
 * variant requests to open product detail.
 */
package com.calvafen.mobile.consumer.ui.wishlist;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.ButterKnife;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.AppPreferences;
import com.calvafen.mobile.consumer.notifications.AccountHelper;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.product.Product2;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.ui.product.ProductDetailActivity;
import com.calvafen.mobile.consumer.v2.bundles.WishlistManager;
import com.calvafen.mobile.consumer.wishlist.WishlistFragment;

import javax.inject.Inject;

public class ProductWishlistActivity extends AbstractStyledActivity
        implements WishlistFragment.WishlistCallbacks {

	private WishlistFragment wishlistFragment;
	@Inject WishlistManager productWishListFacade;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Injection comes before super.onCreate, so the manager is set before the base class's
		// setup runs.
		dagger.android.AndroidInjection.inject(this);

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_wishlist);
		ButterKnife.bind(this);

		wishlistFragment = WishlistFragment.newInstance();
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.wishlist_root, wishlistFragment)
				.commit();

		hasOptionsMenu     = true;
		isProductDetailPage = true;
	}

	@Override
	protected String getShareSubject() {
		return getResources().getString(R.string.wishlist_share_subject);
	}

	@Override
	protected String getShareText() {
		// Relies on the fragment created in onCreate.
		return wishlistFragment.getShareText();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		if (!shouldShowShareAction()) {
			MenuItem item = menu.findItem(R.id.action_share);
			item.setVisible(false);
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	protected String getShareChooserTitle() {
		return getResources().getString(R.string.ui_wishlist_share_msg);
	}

	@Override
	protected boolean shouldShowShareAction() {
		String id = AccountHelper.getSessionTokenOptional().isPresent() ? AccountHelper
				.getSessionTokenOptional().get() : AppPreferences
				.getConfigString(AppPreferences.ConfigKey.LOYALTY_ID);

		// This method does not wait on the callback; the check below reads whatever list the
		// manager holds right after the call.
		productWishListFacade.load(id, null, new ApiCallback());

		// A null or empty list hides sharing, just as the config flag does.
		return !getMobileConfig().hideWishlistShare() &&
				productWishListFacade.getWishlistProducts() != null &&
				!productWishListFacade.getWishlistProducts().isEmpty();
	}

	@Override
	protected String getScreenTitle() {
		return getString(R.string.wishlist_title);
	}

	@Override
	public void onWishlistModified() {
		// Rebuilding the menu reruns onPrepareOptionsMenu, so an edit that empties the list hides
		// the share item.
		invalidateOptionsMenu();
	}

	@Override
	public void onVariantRequested(Product2 product) {
		startActivity(ProductDetailActivity.createIntentForProductNoExact(this, product));
	}

	@Override
	protected String getPageName() {
		return "WISHLIST";
	}
}
