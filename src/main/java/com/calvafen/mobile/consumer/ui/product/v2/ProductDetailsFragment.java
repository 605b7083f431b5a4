/*
 * Shows a product details page whose sections are built from a remotely loaded layout, either for
 * one product or for a list of bundle products the user steps through. onCreateView parses the
 * arguments into Product2 objects, wires the VariantSelector and starts the layout download. When
 * the layout arrives, loadVariants requests the variant group, and onVariantsLoaded builds the
 * ProductSectionFactory view and feeds it variants, reviews and recommendations. Each later
 * variant or bundle-item change goes through setCurrentProduct, which reloads that data and
 * rebuilds the add-to-cart handler. Activity results resume flows that needed sign-in, a store
 * pick or a wallet payment, and the last bundle step sends every confirmed item to the cart in one
 * request.
 */
package com.calvafen.mobile.consumer.ui.product.v2;

import com.calvafen.mobile.consumer.util.analytics.keys.EventAction;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.legacy.widget.Space;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.google.android.gms.wallet.MaskedWallet;
import com.google.android.gms.wallet.PaymentData;
import com.google.common.base.Optional;
import com.google.common.collect.Lists;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.AppPreferences;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.cart.CartManager;
import com.calvafen.mobile.consumer.cells.CellStyle;
import com.calvafen.mobile.consumer.cells.LayoutManager;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.notifications.AccountHelper;
import com.calvafen.mobile.consumer.notifications.TokenCache;
import com.calvafen.mobile.consumer.predictspringapi.ApiRequests;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.CartResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.PrepareCartRequest;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.ProductRecommendationsRequest;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.ProductRecommendationsResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.ProductReviewsResponse;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiClient;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiResponse;
import com.calvafen.mobile.consumer.product.AddToCartHandler;
import com.calvafen.mobile.consumer.product.Product2;
import com.calvafen.mobile.consumer.product.Product2.CustomField;
import com.calvafen.mobile.consumer.product.ProductVariants;
import com.calvafen.mobile.consumer.product.ProductVariants.GiftCardOverride;
import com.calvafen.mobile.consumer.product.ProductsManager;
import com.calvafen.mobile.consumer.productsearch.VariantGroupLookup;
import com.calvafen.mobile.consumer.variantselection.VariantSelector;
import com.calvafen.mobile.consumer.variantselection.VariantValue;
import com.calvafen.mobile.consumer.session.SessionState;
import com.calvafen.mobile.consumer.ui.base.AbstractLoggingActivity;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.ui.base.LoggingFragment;
import com.calvafen.mobile.consumer.ui.checkout.PlaceOrderActivity;
import com.calvafen.mobile.consumer.ui.login.MerchantSignInActivity;
import com.calvafen.mobile.consumer.ui.product.LayoutDialogFragment;
import com.calvafen.mobile.consumer.ui.search.CategoryBrowseActivity;
import com.calvafen.mobile.consumer.ui.store.StoresActivity;
import com.calvafen.mobile.consumer.util.Logger;
import com.calvafen.mobile.consumer.util.AppUtils;
import com.calvafen.mobile.consumer.util.DeviceRegistrar;
import com.calvafen.mobile.consumer.util.ToastUtils;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsCategory;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsManager;
import com.calvafen.mobile.consumer.util.analytics.DeferredTracker;
import com.calvafen.mobile.consumer.util.analytics.ProductAnalytics;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsKeys.AnalyticsParam;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsKeys.AnalyticsParam2;
import com.calvafen.mobile.consumer.util.wallet.WalletRequestFactory;
import com.calvafen.mobile.consumer.v2.merchant.category.MerchantCategoryRepository;
import com.calvafen.mobile.consumer.v2.bundles.ReviewService;
import com.calvafen.mobile.consumer.v2.bundles.WishlistManager;
import com.calvafen.mobile.consumer.views.AndroidPayFragment;
import com.calvafen.mobile.consumer.views.PdpQuantityView;
import com.calvafen.mobile.consumer.views.form.button.ButtonConfig;
import com.calvafen.mobile.consumer.views.form.button.ButtonForm;

import dagger.android.support.AndroidSupportInjection;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the section and button-form callbacks, so the sections built by ProductSectionFactory
 * report refreshes, option picks, quantity changes, bundle confirmation and button actions back
 * here.
 */
public class ProductDetailsFragment extends LoggingFragment implements ProductSectionFactory.ProductSectionListener, ButtonForm.ActionCallback {

    private static final Logger logger = new Logger(ProductDetailsFragment.class);

    /**
     * Label and click listener are replaced repeatedly by refreshAddToCartButton and
     * updateQuantityUi, so any listener set elsewhere is overwritten on the next product or
     * quantity change.
     */
    @BindView(R.id.website_button)
    Button addToCartButton;
    /**
     * Normal bottom bar holding the add-to-cart and wallet buttons; it is hidden in bundle mode.
     */
    @BindView(R.id.bottom_bar)
    LinearLayout bottomBar;
    /**
     * Bundle navigation bar with the previous and next buttons; it is shown only when a product
     * list was passed in.
     */
    @BindView(R.id.pb_bottom_bar)
    View pbBottomBar;
    @BindView(R.id.product_bundle_details_bottom_next)
    Button pbNextButton;
    @BindView(R.id.product_bundle_details_bottom_prev)
    Button pbPrevButton;
    @BindView(R.id.product_bundle_details_bottom_space)
    Space pbSpace;
    /**
     * Scroll container that receives the built section view and is scrolled back to the top on
     * each bundle step.
     */
    @BindView(R.id.product_details_v2_frame)
    ScrollView productDetailsV2Frame;

    /**
     * Field injection happens in onAttach, so these are usable from onCreateView onward.
     */
    @Inject
    ReviewService productReviewFacade;

    @Inject
    MerchantCategoryRepository categoriesFacade;

    @Inject
    WishlistManager productWishListFacade;

