/*
 * Draws the cart from the products, coupon codes and last priced response that CartManager holds,
 * and keeps that state in step with the server. onResume first draws the local state and then has
 * the server price it through refreshCart. Quantity changes go through CartManager.updateQuantity,
 * promo codes are saved locally before a reprice, and every answer is stored back in CartManager
 * before showCart redraws. A code the server rejects is removed and the cart is repriced without
 * it. Checkout branches on the configured checkout type and on whether the user is signed in.
 */
package com.calvafen.mobile.consumer.ui.checkout;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.common.base.Optional;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.cart.CartManager;
import com.calvafen.mobile.consumer.mobileconfig.AppMode;
import com.calvafen.mobile.consumer.notifications.CheckoutManager;
import com.calvafen.mobile.consumer.notifications.callbacks.CartResponseCallback;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.CartResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.Promotions;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiResponse;
import com.calvafen.mobile.consumer.product.Product2;
import com.calvafen.mobile.consumer.ui.login.LoginActivity;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.ui.misc.WebViewActivity;
import com.calvafen.mobile.consumer.util.ToastUtils;
import com.calvafen.mobile.consumer.v2.card.CardStore;
import com.calvafen.mobile.consumer.v2.data.source.address.AddressManager;
import com.calvafen.mobile.consumer.views.CheckoutTotalsView;
import com.calvafen.mobile.consumer.views.ProductSummaryView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import dagger.android.AndroidInjection;

/**
 * The cart: one row per cart item with its quantity controls, the applied promo codes and the
 * totals the server priced the cart at. Every change (quantity, removal, promo code) is sent with
 * the whole cart and the screen is redrawn from the answer.
 */
