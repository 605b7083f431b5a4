/*
 * Sets up the profile button inside a menu item's action view. The image is tinted, loaded from
 * the config's menu icon URL with the profile drawable as both placeholder and error image, and
 * labelled with the menu item's title for accessibility. A tap opens the config's menu deep link,
 * and for layout links it can carry inline layout JSON. The config is read once at bind time, so
 * the click listener keeps using that snapshot.
 */
package com.calvafen.mobile.consumer.navigation;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.core.view.MenuItemCompat;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.deeplink.DeepLink;
import com.calvafen.mobile.consumer.deeplink.LayoutLink;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiClient;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.util.IconHelper;
import com.calvafen.mobile.consumer.views.NetworkImageView;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileMenuItemBinder {

	public static void bindProfileMenuItem(final AbstractStyledActivity activity, MenuItem menuItem) {

		final MobileConfig config = MobileConfigManager.getInstance().getConfig();

		// The action view must contain a NetworkImageView with id action_profile_image; otherwise
		// the lookup or the cast fails.
		NetworkImageView button = (NetworkImageView) MenuItemCompat.getActionView(menuItem).findViewById(
			R.id.action_profile_image
		);

		IconHelper.setIconTint(button, config.getIosTintColor());

		button.setScaleType(ImageView.ScaleType.FIT_XY);
		button.setDefaultImageResId(R.drawable.ic_profile);
		button.setErrorImageResId(R.drawable.ic_profile);
		button.setImageUrl(config.getMenuIconUrl(), ApiClient.getImageLoader());

		button.setContentDescription(menuItem.getTitle());

		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both the deep link and the layout JSON are logged on every tap.
				Log.d("MENUDEEPLINK", config.getMenuDeepLink());
				Log.d("MENUDEEPLINKLAYOUT", config.getMenuDeepLinkLayout());
				Uri deepLinkUri = Uri.parse(config.getMenuDeepLink());
				DeepLink deepLink = DeepLink.parse(deepLinkUri);

				// When the host is "layout" (matched in any case) and the layout JSON is
				// non-empty, the parsed link is replaced by a LayoutLink that carries that JSON.
				// If the JSON does not parse, the link from DeepLink.parse is used unchanged.
				if ("layout".equalsIgnoreCase(deepLinkUri.getHost())
					&& !config.getMenuDeepLinkLayout().isEmpty()) {
					try {
						deepLink = new LayoutLink(
							deepLinkUri, new JSONObject(config.getMenuDeepLinkLayout()));
					} catch (JSONException e) {
						// Ignore the JSON error and continue on if we hit one
						// execution will continue with the regular deep link
					}
				}
				Intent deepLinkIntent = deepLink.createIntent(activity);
				activity.startActivity(deepLinkIntent);
			}
		});
	}


}
