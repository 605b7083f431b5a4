package com.calvafen.mobile.consumer.v2.helpers;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.predictspringapi.model.ActivityResponseListener;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.AddAddressResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.AddCardResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.OrderListResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.WishlistResponse;
import com.calvafen.mobile.consumer.util.CurrencyFormatter;
import com.calvafen.mobile.consumer.v2.data.source.address.AddressManager;
import com.calvafen.mobile.consumer.v2.card.CardStore;
import com.calvafen.mobile.consumer.v2.order.OrderManager;
import com.calvafen.mobile.consumer.v2.bundles.WishlistManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Fills ":ps_" placeholders in text shown in a TextView or WebView, with defaults or with counts
 * fetched from the server.
 */
public final class PlaceholderReplacer {
    /**
     * Order matters: entries are replaced in turn, so a placeholder that is the start of another
     * must come after it. ":ps_num_rewards_total" precedes ":ps_num_rewards", and
     * ":ps_profile_country_code" precedes ":ps_profile_country"; otherwise "_total" or "_code"
     * would be left behind. replaceAll treats entries as regular expressions, and they hold only
     * letters, ':' and '_', so they match literally.
     */
    public static List<String> placeholders = new ArrayList<>();

    static {
        placeholders.add(":ps_num_addresses");
        placeholders.add(":ps_num_payment_cards");
        placeholders.add(":ps_num_rewards_total");
        placeholders.add(":ps_num_rewards");
        placeholders.add(":ps_points_to_next_reward");
        placeholders.add(":ps_account_number");
        placeholders.add(":ps_points_to_next_tier");
        placeholders.add(":ps_current_loyalty_tier_name");
        placeholders.add(":ps_next_loyalty_tier_name");
        placeholders.add(":ps_current_loyalty_tier_display");
        placeholders.add(":ps_next_loyalty_tier_display");
        placeholders.add(":ps_current_loyalty_tier_title");
        placeholders.add(":ps_current_loyalty_tier_subtitle");
        placeholders.add(":ps_next_loyalty_tier_title");
        placeholders.add(":ps_next_loyalty_tier_subtitle");
        placeholders.add(":ps_current_credits");
        placeholders.add(":ps_current_tier_date");
        placeholders.add(":ps_current_tier_expiry_date");
        placeholders.add(":ps_current_reward_points");
        placeholders.add(":ps_total_points");
        placeholders.add(":ps_email");
        placeholders.add(":ps_first_name");
        placeholders.add(":ps_last_name");
        placeholders.add(":ps_customer_name");
        placeholders.add(":ps_num_orders_placed");
        placeholders.add(":ps_profile_country_code");
        placeholders.add(":ps_profile_country");
        placeholders.add(":ps_profile_addressline1");
        placeholders.add(":ps_profile_addressline2");
        placeholders.add(":ps_profile_city");
        placeholders.add(":ps_profile_state");
        placeholders.add(":ps_profile_zip");
        placeholders.add(":ps_profile_address_phone_number");
        placeholders.add(":ps_profile_home_phone_number");
        placeholders.add(":ps_gender");
        placeholders.add(":ps_birthday");
    }

    /**
     * Replaces all the place holders within the content with default values (a zero amount for the
     * rewards total, "0" for the reward points, &lt;em&gt;empty strings&lt;/em&gt; otherwise)
     *
     * @param view    the view object to set the text on
     * @param content the text that needs to be replaced
     */
    public static String replacePlaceholders(View view, String content) {
        // content must not be null. All replacements run first, then the result is posted once. A
        // placeholder absent from the list stays in the text.
        for (String placeholder : placeholders) {
            if (":ps_num_rewards_total".equals(placeholder)) {
                content = content.replace(":ps_num_rewards_total", CurrencyFormatter
                        .formatCurrencyWithPrecision(new BigDecimal(0), CalvaFenApplication
                                .getInstance().resolveCurrency((JSONObject) null), CalvaFenApplication
                                .getInstance().getDecimalPlaces()));
            } else if (":ps_current_reward_points".equals(placeholder)) {
                content = content.replaceAll(placeholder, "0");
            } else {
                content = content.replaceAll(placeholder, "");
            }
        }

        setViewText(view, content);
        return content;
    }

    /**
     * Loads the number of cards from the server and replaces it in the string
     *
     * @param cardStore the card store for the given view
     * @param profileId the profile ID to load the cards for
     * @param view      the view to set the string on
     * @param content   the string to replace
     */
    public static void loadCardCount(CardStore cardStore, String profileId, final View view,
                                     final String content) {
        // A null view returns before any fetch. content must not be null. Text without the
        // placeholder skips the request.
        if (view == null || !content.contains(":ps_num_payment_cards")) {
            return;
        }

        Activity activity = view.getContext() instanceof Activity ? (Activity) view.getContext
                () : null;

        // Shows "0" at once, so the raw placeholder is never displayed while the request runs.
        setViewText(view, content.replaceAll(":ps_num_payment_cards", "0"));

        // The reply replaces the placeholder in the original content, so other placeholders in it
        // stay as they were. Each reply rewrites the whole text, so if two loaders share one view,
        // the later reply undoes the earlier one's count. activity is null when the view's context
        // is not an Activity.
        cardStore.load(profileId, new ActivityResponseListener<>(activity, response -> applyPaymentCardCount(view, content, response)), new ApiCallback() {
            @Override
            public void onApiError(ApiResponse apiError) {
                setViewText(view, content.replaceAll(":ps_num_payment_cards", "0"));
            }

            @Override
            public void onFailure(ApiResponse apiError) {
                // A failure is handled like an API error, so the count falls back to "0".
                this.onApiError(apiError);
            }
        });
    }