    /**
     * Created in onCreateView only when a product or product list was parsed; its listener routes
     * every selection change to onVariantSelectionChanged.
     */
    private VariantSelector variantSelector;
    private boolean isExactVariant;
    private boolean isFromChat;
    private String bundleId;
    /**
     * Stays null until onVariantsLoaded builds sections from a valid layout, and also stays null
     * when the fallback view is used, which is why the review and recommendation callbacks check
     * it.
     */
    private ProductSectionFactory productDetailsLayout;
    /**
     * Gift card data from the variant group; a non-null value with a product id switches the page
     * to gift card mode.
     */
    private GiftCardOverride productDetailsData;
    private CellStyle layoutOptions;
    private View rootView;
    private AndroidPayFragment androidPayFragment;
    /**
     * Bundle items in the order they were passed; each item keeps its own quantity and buy flag
     * across navigation.
     */
    private List<Product2> productList = new ArrayList<>();
    /**
     * Index into productList of the item on screen; -1 means single-product mode.
     */
    private int currentIndex = -1;
    /**
     * Product the user came from, passed along with analytics events.
     */
    private Product2 sourceProduct;
    private Product2 currentProduct;
    /**
     * Ensures the product view is tracked at most once per shown product; onPbNextClick resets it
     * for the next item.
     */
    private boolean productTracked;
    /**
     * Layout response; it stays null until LayoutManager returns it, and createLayoutView reads
     * it.
     */
    private JSONObject layoutJson = null;
    /**
     * Handle of the pending variant-group request, cancelled in onPause.
     */
    private String variantRequest;
    private String sessionId;
    /**
     * Custom field values picked in the options dialog; starts empty, is set to null after a
     * successful add to cart, and is reapplied to each new variant product.
     */
    private CustomField[] customFieldValues = new CustomField[0];
    /**
     * True once the variant group for the current product has loaded; then loadVariants only
     * tracks the view. saveBundleItemQuantity clears it so the next bundle item loads its own
     * variants.
     */
    private boolean dataLoaded;
    /**
     * Variant values under the DeliveryType option; more than one opens the options dialog instead
     * of showing variants inline.
     */
    private List<VariantValue> deliveryTypeProducts;

    /**
     * Holds the handler most recently built by refreshAddToCartButton so option changes can be
     * forwarded to it.
     */
    private SwatchListener optionsButtonListener;
    /**
     * Add-to-cart text taken from the layout options; restored after temporary texts such as the
     * progress dots or the max quantity message.
     */
    private String addToCartLabel;