public class CartActivity extends AbstractStyledActivity implements
        CheckoutOptionsDialogFragment.CheckoutOptionsListener {

    LinearLayout productList;
    LinearLayout promotionsListView;
    View btnCheckout;
    CheckoutTotalsView checkoutTotalsView;
    /**
     * onCreate reads this flag to hide the promo-code entry; false leaves the entry visible.
     */
    boolean ccOnlyOnCheckoutPage;

    CardStore cardStore;
    AddressManager addressManager;

    private EditText promoCodeEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so the injected managers are set before any
        // base-class setup.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout_cart);
        ButterKnife.bind(this);
        setTitle(R.string.cart_title);
        promoCodeEditText = findViewById(R.id.promo_code_input);
        // Codes are entered on the checkout page only when the resource flag says so.
        findViewById(R.id.promo_code_container).setVisibility(ccOnlyOnCheckoutPage ? View.GONE : View.VISIBLE);
        findViewById(R.id.promo_code_apply).setOnClickListener(v -> applyPromoCode());
        btnCheckout.setOnClickListener(v -> onClickCheckout());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // showCart paints the stored cart first so the screen is not empty while the reprice is
        // running.
        showCart();
        refreshCart(null);
    }

    /** Prices the cart on the server; pendingCode is the promo code just entered, if any. */
    private void refreshCart(final String pendingCode) {
        // An empty cart is not sent to the server; showTotals(null) then sums no products and
        // shows zero totals.
        if (CartManager.getProducts().isEmpty()) {
            showTotals(null);
            return;
        }
        showDefaultProgress();
        // The saved coupon codes, the pending one included, travel with the cart.
        CheckoutManager.prepareCart(CartManager.getProducts(), null, CartManager.getGiftCards(),
                new CartResponseCallback() {
                    @Override
                    public void onResponse(CartResponse response) {
                        hideProgress();
                        CartManager.setCartResponse(response);
                        // A code that the server lists with an error message is rejected even
                        // though the call itself succeeded.
                        String error = promoError(response, pendingCode);
                        if (error != null) {
                            // rejectPromoCode reprices the cart without the code, so drawing is
                            // left to the answer of that second call.
                            rejectPromoCode(pendingCode, error);
                            return;
                        }
                        if (pendingCode != null) {
                            // The input is cleared only after the code is accepted, so a rejected
                            // code stays in the box where the user can correct it.
                            promoCodeEditText.setText("");
                        }
                        showCart();
                    }
                }, new ApiCallback() {
                    @Override
                    public void onApiError(ApiResponse response) {
                        hideProgress();
                        String message = response != null ? response.getErrorMessage() : null;
                        // While a code is being applied, any failure is treated as a rejection so
                        // the code does not stay saved. Otherwise the server's message is shown
                        // when there is one.
                        if (pendingCode != null) {
                            rejectPromoCode(pendingCode, message);
                        } else if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showToast(message);
                        }
                    }

                    @Override
                    public void onFailure(ApiResponse response) {
                        onApiError(response);
                    }
                }, null, false);
    }

    /**
     * Returns the server's error text for the given code, matching without regard to case, so the
     * code "save10" matches the promotion "SAVE10". It returns null when no code was pending, when
     * the promotion list is missing, or when the matching promotion has no message.
     */
    private static String promoError(CartResponse response, String code) {
        if (code == null || response == null || response.getPromotionsList() == null) {
            return null;
        }
        for (Promotions promotion : response.getPromotionsList()) {
            if (code.equalsIgnoreCase(promotion.getCode()) && !TextUtils.isEmpty(promotion.getErrorMessage())) {
                return promotion.getErrorMessage();
            }
        }
        return null;
    }

    private void rejectPromoCode(String code, String message) {
        CartManager.removeCouponCode(code);
        // The generic invalid-code text is shown when the server gave no message.
        ToastUtils.showToast(TextUtils.isEmpty(message) ? getString(R.string.cart_promo_code_invalid) : message);
        // The rejected attempt's response was already stored, so repricing without the code
        // replaces those totals.
        refreshCart(null);
    }

    private void applyPromoCode() {
        String code = promoCodeEditText.getText().toString().trim();
        // Blank input and codes that are already saved are ignored, so the same code is never sent
        // twice.
        if (code.isEmpty() || CartManager.getCouponCodes().contains(code)) {
            return;
        }
        // The code is saved before the request because refreshCart sends the saved codes along
        // with the cart.
        CartManager.saveCouponCode(code);
        refreshCart(code);
    }

    private void showCart() {
        LayoutInflater inflater = getLayoutInflater();
        productList.removeAllViews();
        // The loop works on a copy of CartManager's products.
        List<Product2> products = new ArrayList<>(CartManager.getProducts());
        for (final Product2 product : products) {
            View row = inflater.inflate(R.layout.view_cart_product_row, productList, false);
            ((ProductSummaryView) row.findViewById(R.id.product_summary)).setProduct(product);
            ((TextView) row.findViewById(R.id.cart_item_quantity)).setText(String.valueOf(product.getQuantity()));
            // The quantity is read when the button is clicked, not when the row is drawn. A minus
            // click at quantity 1 asks for 0, the same request the remove button sends.
            row.findViewById(R.id.cart_item_minus).setOnClickListener(v -> changeQuantity(product, product.getQuantity() - 1));
            row.findViewById(R.id.cart_item_plus).setOnClickListener(v -> changeQuantity(product, product.getQuantity() + 1));
            row.findViewById(R.id.cart_item_remove).setOnClickListener(v -> changeQuantity(product, 0));
            productList.addView(row);
        }
        findViewById(R.id.cart_empty).setVisibility(products.isEmpty() ? View.VISIBLE : View.GONE);
        btnCheckout.setEnabled(!products.isEmpty());

        promotionsListView.removeAllViews();
        // Each saved code gets a row whose remove button drops the code and reprices the cart.
        for (final String code : CartManager.getCouponCodes()) {
            View row = inflater.inflate(R.layout.view_cart_promo_row, promotionsListView, false);
            ((TextView) row.findViewById(R.id.cart_promo_code)).setText(code);
            row.findViewById(R.id.cart_promo_remove).setOnClickListener(v -> {
                CartManager.removeCouponCode(code);
                refreshCart(null);
            });
            promotionsListView.addView(row);
        }
        // The totals come from the last stored response, which can be older than the current items
        // until the reprice answers.
        showTotals(CartManager.getCartResponse());
    }

    /**
     * The subtotal starts as price times quantity summed locally, so two items at 9.99 and one at
     * 5.00 give 24.98. A server subtotal replaces it when one is present. The discount goes
     * through CheckoutManager.toNegativeDiscount and is added to the subtotal to give the grand
     * total.
     */
    private void showTotals(CartResponse response) {
        BigDecimal subtotal = BigDecimal.ZERO;
        for (Product2 product : CartManager.getProducts()) {
            subtotal = subtotal.add(product.getCartPriceBigDecimal().multiply(BigDecimal.valueOf(product.getQuantity())));
        }
        if (response != null && response.getSubTotal() != null) {
            subtotal = response.getSubTotal();
        }
        BigDecimal discount = response != null && response.getDiscount() != null ? response.getDiscount() : BigDecimal.ZERO;
        checkoutTotalsView.setProductsTotal(subtotal);
        checkoutTotalsView.setDiscountTotalView(discount);
        checkoutTotalsView.setGrandTotal(subtotal.add(CheckoutManager.toNegativeDiscount(discount)));
    }

    private void changeQuantity(Product2 product, int quantity) {
        showDefaultProgress();
        // Math.max keeps the requested quantity at 0 or more.
        CartManager.updateQuantity(product, Math.max(quantity, 0), product.getStoreId(), true,
                response -> {
                    hideProgress();
                    if (response != null) {
                        // The server answered with the re-totalled cart.
                        CartManager.setCartResponse(response);
                        // The server's item list replaces the local products so that quantities
                        // match what the server stored.
                        CartManager.resetProductsOnLogin(response.getCartItemList());
                        showCart();
                    } else {
                        // Without a response, the local change is drawn and the cart is repriced
                        // to get fresh totals.
                        showCart();
                        refreshCart(null);
                    }
                }, new ApiCallback() {
                    @Override
                    public void onApiError(ApiResponse response) {
                        hideProgress();
                        if (response != null && !TextUtils.isEmpty(response.getErrorMessage())) {
                            ToastUtils.showToast(response.getErrorMessage());
                        }
                    }

                    @Override
                    public void onFailure(ApiResponse response) {
                        onApiError(response);
                    }
                });
    }

    private void onClickCheckout() {
        // An empty cart does nothing, which matches the checkout button being disabled.
        if (CartManager.getProducts().isEmpty()) {
            return;
        }
        // Hybrid checkout always goes to the web page, whether or not the user is signed in.
        // Native checkout needs the user to be signed in or to choose from the options dialog.
        if (getMobileConfig().getCheckoutType() == AppMode.NATIVEHYBRID) {
            checkoutOnWeb();
        } else if (CalvaFenApplication.getInstance().isLoggedIn) {
            startCheckout();
        } else {
            CheckoutOptionsDialogFragment.newInstance().show(getSupportFragmentManager(), "checkoutOptions");
        }
    }

    /** Hybrid mode: the server takes the cart and the web checkout page opens with its cookies. */
    private void checkoutOnWeb() {
        showDefaultProgress();
        // The callback receives the web checkout address and the cookies that the page must be
        // opened with.
        CheckoutManager.checkoutHybrid(CartManager.getProducts(), (uri, cookies) -> {
            hideProgress();
            startActivity(WebViewActivity.createIntent(this, uri.toString(), false, cookies, "CHECKOUT", false));
        }, new ApiCallback() {
            @Override
            public void onApiError(ApiResponse response) {
                hideProgress();
                ToastUtils.showToast(response != null && !TextUtils.isEmpty(response.getErrorMessage())
                        ? response.getErrorMessage() : getString(R.string.ui_misc_generic_err));
            }

            @Override
            public void onFailure(ApiResponse response) {
                onApiError(response);
            }
        });
    }

    private void startCheckout() {
        // The preferred address seeds both shipping and billing, and a null preferred address is
        // stored as absent.
        CheckoutManager.setShippingAddress(Optional.fromNullable(addressManager.getPreferredAddress()));
        CheckoutManager.setBillingAddress(Optional.fromNullable(addressManager.getPreferredAddress()));
        startActivity(PlaceOrderActivity.createIntent(this));
    }

    @Override
    public void onNativeLoginSelected() {
        startActivity(LoginActivity.getLoginIntent(getApplication(), false));
    }

    @Override
    public void onPaypalSelected() {
        // PayPal opens the checkout screen without asking the user to sign in.
        startActivity(PlaceOrderActivity.createIntent(this));
    }

    @Override
    protected String getPageName() {
        return "CART";
    }
}