    private static void applyPaymentCardCount(View view, String content, AddCardResponse response) {
        // A null response leaves the "0" already shown.
        if (response != null) {
            setViewText(view, content.replaceAll(":ps_num_payment_cards", String.valueOf(response.getCardList().size())));
        }
    }

    /**
     * Loads the number of orders from the server and replaces it in the string
     *
     * @param orderManager the order manager for the given view
     * @param profileId    the profile ID to load the orders for
     * @param view         the view to set the string on
     * @param content      the string to replace
     */
    public static void loadOrderCount(OrderManager orderManager, String profileId, final View view,
                                      final String content) {
        // Same flow as loadCardCount, for the order count.
        if (view == null || !content.contains(":ps_num_orders_placed")) {
            return;
        }

        Activity activity = view.getContext() instanceof Activity ? (Activity) view.getContext
                () : null;

        setViewText(view, content.replaceAll(":ps_num_orders_placed", "0"));

        orderManager.load(profileId, new ActivityResponseListener<>(activity, response -> applyOrderCount(view, content, response)), new ApiCallback() {
            @Override
            public void onApiError(ApiResponse apiError) {
                setViewText(view, content.replaceAll(":ps_num_orders_placed", "0"));
            }

            @Override
            public void onFailure(ApiResponse apiError) {
                this.onApiError(apiError);
            }
        });
    }

    private static void applyOrderCount(View view, String content, OrderListResponse response) {
        // A null response or list leaves the "0" already shown.
        if (response != null && response.getOrderList() != null) {
            setViewText(view, content.replaceAll(":ps_num_orders_placed", String.valueOf(response.getOrderList().size())));
        }
    }

    /**
     * Loads the number of items from the wishlist and replaces it in the view content string
     *
     * @param wishlistManager the wishlist store for the given view
     * @param profileId       the profile ID to load the wishlist for
     * @param view            The view to set the string on
     * @param content         the string to replace
     */
    public static void loadWishlistCount(WishlistManager wishlistManager, String profileId,
                                         final View view,
                                         final String content) {
        // Same flow as loadCardCount, for the wishlist product count.
        if (view == null || !content.contains(":ps_num_wishlist_products")) {
            return;
        }

        Activity activity = view.getContext() instanceof Activity ? (Activity) view.getContext
                () : null;

        setViewText(view, content.replaceAll(":ps_num_wishlist_products", "0"));

        wishlistManager.load(profileId, new ActivityResponseListener<>(activity, response -> applyWishlistCount(view, content, response)), new ApiCallback() {
            @Override
            public void onApiError(ApiResponse apiError) {
                setViewText(view, content.replaceAll(":ps_num_wishlist_products", "0"));
            }

            @Override
            public void onFailure(ApiResponse apiError) {
                this.onApiError(apiError);
            }
        });
    }

    private static void applyWishlistCount(View view, String content, WishlistResponse response) {
        if (response != null && response.getProducts() != null) {
            setViewText(view, content.replaceAll(":ps_num_wishlist_products", String.valueOf(response.getProducts().size())));
        }
    }

    /**
     * Loads the number of addresses from the server and replaces it in the view content string
     *
     * @param addressManager the address manager instance
     * @param profileId      the profile ID for this user
     * @param view           The view to set the string on
     * @param content        the string to replace
     */
    public static void loadAddressCount(AddressManager addressManager, String profileId,
                                        final View view, final String content) {
        // Same flow as loadCardCount, for the address count.
        if (view == null || !content.contains(":ps_num_addresses")) {
            return;
        }

        Activity activity = view.getContext() instanceof Activity ? (Activity) view.getContext
                () : null;

        setViewText(view, content.replaceAll(":ps_num_addresses", "0"));

        addressManager.load(profileId, new ActivityResponseListener<>(activity, response -> applyAddressCount(view, content, response)), new ApiCallback() {
            @Override
            public void onApiError(ApiResponse apiError) {
                setViewText(view, content.replaceAll(":ps_num_addresses", "0"));
            }

            @Override
            public void onFailure(ApiResponse apiError) {
                this.onApiError(apiError);
            }
        });
    }

    private static void applyAddressCount(View view, String content,
                                          AddAddressResponse addAddressResponse) {
        if (addAddressResponse != null && addAddressResponse.getAddressList() != null) {
            setViewText(view, content.replaceAll(":ps_num_addresses", String.valueOf(addAddressResponse.getAddressList().size())));
        }
    }

    /**
     * Posts to the view's queue, so it may be called from any thread, and the text appears after
     * the current UI work. A null view is ignored, and a view whose context is not an Activity is
     * never updated.
     */
    public static void setViewText(View view, final String content) {
        if (view != null) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    // only update views that belong to a live activity
                    if (view.getContext() != null && view.getContext() instanceof Activity
                            && !((Activity) view.getContext()).isFinishing()
                            && !((Activity) view.getContext()).isDestroyed()) {
                        // WebView content loads as HTML with the asset folder as base URL, so
                        // relative links resolve to bundled assets. Views that are neither WebView
                        // nor TextView are left unchanged.
                        if (view instanceof WebView) {
                            ((WebView) view)
                                    .loadDataWithBaseURL("file:///android_asset/", content,
                                            "text/html", "UTF-8", null);
                        } else if (view instanceof TextView) {
                            ((TextView) view).setText(content);
                        }
                    }
                }
            });
        }
    }
}