    /**
     * Each productIds entry is parsed as product JSON in onCreateView, and a non-null list puts
     * the fragment in bundle mode ahead of productJson. The chat flag and bundle id read there are
     * not written by this factory, so they default to false and null.
     */
    public static ProductDetailsFragment newInstance(String productJson, String sourceProductJson, ArrayList<String> productIds, boolean isExactVariant) {

        Bundle args = new Bundle();
        args.putString("ProductJson", productJson);
        args.putString("SourceProductHson", sourceProductJson);
        args.putBoolean("IsExactVariant", isExactVariant);
        args.putStringArrayList("EXTRA_PRODUCT_LIST", productIds);

        ProductDetailsFragment fragment = new ProductDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onRefresh() {
        // A refresh request from a section reopens the custom-options dialog.
        showLayoutDialog();
    }

    /**
     * The handler captures customFieldValues when it is built, so the button is rebuilt here to
     * make the next click send the new fields.
     */
    @Override
    public void onOptionsSelected(CustomField[] fields) {
        customFieldValues = fields;
        currentProduct.setCustomFieldsForRequest(fields);
        refreshAddToCartButton();
    }

    /**
     * Unlike onOptionsSelected, this only updates the existing handler and the stored values and
     * leaves the product and button untouched. optionsButtonListener is set only after
     * refreshAddToCartButton has run once.
     */
    @Override
    public void onOptionsChanged(CustomField[] fields) {
        optionsButtonListener.onItemsReady(fields);
        customFieldValues = fields;
    }

    @Override
    public void onAttach(Context context) {
        // Dagger's support injection runs before super.onAttach, so the injected facades exist
        // before any lifecycle code that uses them.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_product_details_layout, container, false);
        ButterKnife.bind(this, rootView);

        // The wallet fragment is declared in the inflated layout; a failed wallet add hides the
        // wallet button through onCartAdded.
        androidPayFragment = (AndroidPayFragment) getChildFragmentManager().findFragmentById(R.id.wallet_instant_buy_area);
        androidPayFragment.setListener(this::onCartAdded);

        Bundle args = getArguments();
        List<String> productIdList = null;
        JSONObject product = null;

        try {
            // The source product is optional and is parsed first, so a malformed source JSON jumps
            // to the catch before any product is read.
            if (args.containsKey("SourceProductHson") && (args.getString("SourceProductHson") != null)) {
                JSONObject jSourceProduct = new JSONObject(args.getString("SourceProductHson"));
                sourceProduct = new Product2(jSourceProduct);
            }

            // Bundle mode: every entry that parses becomes a Product2, entries that fail are
            // skipped, and the first item becomes current.
            if (args.containsKey("EXTRA_PRODUCT_LIST") && (args.getStringArrayList("EXTRA_PRODUCT_LIST") != null)) {

                productIdList = args.getStringArrayList("EXTRA_PRODUCT_LIST");

                for (String productString : productIdList) {
                    JSONObject jProduct;

                    try {
                        jProduct = new JSONObject(productString);
                        productList.add(new Product2(jProduct));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                currentIndex = 0;
                currentProduct = productList.get(currentIndex);

                // Bundle mode replaces the cart and wallet bar with the previous and next bar.
                bottomBar.setVisibility(View.GONE);
                pbBottomBar.setVisibility(View.VISIBLE);

            } else if (args.containsKey("ProductJson") && (args.getString("ProductJson") != null)) {
                product = new JSONObject(args.getString("ProductJson"));
                currentProduct = new Product2(product);
            }

            // These flags are read only if parsing above did not throw.
            isExactVariant = args.getBoolean("IsExactVariant", false);
            isFromChat = args.getBoolean("EXTRA_IS_FROM_CHAT", false);
            bundleId = args.getString("EXTRA_BUNDLE_ID");

        } catch (JSONException e) {
            // fall through
        }

        // Continues when either a single product or a product list was found; with neither, no
        // view is returned.
        if (!(product == null && productIdList == null)) {

            // Set up the cart helper.
            variantSelector = new VariantSelector();
            // Every change in variant selection ends up in onVariantSelectionChanged.
            variantSelector.addSelectionListener(this::onVariantSelectionChanged);

            // The wallet button is removed when the wallet is unavailable or the product price is
            // above the wallet request limit; otherwise the wallet gets the current product.
            if (androidPayFragment.isUnavailable() || WalletRequestFactory.exceedsPriceLimit(currentProduct)) {
                hideWalletButton();
            } else {
                androidPayFragment.setProduct(currentProduct);
            }

            String layoutUrl = MobileConfigManager.getInstance().getConfig().getPdpV2LayoutId();

            // The layout is fetched only when the config gives a layout id and none is loaded yet;
            // with an empty id nothing else loads from here, so no sections are built.
            if (!TextUtils.isEmpty(layoutUrl) && layoutJson == null) {
                LayoutManager.getInstance().loadLayout(layoutUrl, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        onLayoutLoaded(response);
                    }

                    // Stores the layout before loadVariants, because onVariantsLoaded builds the
                    // view from layoutJson.
                    public void onLayoutLoaded(JSONObject layoutJson) {
                        ProductDetailsFragment.this.layoutJson = layoutJson;
                        loadVariants();
                    }
                });
            }
        } else {
            return null;
        }
        return rootView;
    }

    /**
     * Wallet listener result: a false value removes the wallet button, while true leaves the
     * screen as it is.
     */
    private void onCartAdded(Boolean success) {
        if (!success) {
            hideWalletButton();
        }
    }

    /**
     * Runs after every variant selection change and moves the page to the first product that still
     * matches. For example, picking only a colour that leaves three sizes shows the first of them,
     * and since no single product is selected, wallet touch interception is turned off.
     */
    private void onVariantSelectionChanged() {
        List<Product2> matches = variantSelector.getMatchingProducts();

        if (!matches.isEmpty()) {
            Product2 product = matches.get(0);
            // The replacement product is a new object, so the bundle buy flag and, for buy items,
            // the chosen quantity are copied over from the old one.
            product.setPbBuyItem(currentProduct.isPbBuyItem());

            if (currentProduct.isPbBuyItem()) {
                product.setQuantity(currentProduct.getQuantity());
            }

            setCurrentProduct(product);

            if (variantSelector.getSelectedProduct().isPresent()) {
                androidPayFragment.setTouchInterception(true);
            } else {
                androidPayFragment.setTouchInterception(false);
            }

            // Reapplies the stored custom fields because the matched product does not carry them
            // yet.
            currentProduct.setCustomFieldsForRequest(customFieldValues);
            refreshAddToCartButton();

            // When custom fields are still required, more than one delivery type opens the options
            // dialog; otherwise the variants are shown inline.
            if (needsCustomFields()) {
                if (deliveryTypeProducts != null && deliveryTypeProducts.size() > 1) {
                    showLayoutDialog();
                } else {
                    productDetailsLayout.showVariants();
                }
            }

            productDetailsLayout.clearCustomAmount();

        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Config styles are applied to the whole inflated tree once the view exists.
        if (rootView instanceof ViewGroup) {
            MobileConfigManager.getInstance().getProvider().applyStyles((ViewGroup) rootView);
        }
    }

    /**
     * Resumes flows that needed another screen: codes 1, 2 and 3 retry the wishlist, write-review
     * and like-count actions after sign-in, 4 is the store picker from onAction, and 1001 and 991
     * are wallet and payment results.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {

            //
            // Add to wishlist button

            case 1:
                if (resultCode == MerchantSignInActivity.RESULT_SIGN_IN) {
                    productDetailsLayout.clickWishlist();
                }
                break;

            case 2:
                if (resultCode == MerchantSignInActivity.RESULT_SIGN_IN) {
                    productDetailsLayout.showWriteReviewDialog();
                }
                break;

            //
            // Store locator

            case 4:
                // On a picked store the item is added right away: a handler built with the store
                // id is created and its onClick is called with a null view, and its result
                // callback does nothing here.
                if (resultCode == Activity.RESULT_OK) {
                    String storeId = StoresActivity.getClickCollectStoreId(data);
                    ToastUtils.showToast(R.string.click_collect_adding_item);
                    new AddToCartHandler(variantSelector, (AbstractStyledActivity) getActivity(), currentProduct,
                            storeId, isFromChat, bundleId, getQuantityView(), productDetailsLayout.getGiftCardEditText(),
                            productDetailsData, customFieldValues, new Response.Listener<Boolean>() {
                        @Override
                        public void onResponse(Boolean response) {
                            onCartAdded(response);
                        }

                        public void onCartAdded(Boolean b) {
                        }
                    }, getQuantityView() != null && getQuantityView().getVisibility() == View.VISIBLE) {
                        @Override
                        public void onClick(View view) {
                            super.onClick(view);
                        }
                    }.onClick(null);
                }
                break;

            //
            // Like count

            case 3:
                if (resultCode == MerchantSignInActivity.RESULT_SIGN_IN) {
                    productDetailsLayout.clickLikeCount();
                }
                break;

            //
            // Buy button

            case 1001:
                // Wallet result: every option must be selected, otherwise the usual validation
                // runs and the result goes to the superclass.
                if (!variantSelector.hasAllOptionsSelected()) {
                    validateVariantSelected(false);
                    super.onActivityResult(requestCode, resultCode, data);
                    return;
                }
                // No matching variant means the selection cannot be bought, so the page shows an
                // error and closes its activity.
                if (variantSelector.getMatchingProducts() == null || variantSelector.getMatchingProducts().isEmpty()) {
                    ToastUtils.showToast(R.string.ui_error_pdp);
                    getActivity().finish();
                    return;
                }

                Product2 newProduct = variantSelector.getMatchingProducts().get(0);
                if (newProduct == null) {
                    validateVariantSelected(false);
                    super.onActivityResult(requestCode, resultCode, data);
                    return;
                }

                // When the match is the product already on screen, currentProduct is used so its
                // quantity and custom fields reach the order screen.
                if (currentProduct.getProductID().equalsIgnoreCase(newProduct.getProductID())) {
                    newProduct = currentProduct;
                }

                switch (resultCode) {
                    case Activity.RESULT_OK:
                        // The masked wallet from the result intent is handed to the order screen,
                        // and any result other than OK or cancel hides the wallet button.
                        MaskedWallet maskedWallet = data.getParcelableExtra("com.google.android.gms.wallet.EXTRA_MASKED_WALLET");
                        startActivity(PlaceOrderActivity.createWalletIntent(getActivity(), null, maskedWallet, newProduct));

                        logger.info(maskedWallet.getBuyerShippingAddress().getAddress1());
                        break;
                    case Activity.RESULT_CANCELED:
                        // Canceled by the user
                        break;
                    default:
                        ToastUtils.showToast(R.string.ui_product_detail_no_google_wallet_msg);
                        hideWalletButton();
                        break;
                }
                break;
            // Same checks as code 1001, but the result carries PaymentData, read with
            // PaymentData.getFromIntent, instead of a masked wallet.
            case 991:
                if (!variantSelector.hasAllOptionsSelected()) {
                    validateVariantSelected(false);
                    super.onActivityResult(requestCode, resultCode, data);
                    return;
                }
                if (variantSelector.getMatchingProducts() == null || variantSelector.getMatchingProducts().isEmpty()) {
                    ToastUtils.showToast(R.string.ui_error_pdp);
                    getActivity().finish();
                    return;
                }
                newProduct = variantSelector.getMatchingProducts().get(0);
                if (newProduct == null) {
                    validateVariantSelected(false);
                    super.onActivityResult(requestCode, resultCode, data);
                    return;
                }

                if (currentProduct.getProductID().equalsIgnoreCase(newProduct.getProductID())) {
                    newProduct = currentProduct;
                }

                switch (resultCode) {
                    case Activity.RESULT_OK:
                        PaymentData paymentData = PaymentData.getFromIntent(data);
                        startActivity(PlaceOrderActivity.createWalletIntent(getActivity(), paymentData, null, newProduct));
                        break;
                    case Activity.RESULT_CANCELED:
                        // Canceled by the user
                        break;
                    default:
                        ToastUtils.showToast(R.string.ui_product_detail_no_google_pay_msg);
                        hideWalletButton();
                        break;
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Cancels the pending variant-group request and the API calls tagged with sessionId when
        // the fragment pauses.
        ProductsManager.getInstance().cancelRequests(variantRequest);
        ApiClient.cancelAll(sessionId);
    }

    @Override
    protected Logger getLogger() {
        return ProductDetailsFragment.logger;
    }

    /**
     * In bundle mode the quantity is also stored on the list entry and the totals are recomputed.
     * A value below the quantity view's maximum re-enables a disabled button; for example, with a
     * max of 5, dropping to 3 after reaching the limit brings the normal label back.
     */
    public void onQuantityChanged(final int newValue) {
        if (currentIndex != -1) {
            productList.get(currentIndex).setQuantity(newValue);
            updateBundleTotals();
        }

        if (currentProduct != null) {
            currentProduct.setQuantity(newValue);

            if (getQuantityView() != null && newValue < getQuantityView().getMaxQuantityAllowed() && !addToCartButton.isEnabled()) {
                addToCartButton.setEnabled(true);
                addToCartButton.setText(addToCartLabel);
            }

            // The wallet fragment receives the product again so its request reflects the new
            // quantity.
            androidPayFragment.setProduct(currentProduct);
        }
    }

    @Override
    public void onAction(ButtonConfig.Action action, String response, boolean iconVisible) {
        switch (action) {

            case FINDINSTORE:
                // With local inventory the user picks a store for click-and-collect: the variant
                // must be valid, a pick-up event is tracked, and the store screen returns with
                // code 4. Without it, the general store finder opens.
                if (getConfig().hasLocalInventory()) {
                    if (validateVariantSelected(false)) {
                        Map contextData = new HashMap<>();
                        if (currentProduct.getProductID() != null) {
                            // Products string in the form ;id;quantity;price;; so id A1, quantity
                            // 2 and price 19.99 give ;A1;2;19.99;;.
                            contextData.put(AnalyticsParam.PRODUCTS_TAG, ";" + currentProduct.getProductID() + ";"
                                    + currentProduct.getQuantity() + ";" +
                                    currentProduct.getCartPriceDouble() + ";;");
                        }
                        contextData.put(AnalyticsParam2.PAGENAME_VAR, "");
                        contextData.put(AnalyticsParam.CATEGORY_PROP1, "");
                        contextData.put(AnalyticsParam.CATEGORY_PROP2, "");
                        contextData.put(AnalyticsParam.CATEGORY_PROP3, "");
                        contextData.put(AnalyticsParam.PAGE_CATEGORY_VALUE, AbstractLoggingActivity.buildBreadcrumb(currentProduct.getName()));
                        CalvaFenApplication.getInstance().getAdobeTracker().trackEvent(
                                new AnalyticsEvent(AbstractLoggingActivity.buildBreadcrumb(currentProduct.getName()), AnalyticsCategory.NAVIGATION, EventAction.PICK_UP_INSTORE, null, 0), contextData);
                        startActivityForResult(StoresActivity.createClickCollectIntent(getActivity(), currentProduct.getProductID(), currentProduct.getQuantity(), currentProduct.getCartPriceDouble()), 4);
                    }
                } else {
                    openStoreFinder();
                }
                break;

            case WRITEREVIEW:
                // Without a usable token, sign-up is started with code 2, and onActivityResult
                // opens the review dialog after a successful sign-in.
                if (TokenCache.hasUsableToken()) {
                    productDetailsLayout.showWriteReviewDialog();
                } else {
                    startActivityForResult(MerchantSignInActivity.createSignUpIntent(getActivity()), 2);
                }
                break;
            default:
                break;
        }
    }

    /**
     * currentProduct is assigned first because every loader below reads it. loadVariants either
     * tracks the view or, when dataLoaded was cleared, requests the new product's variants.
     * productDetailsLayout is used directly, so this may run only after the layout is built.
     */
    private void setCurrentProduct(Product2 product) {
        currentProduct = product;
        loadReviews();
        loadRecommendations();
        loadVariants();
        productDetailsLayout.applyProduct(currentProduct);
        refreshAddToCartButton();
        updateQuantityUi(currentProduct);
    }

    private void loadRecommendations() {
        // The app's search store id wins; the product's own store id is used only when that is
        // empty.
        String currentStoreId = CalvaFenApplication.getInstance().getStoreIdForSearch();

        ProductRecommendationsRequest request = new ProductRecommendationsRequest(
                currentProduct.getProductID(),
                currentProduct.getVariantGroupId(),
                currentProduct.getCategories(),
                TextUtils.isEmpty(currentStoreId) ? currentProduct.getStoreId() : currentStoreId);

        ApiRequests.getProductRecommendations(request, this::onRecommendationsLoaded, new ApiCallback());
    }

    private void onRecommendationsLoaded(ProductRecommendationsResponse response) {
        // The fallback view has no section factory.
        if (productDetailsLayout == null) {
            return;
        }
        productDetailsLayout.applyRecommendations(response);
    }

    /**
     * After the variants have loaded this only records the product view. Otherwise it requests the
     * variant group, unless there is no product or the preferences turn product variants off, and
     * the result arrives in onVariantsLoaded.
     */
    private void loadVariants() {
        if (dataLoaded) {
            trackProductView();
        } else {
            if (currentProduct == null || !AppPreferences.hasProductVariants()) {
                return;
            }

            Optional<String> storeId = Optional.fromNullable(CalvaFenApplication.getInstance().getStoreIdForSearch());

            variantRequest = VariantGroupLookup.requestVariantGroup(currentProduct.getVariantGroupId(), storeId, false,
                    this::onVariantsLoaded);
        }
    }

    /**
     * Marks the data as loaded, then reads delivery types and gift card fields from the group.
     * Gift card products skip reviews and recommendations. A group with exactly one variant is
     * handed to the wallet directly.
     */
    private void onVariantsLoaded(ProductVariants variantGroup) {
        dataLoaded = true;
        deliveryTypeProducts = Lists.newArrayList(variantGroup.getVariantsByOption().get(
                "DeliveryType"));
        productDetailsData = variantGroup.getGiftCardFields();

        boolean giftCard = productDetailsData != null && productDetailsData.hasProductId();

        if (!giftCard) {
            loadReviews();
            loadRecommendations();
        }

        if (!androidPayFragment.isUnavailable() && variantGroup.getVariants().size() == 1) {
            Product2 product = variantGroup.getVariants().get(0);

            androidPayFragment.addProduct(product);
            androidPayFragment.setTouchInterception(true);
        }

        // The section view is built once, from the first variant group; later groups only update
        // the existing sections.
        if (productDetailsLayout == null) {
            View view = createLayoutView(giftCard);

            if (view != null) {
                productDetailsV2Frame.addView(view);
            }
        }

        // Checked again because createLayoutView can return the fallback view without creating a
        // factory.
        if (productDetailsLayout == null) {
            return;
        }

        // Also runs outside bundle mode, where the empty list yields a total of 0 and a quantity
        // of 0.
        updateBundleTotals();
        productDetailsLayout.applyVariants(variantGroup);
    }

    /**
     * The LayoutJSON value is itself JSON text holding the section array, and LayoutOptions
     * defaults to an empty object. The options set the background colour and the add-to-cart label
     * before the factory is created; the bundle flag passed to the factory is true when a product
     * list exists. An empty layout or any exception during building returns the fallback view.
     */
    private View createLayoutView(boolean giftCard) {
        String layoutArray = layoutJson.optString("LayoutJSON", "");
        if (layoutArray == null || layoutArray.isEmpty()) {
            return createFallbackView();
        }

        try {
            JSONArray layout = new JSONArray(layoutArray);
            JSONObject layoutOptions = new JSONObject(layoutJson.optString("LayoutOptions", "{}"));
            this.layoutOptions = new CellStyle(MobileConfigManager.getInstance().getConfig(),
                    layoutOptions);
            productDetailsV2Frame.setBackgroundColor(this.layoutOptions.getBackgroundColor());
            addToCartLabel = this.layoutOptions.getAddToCartText();
            addToCartButton.setText(addToCartLabel);
            productDetailsLayout = new ProductSectionFactory(getActivity(), productWishListFacade,
                    currentProduct, variantSelector, isExactVariant, !productList.isEmpty(),
                    getChildFragmentManager(), this, getEventTracker(), this.layoutOptions);
            refreshAddToCartButton();

            return productDetailsLayout.buildSections(layout, giftCard);

        } catch (Exception e) {
            logger.error(e.getMessage());
            return createFallbackView();
        }
    }

    /**
     * With no visible quantity view, the button is blocked once the product quantity or the
     * quantity already in the cart reaches the config's max product count; for example, a max of
     * 10 with 10 in the cart shows the max quantity text and removes the click listener. Otherwise
     * a new handler is built around the current product, fields and gift card input.
     */
    private void refreshAddToCartButton() {
        Product2 cartItem = CartManager.findCartItem(
                currentProduct.getProductID(),
                currentProduct.getStoreId(),
                true);

        if (getQuantityView() == null || getQuantityView().getVisibility() != View.VISIBLE) {
            if (currentProduct.getQuantity() >= getConfig().getMaxProductCount() || (cartItem != null && cartItem.getQuantity() >= getConfig().getMaxProductCount())) {
                addToCartButton.setText(R.string.max_quantity_reached);
                addToCartButton.setOnClickListener(null);

                return;
            }
        }

        AddToCartHandler optionsButtonListener = new AddToCartHandler(variantSelector,
                (AbstractStyledActivity) getActivity(), currentProduct,
                getQuantityView(), productDetailsLayout.getGiftCardEditText(), isFromChat, bundleId,
                productDetailsData, customFieldValues, new Response.Listener<Boolean>() {
            @Override
            public void onResponse(Boolean response) {
                onCartAdded(response);
            }

            // After a successful add, the gift card preview, custom fields and inline variants are
            // cleared and the button is rebuilt, so the next add starts without the old fields.
            // The label is then restored unless the quantity cap is reached.
            public void onCartAdded(Boolean b) {
                updateQuantityUi(currentProduct);

                if (b != null && b) {
                    productDetailsLayout.hideGiftCardPreview();
                    customFieldValues = null;
                    currentProduct.setCustomFieldsForRequest(null);
                    productDetailsLayout.hideVariants();
                    refreshAddToCartButton();
                    if (getQuantityView() != null && getQuantityView().getVisibility() == View.GONE) {
                        if (currentProduct.getQuantity() >= getConfig().getMaxProductCount()) {
                            addToCartButton.setText(R.string.max_quantity_reached);
                            addToCartButton.setOnClickListener(null);
                            return;
                        }
                    }
                    addToCartButton.setText(addToCartLabel);
                }
            }
        }, getQuantityView() != null && getQuantityView().getVisibility() == View.VISIBLE) {
            @Override
            public void onClick(View view) {
                // The click is dropped while the sections report invalid variants. The progress
                // text is shown only when the config enables it and the cart is not local-only.
                if (!productDetailsLayout.isVariantsValid()) {
                    return;
                }
                if (ProductDetailsFragment.this.getConfig().isAddToCartProgressTextEnabled() && !CalvaFenApplication.getInstance().localCartOnly) {
                    addToCartButton.setText("...");
                }
                super.onClick(view);
            }
        };
        this.optionsButtonListener = optionsButtonListener;
        addToCartButton.setOnClickListener(optionsButtonListener);
    }

    @Nullable
    private View createFallbackView() {
        if (!AppUtils.isActivityAlive(getContext())) {
            return null;
        }
        TextView view = new TextView(getContext());
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));

        return view;
    }

