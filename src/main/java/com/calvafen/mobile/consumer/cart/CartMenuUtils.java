/*
 * Drives the cart action in an activity's action bar. updateCartItem shows the cart's custom
 * action view only when the mobile config enables native checkout, and hides the item otherwise.
 * setupCartView tints the cart icon and makes taps on the icon or the badge open CartActivity.
 * refreshCartBadge redraws the quantity badge and the icon's spoken description from CartManager's
 * total, and can be called again on the same action view whenever the cart changes.
 */
package com.calvafen.mobile.consumer.cart;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.ui.checkout.CartActivity;
import com.calvafen.mobile.consumer.util.IconHelper;

public class CartMenuUtils {
    public static void updateCartItem(final AbstractStyledActivity activity,
                                      MenuItem item) {
        final MobileConfig config = MobileConfigManager.getInstance().getConfig();
        if (item == null) {
            return;
        }

        // A null config and a config with native checkout off both hide the item. The cast assumes
        // the item's action view is a ViewGroup holding the badge text and the cart image.
        if (config != null && config.isNativeCheckout()) {
            setupCartView(activity, (ViewGroup) item.getActionView());
        } else {
            item.setVisible(false);
        }
    }

    public static void setupCartView(final AbstractStyledActivity activity, ViewGroup actionView) {
        final TextView cartText = actionView.findViewById(R.id.actionbar_cart_text);
        // The badge is filled before the listeners are set, so the view shows the current count as
        // soon as it is set up.
        refreshCartBadge(actionView);

        final ImageView cartImage = actionView.findViewById(R.id.action_cart_image);
        IconHelper.setIconTint(cartImage, MobileConfigManager.getInstance().getConfig().getIosTintColor());
        cartImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are ignored while the activity shows its progress indicator, so no cart
                // screen opens during that time.
                if (activity.isProgressVisible()) {
                    return;
                }

                final Intent intent = new Intent(activity, CartActivity.class);
                activity.startActivity(intent);
            }
        });

        // Hide badge text from a11y; the count is in the cart image's content description
        cartText.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

        // Forward click from cartText to cartImage
        cartText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cartImage.performClick();
            }
        });
    }

    public static void refreshCartBadge(ViewGroup actionView) {
        final TextView cartText = actionView.findViewById(R.id.actionbar_cart_text);
        final ImageView cartImage = actionView.findViewById(R.id.action_cart_image);
        // Without the badge text nothing is updated, not even the image's description; a missing
        // image only skips the description.
        if (cartText == null) {
            return;
        }
        final int quantity = CartManager.getTotalQuantity();
        // For example, a quantity of 3 shows the badge drawable with the text "3" and a
        // description of the cart button string, a space, then 3. Zero or below clears the
        // background and text and leaves the bare button string.
        if (quantity > 0) {
            cartText.setBackgroundResource(R.drawable.badge);
            cartText.setText(Integer.toString(quantity));
            if (cartImage != null) {
                cartImage.setContentDescription(
                        actionView.getResources().getString(R.string.menu_cart_button)
                                + " " + quantity);
            }
        } else {
            cartText.setBackgroundResource(0);
            cartText.setText("");
            if (cartImage != null) {
                cartImage.setContentDescription(
                        actionView.getResources().getString(R.string.menu_cart_button));
            }
        }
    }
}