    private void loadReviews() {
        // Reviews are requested for the config's ratings product id of the current product,
        // starting at page 0.
        productReviewFacade.fetchReviews(getConfig().getRatingsProductId(currentProduct), 0,
                response -> onReviewsLoaded(response), new ApiCallback());
    }

    private void onReviewsLoaded(ProductReviewsResponse response) {
        if (productDetailsLayout == null) {
            return;
        }
        productDetailsLayout.applyReviews(response);
    }

    /**
     * Removes the wallet fragment and lets the add-to-cart button take the whole bar through a
     * weight of 1. commitAllowingStateLoss lets this run from activity results and callbacks that
     * may arrive after state is saved.
     */
    private void hideWalletButton() {
        if (androidPayFragment != null) {
            getChildFragmentManager().beginTransaction().remove(androidPayFragment).commitAllowingStateLoss();
            bottomBar.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
            LinearLayout.LayoutParams addToCartButtonLayoutParams = (LinearLayout.LayoutParams) addToCartButton.getLayoutParams();
            addToCartButtonLayoutParams.weight = 1;
        }
    }

    /**
     * Null until the section factory exists, and null again when the layout has no quantity
     * section.
     */
    private PdpQuantityView getQuantityView() {
        return productDetailsLayout == null ? null : productDetailsLayout.getQuantityView();
    }

    /**
     * The quantity view mirrors the cart quantity, or 1 when the item is not in the cart. The
     * button is disabled only when the cart quantity equals the product's max allowed count; for
     * example, max 3 with 3 in the cart disables it, and 2 keeps it enabled.
     */
    private void updateQuantityUi(Product2 p) {
        if (p != null) {
            Product2 cartProduct = CartManager.findCartItem(p.getProductID(), p.getStoreId(), true);

            if (getQuantityView() != null) {
                getQuantityView().setQuantity(cartProduct == null ? 1 : cartProduct.getQuantity());
            }

            if (cartProduct != null && (p.getMaxAllowedCount() != null && cartProduct.getQuantity() == p.getMaxAllowedCount())) {
                addToCartButton.setText(R.string.add_to_cart_max_quantity_reached);
                addToCartButton.setEnabled(false);
            } else {
                addToCartButton.setEnabled(true);
                addToCartButton.setText(addToCartLabel);
            }
        }
    }

    /**
     * Records the product view once per product, and only when there is a product id. The products
     * string has the id, a quantity of 1 and the cart price passed through
     * AnalyticsManager.formatDecimal at scale 2, and one merchant-id prefix appends ;; to it. The
     * screen is sent only when the resource flag allows it, while the detail event is always sent.
     */
    private void trackProductView() {
        if (productTracked || currentProduct == null || currentProduct.getProductID() == null || currentProduct.getProductID().isEmpty())
            return;

        Map contextData = CategoryBrowseActivity.buildCategoryTrackingParams(categoriesFacade, null, true);
        contextData.put(AnalyticsParam.CATEGORY_PROP1, "Product Detail");

        if (currentProduct.getPrimaryCategory().isPresent() && !currentProduct.getPrimaryCategory().get().isEmpty()) {
            String primaryCategory = currentProduct.getPrimaryCategory().get();

            contextData.put(AnalyticsParam.CATEGORY_ID_PROP, primaryCategory);
            contextData.put(AnalyticsParam2.CATEGORY_ID_VAR, primaryCategory);
        }

        contextData.put(AnalyticsParam.STORE_STYLE, currentProduct.getVariantGroupId());

        String productsString = ";" + currentProduct.getProductID() + ";1;" + AnalyticsManager.formatDecimal(new BigDecimal(currentProduct.getCartPriceDouble()), 2);
        String merchantId = AppPreferences.getConfigString(AppPreferences.ConfigKey.MERCHANT_ID);
        if (merchantId.startsWith("MICHAELKORS")) productsString += ";;";
        contextData.put(AnalyticsManager.ampersandPrefix + "products", productsString);
        contextData.put(AnalyticsParam2.PAGENAME_VAR, "");

        DeferredTracker tracker = CalvaFenApplication.getInstance().getAdobeTracker();
        // The screen name is the breadcrumb of the product name, or PRODUCT_DETAIL when the name
        // is missing or empty.
        String screenName = (currentProduct.getName() != null && !currentProduct.getName().isEmpty()) ? AbstractLoggingActivity.buildBreadcrumb(currentProduct.getName()) : "PRODUCT_DETAIL";

        if (AbstractLoggingActivity.currentCategory != null) {
            contextData.put(AnalyticsParam.PREV_PAGEVIEW_PROP, AbstractLoggingActivity.currentCategory);
        }

        if (getResources().getBoolean(R.bool.sendProductDetailsScreenToAnalytics)) {
            contextData.put(AnalyticsParam.PAGE_NAME_TYPE, "product");
            tracker.trackScreen(getActivity(), screenName, contextData);
        }

        AnalyticsEvent event = new AnalyticsEvent(screenName, AnalyticsCategory.PRODUCT, EventAction.DETAIL, currentProduct.getProductID(), 0);
        tracker.trackEvent(event, contextData, currentProduct, sourceProduct);

        productTracked = true;
    }

    @OnClick(R.id.product_bundle_details_bottom_next)
    public void onPbNextClick() {
        // Before the last item, Next saves the current quantity, stores the confirm state on the
        // item being left and moves on. Saving also clears dataLoaded, so setCurrentProduct loads
        // the next item's variants, and productTracked is reset so that item's view is tracked.
        if (currentIndex < (productList.size() - 1)) {
            //save the current items data
            saveBundleItemQuantity();

            currentIndex++;
            pbSpace.setVisibility(View.VISIBLE);
            pbPrevButton.setVisibility(View.VISIBLE);

            currentProduct.setPbBuyItem(productDetailsLayout.isBundleConfirmed());
            setCurrentProduct(productList.get(currentIndex));
            updateBundleTotals();
            scrollToTop();
            productTracked = false;
        } else {
            //user is at the end of the items
            //add selected items to the cart
            int quantity = 0;
            // On the last item, each item marked to buy is written into CartManager and counted;
            // the count is of items, not units, and none marked shows a toast and stops.
            for (Product2 item : productList) {
                if (item.isPbBuyItem()) {
                    CartManager.applyQuantity(item, item.getQuantity(), item.getStoreId());
                    quantity++;
                }
            }

            if (quantity == 0) {
                ToastUtils.showToast(R.string.look_zero_products);
                return;
            } else {
                String cartId = null;
                if (CartManager.getCartResponse() != null)
                    cartId = CartManager.getCartResponse().getCartId();

                // The prepare request carries the whole local cart state, including the cart id
                // and session when they exist, so the server returns the full updated cart.
                PrepareCartRequest prepareCartRequest = new PrepareCartRequest(Optional.fromNullable(cartId), Optional.fromNullable(CartManager.session),
                        CalvaFenApplication.getInstance().getLoyaltyId(), CartManager.getProducts(),
                        null, CartManager.getCouponCodes(), CartManager.getOneTimePromoCodes(),
                        CartManager.getGiftCards(), AccountHelper.getCustomerEmail(),
                        Optional.fromNullable(SessionState.getGiftMessage()), Optional.fromNullable(DeviceRegistrar.getInstallationId()));

                setActivityTitleRes(R.string.product_bundle_adding_items);
                ApiRequests.prepareCart(TokenCache.getToken(), AccountHelper.getSessionTokenOptional(),
                        prepareCartRequest, response -> onBundleItemsAdded(response), new ApiCallback() {
                            @Override
                            public void onFailure(ApiResponse error) {
                                handleError(error);
                            }

                            @Override
                            public void onApiError(ApiResponse error) {
                                handleError(error);
                            }

                            // Both failure paths clear the progress state and show the server's
                            // error message, leaving the user on the page.
                            private void handleError(ApiResponse error) {
                                ProductDetailsFragment.this.hideProgress();
                                ToastUtils.showToast(error.getErrorMessage());
                            }
                        });
            }
        }
    }

    /**
     * Tracks an add-to-cart for every bought item and stores the returned cart only when it has an
     * item list. It then finishes the activity with RESULT_OK.
     */
    private void onBundleItemsAdded(CartResponse cart) {
        for (Product2 item : productList) {
            if (item.isPbBuyItem()) {
                String pageName = AbstractLoggingActivity.buildBreadcrumb(item.getName());
                new ProductAnalytics().trackAddToCart(item, item.getQuantity(), null, isFromChat, pageName, bundleId);
            }
        }

        ToastUtils.showToast(R.string.product_bundle_adding_items_success);
        if (cart != null && cart.getCartItemList() != null) {
            CartManager.setCartResponse(cart);
            CartManager.setCartProducts(cart.getCartItemList());
        }
        hideProgress();
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @OnClick(R.id.product_bundle_details_bottom_prev)
    public void onPbPrevClick() {
        // Moving back saves the quantity, shows the previous item and hides Previous on the first
        // one. The Next label is restored on any item that is not the last, since
        // updateBundleTotals gives the last item the add-to-bag text.
        if (currentIndex > 0) {
            saveBundleItemQuantity();

            currentIndex--;

            setCurrentProduct(productList.get(currentIndex));

            if (currentIndex == 0) {
                pbSpace.setVisibility(View.GONE);
                pbPrevButton.setVisibility(View.GONE);
            } else if (currentIndex < (productList.size() - 1)) {
                pbNextButton.setText(getString(R.string.product_bundle_pdp_next));
            }

            updateBundleTotals();

            scrollToTop();
        }
    }

    private void scrollToTop() {
        // Posted so the scroll runs after the new item's content has been laid out.
        productDetailsV2Frame.post(new Runnable() {
            @Override
            public void run() {
                productDetailsV2Frame.scrollTo(0, 0);
                productDetailsV2Frame.pageScroll(ScrollView.FOCUS_UP);
                productDetailsV2Frame.smoothScrollTo(0, 0);
            }
        });
    }

    /**
     * Quantity is saved only for a confirmed item that has a quantity view. dataLoaded is always
     * cleared so the next item's variants are requested.
     */
    private void saveBundleItemQuantity() {
        if (productDetailsLayout.isBundleConfirmed()) {
            if (productDetailsLayout.getQuantityView() != null) {
                productList.get(currentIndex).setQuantity(productDetailsLayout.getQuantityView().getQuantity());
            }
        }
        dataLoaded = false;
    }

    /**
     * Sums price times quantity and units over the items marked to buy. For example, 10.00 x 2 and
     * 5.00 x 1 marked, plus 8.00 x 3 unmarked, give a total of 25.0 and a quantity of 3. On the
     * last item the Next button shows the add-to-bag text with the quantity; the text is set
     * inside the loop, so its final value uses the full count.
     */
    private void updateBundleTotals() {
        double total = 0.0;
        int quantity = 0;

        for (int i = 0; i < productList.size(); i++) {
            Product2 p = productList.get(i);
            if (p.isPbBuyItem()) {
                total += p.getPriceDouble() * (double) p.getQuantity();
                quantity += p.getQuantity();
            }

            if (currentIndex == (productList.size() - 1)){
                pbNextButton.setText(getString(R.string.product_bundle_pdp_add_to_bag, quantity));
            }

        }

        // The total is formatted through the current product, so its currency formatting applies.
        productDetailsLayout.setBundleAmount(currentProduct.getFormatted(total), quantity);
    }

    @Override
    public void onBundleConfirmChanged(boolean checked) {
        // Confirming needs a valid variant selection; otherwise the confirm control is switched
        // back off and the item's flag stays as it was.
        if (validateVariantSelected(false)) {
            Product2 item = productList.get(currentIndex);
            item.setPbBuyItem(checked);

            saveBundleItemQuantity();

            updateBundleTotals();
        } else {
            productDetailsLayout.setBundleConfirmed(false);
        }
    }

    private void openStoreFinder() {
        String productId = currentProduct.getProductID();

        // When the config ties store inventory to variants, the finder needs a full selection and
        // searches by the matched variant's id. The analytics event still uses currentProduct's
        // id.
        if (MobileConfigManager.getInstance().getConfig().selectVariantsForStoreInventory()) {
            // Get selected product type
            if (!variantSelector.hasAllOptionsSelected()) {
                validateVariantSelected(false);
                return;
            }

            if (variantSelector.getMatchingProducts().size() > 0 && variantSelector.getMatchingProducts().get(0) != null) {
                productId = variantSelector.getMatchingProducts().get(0).getProductID();
            }
        }

        Map contextData = new HashMap<>();
        contextData.put(AnalyticsParam2.PAGENAME_VAR, "");
        contextData.put(AnalyticsManager.ampersandPrefix + "products", ";" + currentProduct.getProductID() + ";1;" + currentProduct.getCartPriceDouble());
        AnalyticsEvent event = new AnalyticsEvent("PRODUCT_DETAIL", AnalyticsCategory.PRODUCT, EventAction.FIND_IN_STORE, currentProduct.getProductID(), 0);
        CalvaFenApplication.getInstance().getAdobeTracker().trackEvent(event, contextData, currentProduct, sourceProduct);

        startActivity(StoresActivity.createProductSearchIntent(getActivity(), productId));
    }

    /**
     * Passes on whether the gift card field has text and the message to use for an unselected
     * variant. customizationOnly limits the check to customisation, which needsCustomFields uses.
     */
    private boolean validateVariantSelected(boolean customizationOnly) {
        EditText text = productDetailsLayout.getGiftCardEditText();
        return variantSelector.canAddToCart(customizationOnly, text != null && !text.getText().toString().isEmpty(),
                getResources().getString(R.string.ui_product_detail_variant_unselected_err));
    }

    public void onSelectionsChanged(List<CustomField> fields) {
        // Forwards the dialog's field choices to the sections so the inline variant display
        // matches them.
        productDetailsLayout.updateVariants(fields);
    }

    private boolean needsCustomFields() {
        // True only when the product has readable custom fields, the customisation check passes,
        // and no field values have been set for the request yet.
        return currentProduct.getCustomFieldsForReading() != null && currentProduct.getCustomFieldsForReading().size() > 0 && validateVariantSelected(true)
                && (currentProduct.getCustomFieldsForRequest() == null || currentProduct.getCustomFieldsForRequest().length == 0);
    }

    private void showLayoutDialog() {
        // The tag check stops a second dialog from opening when a refresh and a selection change
        // both ask for one.
        if (getFragmentManager().findFragmentByTag("LayoutDialogFragment") == null) {
            LayoutDialogFragment.newInstance(currentProduct.getCustomFieldsForReading().toString(),
                    currentProduct.getCustomFieldsForRequest()).show(getFragmentManager(), "LayoutDialogFragment");
        }
    }
}
