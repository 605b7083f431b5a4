/*
 * Shows one product's detail page, or steps through a list of products as a bundle, shaped by the
 * PDP layout model from the mobile config. onCreate picks a content layout by template id, binds
 * views, runs initViews and setupPdpLayout, applies layout flags, and then reads the intent
 * extras. It either shows a parsed product through setProduct or fetches one by id. setProduct
 * fills every product view and calls fetchVariants, whose result builds the variant selectors;
 * each later selection change feeds the first matching product back into setProduct. Shared fields
 * such as product, customFields, giftCardOverride and variantsLoaded carry state between these
 * steps, and the static factories route to the v2 page when the config defines a v2 layout.
 */
package com.calvafen.mobile.consumer.ui.product;

import com.calvafen.mobile.consumer.util.analytics.keys.EventAction;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.legacy.widget.Space;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindBool;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.android.volley.Response;
import com.google.android.gms.wallet.MaskedWallet;
import com.google.android.gms.wallet.PaymentData;
import com.google.common.base.Optional;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.AppPreferences;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.notifications.AccountHelper;
import com.calvafen.mobile.consumer.notifications.TokenCache;
import com.calvafen.mobile.consumer.cart.CartManager;
import com.calvafen.mobile.consumer.cells.ContentSource;
import com.calvafen.mobile.consumer.cells.ViewUtils;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.ApiRequests;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.BannerHGravity;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.BannerType;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.BannerVGravity;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.BannerWidth;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.BorderModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.CartResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.ColorModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.PdpLayoutModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.PdpTemplateId;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.PrepareCartRequest;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.ProductRecommendationsRequest;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.ProductRecommendationsResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.ProductReviewModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.ProductReviewsResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.TextStylesModel;
import com.calvafen.mobile.consumer.predictspringapi.model.ActivityResponseListener;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiClient;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiResponse;
import com.calvafen.mobile.consumer.product.AddToCartHandler;
import com.calvafen.mobile.consumer.product.Product2;
import com.calvafen.mobile.consumer.product.Product2.CustomField;
import com.calvafen.mobile.consumer.product.ProductVariants;
import com.calvafen.mobile.consumer.product.ProductsManager;
import com.calvafen.mobile.consumer.product.VariantOption;
import com.calvafen.mobile.consumer.productsearch.VariantGroupLookup;
import com.calvafen.mobile.consumer.variantselection.VariantSelectionState;
import com.calvafen.mobile.consumer.variantselection.VariantSelector;
import com.calvafen.mobile.consumer.variantselection.VariantValue;
import com.calvafen.mobile.consumer.session.SessionState;
import com.calvafen.mobile.consumer.ui.base.AbstractLoggingActivity;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.ui.checkout.PlaceOrderActivity;
import com.calvafen.mobile.consumer.ui.collections.CollectionsPDPDialogFragment;
import com.calvafen.mobile.consumer.ui.collections.CreatePDPCollectionDialogFragment;
import com.calvafen.mobile.consumer.ui.collections.collectionAdd.CollectionAddActivity;
import com.calvafen.mobile.consumer.ui.collections.collectionsOverview.CreateCollectionDialogFragment;
import com.calvafen.mobile.consumer.ui.login.MerchantSignInActivity;
import com.calvafen.mobile.consumer.ui.login.MerchantSignUpActivity;
import com.calvafen.mobile.consumer.ui.misc.ImageViewActivity;
import com.calvafen.mobile.consumer.ui.misc.LayoutActivityNoActionbar;
import com.calvafen.mobile.consumer.ui.misc.WebViewActivity;
import com.calvafen.mobile.consumer.ui.misc.WriteReviewDialogFragment;
import com.calvafen.mobile.consumer.ui.product.v2.ProductDetailV2Activity;
import com.calvafen.mobile.consumer.ui.product.v2.SwatchListener;
import com.calvafen.mobile.consumer.ui.search.CategoryBrowseActivity;
import com.calvafen.mobile.consumer.ui.store.StoresActivity;
import com.calvafen.mobile.consumer.util.Logger;
import com.calvafen.mobile.consumer.util.AppUtils;
import com.calvafen.mobile.consumer.util.DeviceRegistrar;
import com.calvafen.mobile.consumer.util.FullscreenVideoHelper;
import com.calvafen.mobile.consumer.util.ToastUtils;
import com.calvafen.mobile.consumer.util.TypefaceHelper;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsCategory;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsManager;
import com.calvafen.mobile.consumer.util.analytics.DeferredTracker;
import com.calvafen.mobile.consumer.util.analytics.ProductAnalytics;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsKeys.AnalyticsParam;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsKeys.AnalyticsParam2;
import com.calvafen.mobile.consumer.util.wallet.WalletRequestFactory;
import com.calvafen.mobile.consumer.v2.bundles.ReviewService;
import com.calvafen.mobile.consumer.v2.bundles.WishlistManager;
import com.calvafen.mobile.consumer.v2.collections.CollectionService;
import com.calvafen.mobile.consumer.v2.merchant.category.MerchantCategoryRepository;
import com.calvafen.mobile.consumer.v2.notification.NotificationManager2;
import com.calvafen.mobile.consumer.v2.collections.model.CollectionOverview;
import com.calvafen.mobile.consumer.views.AndroidPayFragment;
import com.calvafen.mobile.consumer.views.ExoPlayerVideoView;
import com.calvafen.mobile.consumer.views.GridViewGroup;
import com.calvafen.mobile.consumer.views.NetworkImageView;
import com.calvafen.mobile.consumer.views.PdpQuantityView;
import com.calvafen.mobile.consumer.views.ProductRatingsHistogramHeaderView;
import com.calvafen.mobile.consumer.views.ProductRatingsHistogramView;
import com.calvafen.mobile.consumer.views.ProductRatingsSummaryView;
import com.calvafen.mobile.consumer.views.ProductReviewView;
import com.calvafen.mobile.consumer.views.ProductSummaryGridView;
import com.calvafen.mobile.consumer.views.VideoPageChangeListener;
import com.calvafen.mobile.consumer.views.form.ActivatableFormInput;
import com.calvafen.mobile.consumer.views.form.FormConfigParser;
import com.calvafen.mobile.consumer.views.form.FormInput;
import com.calvafen.mobile.consumer.views.form.spinner.SpinnerFormElement;
import com.calvafen.mobile.consumer.views.form.textfield.TextFieldFormElement;
import com.calvafen.mobile.consumer.views.form.textfield.TextFieldConfig;
import com.calvafen.mobile.consumer.views.swatches.AbstractVariantOptionSelectorView;
import com.calvafen.mobile.consumer.views.swatches.SwatchesScrollableSelectorView;
import com.calvafen.mobile.consumer.views.swatches.VariantOptionSelectorView;
import com.calvafen.mobile.consumer.views.swatches.VariantOptionSwatcheSelectorView;
import com.calvafen.mobile.consumer.views.swatches.recyclerview.SwatchesHorizontalScrollRecyclerview;
import com.viewpagerindicator.CirclePageIndicator;

import dagger.android.AndroidInjection;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Product Detail page view
 *
 * The page is started with an {@code Intent} from the factory methods, which pass the product JSON, the product id
 * or a list of bundled products as intent extras. The product is shown by calling {@code setProduct()}.
 */
public class ProductDetailActivity extends AbstractStyledActivity implements ContentSource,
        CreateCollectionDialogFragment.CreateCollectionListener, LayoutDialogFragment.AnswersListener,
        PdpQuantityView.QuantityListener {
    private static final Logger logger = new Logger(ProductDetailActivity.class);

    private ViewPager imagePager;
    /**
     * Read from the intent in onCreate and passed to every add-to-cart handler and to the bundle
     * add-to-cart tracking.
     */
    private boolean isFromChat;
    /**
     * Created on the first setProduct and reattached to the pager on every later call, so the
     * pages are rebuilt for the product then shown.
     */
    private ImagePagerAdapter imagePagerAdapter;
    private CirclePageIndicator imagePageIndicator;
    /**
     * Found in initViews from the fragment manager and used without a null check in several
     * methods, so every template layout must contain the wallet fragment.
     */
    private AndroidPayFragment androidPayFragment;

    private View pdpItemIdArea;
    private TextView pdpItemId;
    private TextView pdpItemIdLabel;
    private Button findInStoreButton;
    private TextView nameTextView;
    private TextView descriptionTextView;
    private TextView recommendationTextView;
    private ExoPlayerVideoView videoView;
    private FrameLayout videoContainer;
    private TextView priceTextView;
    private TextView originalPriceTextView;
    private TextView inventoryLinkTextView;
    private Button writeReviewButton;
    private Button wishlistIconButton;
    /**
     * Its visibility also picks the add-to-cart path: when it is not visible,
     * updateAddToCartButton itself enforces the config's maximum product count.
     */
    private PdpQuantityView quantityView;
    private NetworkImageView pictureImageView;
    private ImageView gifImageView;
    private GridLayout recommendationsGrid;
    private HorizontalScrollView carouselScrollView;
    private LinearLayout productDetailArea;
    /**
     * Id of the variant group lookup started in fetchVariants; onPause cancels it through the
     * products manager.
     */
    private String pendingRequest;
    /**
     * Created in setupPdpLayout, so it exists before any product is set; it holds the option
     * views, the loaded variants and the current selection.
     */
    private VariantSelector variantSelector;
    /**
     * Layout model from the mobile config. onCreate stops early when it is null, and most later
     * methods read it without checking.
     */
    private PdpLayoutModel pdpLayout;
    /**
     * Null only when onCreate stopped early for a missing layout; onPause and onBackPressed check
     * for that case.
     */
    private FullscreenVideoHelper fullscreenVideoHelper;
    /**
     * Option view registered under the name denomination by addVariantSelector. A typed custom
     * amount clears its selection and writes into its value label.
     */
    AbstractVariantOptionSelectorView denominationSelector;
    /**
     * Optional id from the intent. When it is set, the page-view category label changes, and it is
     * passed to add-to-cart handlers and tracking.
     */
    private String bundleId;

    private ViewGroup variantParameterArea;
    private TextView bannerTextView;
    private NetworkImageView bannerImageView;
    private LinearLayout bannerFrame;
    private LinearLayout bannerImageFrame;
    /**
     * Screen width in pixels, captured in setupPdpLayout for image banners only; it stays zero for
     * other banner types.
     */
    private int bannerScreenWidth = 0;
    /**
     * Image banner height, derived in setupPdpLayout from the screen width and banner size and
     * applied in setProduct. On a 1080 px screen, S gives 180, M gives 270 and L gives 540.
     */
    private int bannerImageHeight = 0;
    /**
     * Guards trackPageView so each shown product sends one page view; onPbNextClick resets it when
     * the bundle moves to the next item.
     */
    private boolean analyticsSent = false;
    /**
     * Answers to the product's custom fields, from the dialog or from the inline form. It starts
     * empty, is set to null after a successful add to cart, and is copied onto the product before
     * requests.
     */
    private CustomField[] customFields = new CustomField[0];
    /**
     * Gift card data from the variant response. When it has a product id, the price area is hidden
     * and the custom amount container is shown.
     */
    private ProductVariants.GiftCardOverride giftCardOverride;
    /**
     * Inline form inputs built by showInlineFormFields, in display order; collectFormValues and
     * clearFormValues walk this list.
     */
    private List<FormInput> formElements = new ArrayList<>();
    /**
     * The add-to-cart handler currently on the button. collectFormValues hands the collected
     * answers to it, so updateAddToCartButton must have run first.
     */
    private SwatchListener customFieldsHolder;

    /**
     * Recommendation layout. The config's recommendation template is compared with CAROUSEL, and
     * any other value shows the two-column grid.
     */
    public enum ProductLayoutMode {
        GRID, CAROUSEL;
    }

    @BindView(R.id.divider_ratings_style)
    View dividerRatingStyle;

    @BindView(R.id.like_count_container)
    ViewGroup likeCountContainer;

    @BindView(R.id.like_count_text)
    TextView likeCountTextView;

    @BindView(R.id.like_count_image)
    ImageView likeCountImageView;

    @BindView(R.id.product_barcode_container)
    LinearLayout productBarCodeContainer;

    @BindView(R.id.product_barcode_label)
    TextView productBarCodeLabel;

    @BindView(R.id.pb_buy_option_container)
    View buyingContainer;

    @BindView(R.id.pb_total_option_container)
    View pbTotalsContainer;

    @BindView(R.id.pb_bottom_bar)
    View pbBottomBar;

    @BindView(R.id.product_bundle_details_bottom_space)
    Space pbSpace;

    @BindView(R.id.product_bundle_details_bottom_prev)
    Button pbPrevButton;

    @BindView(R.id.product_bundle_details_bottom_next)
    Button pbNextButton;

    @BindView(R.id.notify_me_btn)
    Button notifyMeButton;

    @BindView(R.id.wishlist_icon)
    Button wishlistButton;

    @BindView(R.id.website_button)
    Button websiteButton;

    @BindView(R.id.pb_buy_this_item)
    CheckBox pbCheckbox;

    @BindView(R.id.pb_current_total)
    TextView pbCurrentTotal;

    @BindView(R.id.ratings_histogram)
    ProductRatingsHistogramView ratingsHistogramView;

    @BindView(R.id.ratings_histogram_header)
    ProductRatingsHistogramHeaderView ratingsHistogramHeaderView;

    @BindView(R.id.ratings_summary)
    ProductRatingsSummaryView ratingsSummaryView;

    @BindView(R.id.bottom_bar)
    LinearLayout bottomBar;

    @BindView(R.id.reviews_list)
    LinearLayout reviewsListLayout;

    @BindView(R.id.reviews_title)
    TextView reviewTitleTextView;

    @BindView(R.id.read_all_reviews)
    View readAllReviewsButton;

    @BindView(R.id.promo_title)
    TextView promoTitleTextView;

    @BindView(R.id.scroll_frame)
    ScrollView scrollView;

    @BindView(R.id.click_collect_pickup_store_button)
    Button clickAndCollectButton;

    @BindView(R.id.layout_gift_card)
    LinearLayout giftCardEmailSummary;

    @BindView(R.id.gift_card_edittext)
    EditText giftCardEdittext;

    @BindView(R.id.gift_card_custom_container)
    View giftCardCustomContainer;

    @BindView(R.id.gift_card_custom_currency)
    TextView giftCardCustomCurrency;

    @BindView(R.id.inline_egiftcard_fields_view)
    LinearLayout inLineEgiftcardFieldsView;

    @BindView(R.id.layout_gift_card_container)
    View layoutProductCustomFieldsContainer;

    @BindView(R.id.click_collect_pickup_store_container)
    ViewGroup clickAndCollectContainer;

    @BindView(R.id.store_inventory_container)
    ViewGroup storeInventoryContainer;

    @BindView(R.id.store_inventory_quantity)
    TextView storeInventoryQuantity;

    @BindView(R.id.wallet_instant_buy_area)
    View androidWalletPayButton;

    @BindView(R.id.collection_button)
    Button collectionButton;

    @BindBool(R.bool.hasGoogleAndroidPayOnPDP)
    boolean hasGoogleAndroidPayButton;

    @BindBool(R.bool.needsStoreIdForSearch)
    boolean needsStoreIdForSearch;

    @BindBool(R.bool.isGiftCardQuantityEditable)
    boolean isGiftCardEditable;

    @Inject
    ReviewService productReviewFacade;

    @Inject
    WishlistManager productWishListFacade;

    @Inject
    NotificationManager2 notifyMeFacade;

    @Inject
    VideoPageChangeListener videoHelper;

    @Inject
    MerchantCategoryRepository categoriesFacade;

    @Inject
    CollectionService collectionFacade;

    /**
     * Bundle items parsed from the intent, kept in order; the list is empty when the page shows a
     * single product.
     */
    private List<Product2> productList = new ArrayList<>();
    /**
     * Index into productList of the bundle item on screen, or -1 when the page is not in bundle
     * mode.
     */
    private int bundleIndex = -1;
    /**
     * Product the page was opened from, parsed from the source JSON extra; it is passed to
     * recommendation intents and to analytics events.
     */
    private Product2 sourceProduct;
    /**
     * Set once variants are applied, so a later setProduct from a selection change does not fetch
     * them again. saveCurrentBundleItem clears it so each bundle item loads its own variants.
     */
    private boolean variantsLoaded = false;
    /**
     * Like count from the latest wishlist response; when set, it replaces the product's own count
     * in updateLikeCount.
     */
    private Integer likeCountOverride = null;
    /**
     * Store id sent with the variant lookup. It stays absent until fetchVariants finds a non-empty
     * search store id.
     */
    private Optional<String> storeId = Optional.absent();
    /**
     * Passed to the variant group lookup and never reassigned here, so it is always false.
     */
    private boolean includeUnavailable = false;
    /**
     * The product currently shown, or null before one is loaded.
     */
    private Product2 product;
    /**
     * Id of the by-id product request. fetchProductById sets it and its error path clears it, so a
     * fetch that failed is not retried on resume.
     */
    private String productIdRequest;
    /**
     * True when onPause cancelled a by-id fetch before any product arrived; onResume clears it and
     * fetches again.
     */
    private boolean productFetchCancelled;
    /**
     * Taken from the intent. When true, the first setProduct of a product not yet in the wishlist
     * clicks the wishlist control once, and then this flag is cleared.
     */
    private boolean autosave;
    /**
     * Taken from the intent and passed to the variant selector when it picks the initial variant.
     */
    private boolean isExactVariant;
    /**
     * Low-to-high price text built by showPriceRange. setProduct shows it instead of a single
     * price while not all options are selected.
     */
    private String priceRangeText;
    /**
     * Starts the sign-up intent with request code 2; onActivityResult opens the review writer when
     * that request returns 1.
     */
    private View.OnClickListener loginListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            startSignInWithContext();
        }
    };
    /**
     * Starts sign-in with request code 1. A result of 1 re-runs the wishlist click once the user
     * is signed in.
     */
    private View.OnClickListener signInListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            startSignIn();
        }
    };

    /**
     * In bundle mode the quantity is stored on the list item first, so the totals include it. For
     * the shown product, a quantity below the allowed maximum re-enables a button that
     * syncQuantityWithCart disabled; for example, with a maximum of 3, a quantity of 2 restores
     * the add-to-cart text.
     */
    @Override
    public void onQuantityChanged(int quantity) {
        if (bundleIndex != -1) {
            productList.get(bundleIndex).setQuantity(quantity);
            updateBundleTotals();
        }
        if (product != null) {
            product.setQuantity(quantity);
            if (quantity < quantityView.getMaxQuantityAllowed() && !websiteButton.isEnabled()) {
                websiteButton.setEnabled(true);
                websiteButton.setText(pdpLayout.getAddToCartButtonText());
            }
            // The wallet fragment receives the product again so that it sees the new quantity.
            androidPayFragment.setProduct(product);
        }
    }

    /**
     * Receives the answers from the layout dialog. Recipient summary lines are built only when the
     * inline form view is absent or not visible.
     */
    @Override
    public void onAnswersSubmitted(List<CustomField> customFields) {
        CustomField[] customFieldsArray = new CustomField[customFields.size()];
        if (giftCardEmailSummary != null && layoutProductCustomFieldsContainer != null && (inLineEgiftcardFieldsView == null || !(inLineEgiftcardFieldsView.getVisibility() == View.VISIBLE))) {
            giftCardEmailSummary.removeAllViews();
            for (CustomField customField : customFields) {
                // Only fields named recipientsEmail or email, compared ignoring case, produce a
                // summary line.
                if ("recipientsEmail".equalsIgnoreCase(customField.getName()) || "email".equalsIgnoreCase(customField.getName())) {
                    TextView summaryView = new TextView(this);
                    summaryView.setTextColor(Color.BLACK);
                    summaryView.setText(getString(R.string.gift_card_recipient, customField.getValue()));
                    summaryView.setTextSize(14);
                    giftCardEmailSummary.addView(summaryView);
                }

            }
            layoutProductCustomFieldsContainer.setVisibility(View.VISIBLE);
        }
        // The array has the list's size, so toArray fills it in place. The answers are then
        // attached to the product, and the add-to-cart handler is rebuilt to use them.
        this.customFields = customFields.toArray(customFieldsArray);
        product.setCustomFieldsForRequest(this.customFields);
        updateAddToCartButton();
    }

    /**
     * Opens the custom-field dialog for the shown product; showLayoutDialog refuses to open a
     * second copy.
     */
    @OnClick
    @butterknife.Optional
    public void onClickGiftCard() {
        showLayoutDialog(product);
    }

    /**
     * Runs on each text change. It shows the typed value as the denomination, then attaches the
     * current answers to the first matching variant that reads custom fields.
     */
    @OnTextChanged
    @butterknife.Optional
    void afterGiftCardInput(Editable editable) {
        showGiftCardValue(editable.toString());
        Product2 customFieldsProduct = null;
        for (Product2 product : variantSelector.getMatchingProducts()) {
            if (product.getCustomFieldsForReading() != null &&
                    product.getCustomFieldsForReading().size() > 0) {
                product.setCustomFieldsForRequest(customFields);
                customFieldsProduct = product;
                break;
            }
        }
        // The dialog opens only when the text is non-empty, the selection passes validation
        // including custom fields, and that variant still has no answers. For example, typing a
        // first digit for a variant with fields and no answers opens it.
        if (!editable.toString().isEmpty() && validateSelection(true) && customFieldsProduct != null &&
                (customFieldsProduct.getCustomFieldsForRequest() == null || customFieldsProduct.getCustomFieldsForRequest().length == 0)) {
            showLayoutDialog(customFieldsProduct);
        }
    }

    /**
     * A typed amount replaces any chosen denomination: the selection is cleared and the value
     * label shows the text. Empty text, or a page without a denomination option, does nothing.
     */
    private void showGiftCardValue(String output) {
        if (denominationSelector == null || TextUtils.isEmpty(output)) {
            return;
        }
        denominationSelector.clearSelectedVariantOption();
        product.setCustomFieldsForRequest(customFields);
        TextView variantValueTextView = (TextView) denominationSelector.findViewById(R.id.tv_variant_value);
        if (variantValueTextView != null) {
            variantValueTextView.setText(output);
            variantValueTextView.setVisibility(View.VISIBLE);
        }
        updateAddToCartButton();
    }

    @Override
    protected void onStart() {
        // A web-only config opens the product URL in a web view and finishes the page. A product
        // fetched by id is opened so when it arrives.
        if (getMobileConfig().showPdpInWebView() && product != null) {
            openInWebView(product);
        }
        super.onStart();
    }

    /**
     * The page finishes right after starting the web view, so the native page does not stay on the
     * back stack.
     */
    private void openInWebView(Product2 product) {
        startActivity(WebViewActivity.createIntent(ProductDetailActivity.this, product.getProductUrl(),
                false, null, product.getName(), false));
        finish();
    }

    @Override
    protected String getShareText() {
        // Share text and subject are the product URL and name; both are null until a product is
        // set.
        return product != null ? product.getProductUrl() : null;
    }

    @Override
    protected String getShareSubject() {
        return product != null ? product.getName() : null;
    }

    @Override
    protected String getShareChooserTitle() {
        return getResources().getString(R.string.ui_product_detail_share_msg);
    }

    @Override
    protected boolean shouldShowShareAction() {
        // Sharing is offered unless the PDP layout hides the social sharing button.
        return !getMobileConfig().getPdpLayout().isHideSocialSharingButton();
    }

    @Override
    public void createCollection(String pdpCollectionName) {
        // Skips starting the add screen when the activity is no longer alive.
        if (AppUtils.isActivityAlive(this)) {
            startActivity(CollectionAddActivity.newIntent(this, pdpCollectionName, null));
        }
    }

    /**
     * Builds the page in a fixed order: inject, read the layout, set the template's content view,
     * bind views, run initViews and setupPdpLayout, apply visibility flags, and last read the
     * intent extras to show a product. A missing layout shows an error toast and stops before any
     * content view is set.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        pdpLayout = getMobileConfig().getPdpLayout();
        if (pdpLayout == null) {
            ToastUtils.showToast(R.string.pdp_template_error);
            return;
        } else {
            fullscreenVideoHelper = new FullscreenVideoHelper(this);
            hasOptionsMenu = true;
            isProductDetailPage = true;
            // Each template has its own layout. The three swatch templates also provide an
            // inventory link and a wishlist icon, which stay null for the others. Classic
            // templates hold variant options in a grid group, and the others in a linear layout.
            switch (pdpLayout.getTemplateId()) {
                case pdpSwatchesTopImage:
                    setContentView(R.layout.activity_product_image_top);
                    variantParameterArea = (LinearLayout) findViewById(R.id.variant_parameter_area);
                    inventoryLinkTextView = (TextView) findViewById(R.id.tv_inventory_link);
                    wishlistIconButton = (Button) findViewById(R.id.wishlist_icon_image);
                    break;
                case pdpSwatchesTopImageV2:
                    setContentView(R.layout.activity_product_image_top_v2);
                    variantParameterArea = (LinearLayout) findViewById(R.id.variant_parameter_area);
                    inventoryLinkTextView = (TextView) findViewById(R.id.tv_inventory_link);
                    wishlistIconButton = (Button) findViewById(R.id.wishlist_icon_image);
                    break;
                case scrollingSwatches:
                    setContentView(R.layout.activity_product_swatch_image_top);
                    variantParameterArea = (LinearLayout) findViewById(R.id.variant_parameter_area);
                    inventoryLinkTextView = (TextView) findViewById(R.id.tv_inventory_link);
                    wishlistIconButton = (Button) findViewById(R.id.wishlist_icon_image);
                    break;
                case classicV2:
                    setContentView(R.layout.activity_pdp_classic_v2);
                    variantParameterArea = (LinearLayout) findViewById(R.id.variant_parameter_area);
                    break;
                case classicImageTop:
                    setContentView(R.layout.activity_pdp_classic_top_image);
                    variantParameterArea = (GridViewGroup) findViewById(R.id.variant_parameter_area);
                    break;
                default:
                    setContentView(R.layout.activity_product_detail);
                    findViewById(R.id.product_detail_default_template).setVisibility(View.VISIBLE);
                    variantParameterArea = (GridViewGroup) findViewById(R.id.variant_parameter_area);
                    break;
            }
        }
        // Must follow setContentView. initViews and setupPdpLayout read bound views such as
        // ratingsHistogramHeaderView and giftCardEdittext.
        ButterKnife.bind(this);

        initViews();
        setupPdpLayout();


        if (pdpLayout != null) {
            // When a wishlist icon exists it replaces the text wishlist button. When the layout
            // hides the wishlist, both controls are hidden.
            if (pdpLayout.showWishlistButton()) {
                if (wishlistIconButton != null) {
                    wishlistButton.setVisibility(View.GONE);
                }
            } else {
                wishlistButton.setVisibility(View.GONE);
                if (wishlistIconButton != null) {
                    wishlistIconButton.setVisibility(View.GONE);
                }
            }
            if (pdpLayout.hasLikeCount() && likeCountContainer != null) {
                likeCountContainer.setVisibility(View.VISIBLE);
            }

            if (pdpLayout.isHideDescription()) {
                descriptionTextView.setVisibility(View.GONE);
            }

            if (pdpLayout.isHideAddToCartButton()) {
                websiteButton.setVisibility(View.GONE);
            } else {
                websiteButton.setText(pdpLayout.getAddToCartButtonText());
            }

            if (pdpLayout.isHidePromotionTitle()) {
                promoTitleTextView.setVisibility(View.GONE);
            }

            if (collectionButton != null) {
                if (!pdpLayout.showAddToCollection()) {
                    collectionButton.setVisibility(View.GONE);
                }
                // The pdpSwatchesTopImageV2 template never shows the collection button, whatever
                // the add-to-collection flag says.
                if (pdpLayout.getTemplateId() == PdpTemplateId.pdpSwatchesTopImageV2) {
                    collectionButton.setVisibility(View.GONE);
                }
            }

            if (pdpLayout.isHideStoreInventoryText() && storeInventoryContainer != null) {
                storeInventoryContainer.setVisibility(View.GONE);
            }
        }

        // The intent must carry extras, since they are read without a null check; every factory
        // method here supplies them.
        Bundle extras = getIntent().getExtras();
        autosave = extras.getBoolean("Autosave");
        isExactVariant = extras.getBoolean("IsExactVariant");
        isFromChat = getIntent().getBooleanExtra("EXTRA_IS_FROM_CHAT", false);
        bundleId = getIntent().getStringExtra("EXTRA_BUNDLE_ID");

        // Source product for recommendations and analytics. A JSON extra that cannot be read stops
        // setup at this point.
        if (extras.containsKey("SourceProductHson") && extras.getString("SourceProductHson") != null) {
            JSONObject json = getJsonExtra("SourceProductHson");
            if (json == null) {
                return;
            }
            sourceProduct = new Product2(json);
        }

        // A product list switches the page to bundle mode and takes priority over the
        // single-product extras. Each entry is one product JSON string; the first item is shown,
        // the bundle bars replace the normal bottom bar, and totals are computed.
        if (extras.containsKey("EXTRA_PRODUCT_LIST") && extras.getStringArrayList("EXTRA_PRODUCT_LIST") != null) {
            ArrayList<String> productJsonStrList = extras.getStringArrayList("EXTRA_PRODUCT_LIST");
            if (productJsonStrList == null || productJsonStrList.isEmpty()) {
                finish();
                return;
            }
            // create product list
            for (String json : productJsonStrList) {
                try {
                    productList.add(new Product2(new JSONObject(json)));
                } catch (JSONException e) {
                    // A malformed product string aborts creation with an exception.
                    throw new IllegalStateException("No json provide for json");
                }
            }
            // set the pdp for the first item
            bundleIndex = 0;
            setProduct(productList.get(bundleIndex));

            bottomBar.setVisibility(View.GONE);
            pbBottomBar.setVisibility(View.VISIBLE);
            buyingContainer.setVisibility(View.VISIBLE);
            pbTotalsContainer.setVisibility(View.VISIBLE);

            // Stores the first item's quantity if it is checked and clears variantsLoaded before
            // the totals are computed.
            saveCurrentBundleItem();
            updateBundleTotals();
        } else if (extras.containsKey("ProductJson") && extras.getString("ProductJson") != null) {
            JSONObject json = getJsonExtra("ProductJson");
            if (json == null) {
                return;
            }
            setProduct(new Product2(json));
        } else if (extras.containsKey("ProductID") && extras.getString("ProductID") != null) {
            fetchProductById();
        }
    }

    /**
     * Requests the product by id and keeps the request id so onPause can cancel it. A
     * web-view-only config opens the fetched product in a web view instead of showing it. Errors
     * and failures both clear the request id and show a network-error toast.
     */
    private void fetchProductById() {
        String productId = getIntent().getExtras().getString("ProductID");
        productIdRequest = ProductsManager.getInstance().getProduct(productId,
                new Response.Listener<Product2>() {
                    @Override
                    public void onResponse(Product2 product) {
                        if (getMobileConfig().showPdpInWebView()) {
                            openInWebView(product);
                            return;
                        }
                        setProduct(product);
                    }
                },
                new ApiCallback() {
                    @Override
                    public void onApiError(ApiResponse error) {
                        productIdRequest = null;
                        ToastUtils.showToast(R.string.product_fetch_network_error);
                    }

                    @Override
                    public void onFailure(ApiResponse response) {
                        onApiError(response);
                    }
                });
    }

    /**
     * Callback for the collections load. Progress is always hidden, and no dialog opens when the
     * page is not resumed. With no collections, a create dialog appears unless one is already
     * showing; otherwise the list dialog is shown with the loaded overview.
     */
    private void onCollectionsLoaded(CollectionOverview collectionOverview) {
        hideProgress();
        if (!resumed) {
            return;
        }
        if (collectionOverview.getCollections().isEmpty()) {
            if (getSupportFragmentManager() != null && getSupportFragmentManager().findFragmentByTag("CreatePDPCollectionDialogFragment") == null) {
                CreatePDPCollectionDialogFragment.newInstance(product.getProductID(), product.getImageUrl()).show(getSupportFragmentManager(), "CreatePDPCollectionDialogFragment");
            }
        } else {
            CollectionsPDPDialogFragment.newInstance(product.getProductID(), product.getImageUrl(), collectionOverview).show(getSupportFragmentManager(), "CollectionsPDPDialogFragment");
        }
    }

    /**
     * Finds the views that a template may or may not include and wires their listeners. It must
     * run after ButterKnife.bind, because it reads the bound histogram header, gift card and
     * click-and-collect views.
     */
    private void initViews() {
        androidPayFragment = (AndroidPayFragment) getSupportFragmentManager().findFragmentById(R.id.wallet_instant_buy_area);
        pdpItemIdArea = findViewById(R.id.pdp_item_id_area);
        pdpItemId = findViewById(R.id.pdp_item_id);
        pdpItemIdLabel = findViewById(R.id.pdp_item_id_label);
        findInStoreButton = findViewById(R.id.find_in_store);
        nameTextView = findViewById(R.id.name);
        descriptionTextView = findViewById(R.id.description);
        videoContainer = findViewById(R.id.video_container);
        imagePager = findViewById(R.id.image_pager);
        priceTextView = findViewById(R.id.price);
        originalPriceTextView = findViewById(R.id.original_price);
        quantityView = findViewById(R.id.qty_frame);
        bannerTextView = findViewById(R.id.tv_banner);
        bannerImageView = findViewById(R.id.iv_banner);
        imagePageIndicator = findViewById(R.id.image_page_indicator);
        recommendationsGrid = findViewById(R.id.recProds_View);
        recommendationTextView = findViewById(R.id.pdp_recommendation_text);
        bannerFrame = findViewById(R.id.banner_frame);
        bannerImageFrame = findViewById(R.id.banner_image_frame);
        productDetailArea = findViewById(R.id.product_detail_area);

        // The write-review button comes from the histogram header view, so review actions are
        // wired through that view.
        writeReviewButton = ratingsHistogramHeaderView.getWriteReviewButton();

        // The injected video helper is registered as the pager's page-change listener;
        // createImageView also registers players with it by position.
        imagePager.addOnPageChangeListener(videoHelper);

        if (pdpLayout.getRecommendedItemsText() != null && !pdpLayout.getRecommendedItemsText().isEmpty()) {
            recommendationTextView.setText(pdpLayout.getRecommendedItemsText());
        }

        // The wallet fragment reports whether it has a product, and updateAndroidPayVisibility
        // hides the fragment when it cannot be used.
        androidPayFragment.setListener(hasProduct -> updateAndroidPayVisibility(hasProduct));

        if (!getMobileConfig().submitRatings()) {
            ratingsHistogramHeaderView.setVisibility(View.GONE);
        }

        // Click and collect needs store pickup in the config, the flag in the layout, and both
        // views in the template.
        if (getMobileConfig().hasStorePickup() && pdpLayout.hasClickAndCollect() && clickAndCollectContainer != null &&
                clickAndCollectButton != null) {
            clickAndCollectContainer.setVisibility(View.VISIBLE);
            clickAndCollectButton.setText(pdpLayout.getPickUpInStoreButtonText());
            clickAndCollectButton.setOnClickListener(view -> onFindInStoreClick(view));
        }

        final String pdpTypefaceName = getMobileConfig().getAndroidFont();
        if (pdpTypefaceName != null) {
            // The custom font is applied to the amount field only when it preloads from the
            // assets.
            if (giftCardEdittext != null && TypefaceHelper.preloadTypeface(getAssets(), pdpTypefaceName)) {
                Typeface tf = TypefaceHelper.getTypeface(getAssets(), pdpTypefaceName);
                giftCardEdittext.setTypeface(tf, Typeface.NORMAL);
            }
        }

        if (pdpLayout.getImageBackgroundColor() != null) {
            imagePager.setBackgroundColor(pdpLayout.getImageBackgroundColor().toAndroidColor());
        }

        if (giftCardCustomCurrency != null) {
            // The currency symbol comes from the app's currency resolved without product JSON.
            String currency = CalvaFenApplication.getInstance().resolveCurrency((JSONObject) null).getSymbol();
            giftCardCustomCurrency.setText(currency);
        }
    }

    /**
     * Hides the wallet fragment when it has no product, the button is off in resources, the
     * fragment is unavailable, or the shown product exceeds the wallet price limit. This method
     * never shows the fragment; setProduct does that.
     */
    private void updateAndroidPayVisibility(Boolean hasProduct) {
        if (!hasProduct || !hasGoogleAndroidPayButton ||
                (androidPayFragment.isUnavailable() ||
                        (product != null && WalletRequestFactory.exceedsPriceLimit(product)))) {
            hideWalletFragment();
        }
    }

    @OnClick
    @butterknife.Optional
    public void collectionOnClick() {

        // Adding to a collection needs loaded variants and, when options exist, a full selection;
        // the first unselected option label is named in the toast.
        if (variantSelector.getSelectionState() == VariantSelectionState.VARIANTS_NOT_SET) {
            ToastUtils.showToast(R.string.ui_product_detail_data_loading_err);
            return;
        }

        if (variantSelector.getSelectionState() != VariantSelectionState.VARIANT_SELECTED &&
                !variantSelector.getUnselectedOptionLabels().isEmpty()) {
            String firstVariantName = variantSelector.getUnselectedOptionLabels().get(0);
            ToastUtils.showToast(getResources().getString(R.string.ui_product_detail_variant_unselected_err, firstVariantName));
            return;
        }

        updateWishlistButtons();

        // Without a usable token, sign-in starts with request code 5. A result of 1 calls this
        // method again, and a result of 2 goes on to sign-up with request code 6.
        if (!TokenCache.hasUsableToken()) {
            startActivityForResult(MerchantSignInActivity.createIntentGoToMain(this, false), 5);
        } else {

            // A collections dialog that is already showing means there is nothing more to do.
            if (getSupportFragmentManager() != null && getSupportFragmentManager().findFragmentByTag("CollectionsPDPDialogFragment") != null) {
                return;
            } else {
                showProgressForResId(R.string.collection_pdp_add_loading);
                // The listener wrapper takes this activity along with the success callback. On
                // error, the message is toasted when there is one, and progress is hidden either
                // way.
                collectionFacade.load(AccountHelper.getSessionTokenOrEmpty(), new ActivityResponseListener<CollectionOverview>(this, this::onCollectionsLoaded), new ApiCallback() {
                    @Override
                    public void onApiError(ApiResponse error) {
                        if (error != null && !TextUtils.isEmpty(error.getErrorMessage())) {
                            ToastUtils.showToast(error.getErrorMessage());
                        }
                        hideProgress();
                    }

                    @Override
                    public void onFailure(ApiResponse response) {
                        onApiError(response);
                    }
                });
            }
        }
    }

    /**
     * Click and collect: with a valid selection, sends a pick-up-in-store event and opens the
     * store picker with request code 3. An OK result there adds the item to the cart for the
     * chosen store.
     */
    private void onFindInStoreClick(View clickCollectButton) {
        if (validateSelection(false)) {

            // tracking for click & collect
            Map<Object, Object> adobeTraversalMap = new HashMap<>();
            if (product.getProductID() != null) {
                // Product string in the form ;id;quantity;price;; so two items at 19.99 of product
                // 123 give ;123;2;19.99;; and the entry is left out when the id is null.
                adobeTraversalMap.put(AnalyticsParam.PRODUCTS_TAG,
                        ";" + product.getProductID()
                                + ";" + product.getQuantity()
                                + ";" + product.getCartPriceDouble()
                                + ";;");
            }

            // The page name and the three category props are sent empty; the page category carries
            // the product breadcrumb.
            adobeTraversalMap.put(AnalyticsParam2.PAGENAME_VAR, "");
            adobeTraversalMap.put(AnalyticsParam.CATEGORY_PROP1, "");
            adobeTraversalMap.put(AnalyticsParam.CATEGORY_PROP2, "");
            adobeTraversalMap.put(AnalyticsParam.CATEGORY_PROP3, "");
            adobeTraversalMap.put(AnalyticsParam.PAGE_CATEGORY_VALUE, buildBreadcrumb(product.getName()));

            CalvaFenApplication.getInstance().getAdobeTracker()
                    .trackEvent(new AnalyticsEvent(buildBreadcrumb(product.getName()),
                                    AnalyticsCategory.NAVIGATION,
                                    EventAction.PICK_UP_INSTORE,
                                    null,
                                    0),
                            adobeTraversalMap);

            startActivityForResult(StoresActivity.createClickCollectIntent(this,
                    product.getProductID(), product.getQuantity(),
                    product.getCartPriceDouble()), 3);
        }
    }

    /**
     * Sets up the parts of the page that depend only on config: the variant selector, the store
     * inventory entry point, the quantity stepper, the banner frames and the barcode link. It must
     * run after ButterKnife.bind and initViews.
     */
    private void setupPdpLayout() {
        variantSelector = new VariantSelector();
        // With no local inventory, or with the inventory button hidden by the layout, both store
        // entry points are hidden.
        if (!getMobileConfig().hasLocalInventory() ||
                (pdpLayout.isHideStoreInventoryButton())) {
            findInStoreButton.setVisibility(View.GONE);
            if (inventoryLinkTextView != null) {
                inventoryLinkTextView.setVisibility(View.GONE);
            }
        } else {
            String storeInventoryText = pdpLayout.getStoreInventoryText();
            // Templates with an inventory link use it instead of the button. An empty configured
            // text keeps the layout's own text in upper case, and any other value, null included,
            // is set as the link text.
            if (inventoryLinkTextView != null) {
                findInStoreButton.setVisibility(View.GONE);
                inventoryLinkTextView.setVisibility(View.VISIBLE);
                if (storeInventoryText != null && storeInventoryText.isEmpty()) {
                    String defaultUpperText = inventoryLinkTextView.getText().toString().toUpperCase();
                    inventoryLinkTextView.setText(defaultUpperText);
                } else {
                    inventoryLinkTextView.setText(storeInventoryText);
                }
                inventoryLinkTextView.setOnClickListener(view -> onInventoryLinkClick(view));
            } else {
                // Other templates show the button, and it takes the pick-up-in-store text when the
                // store inventory text is set and not empty.
                findInStoreButton.setVisibility(View.VISIBLE);
                if (storeInventoryText != null && !storeInventoryText.isEmpty()) {
                    findInStoreButton.setText(pdpLayout.getPickUpInStoreButtonText());
                }
                findInStoreButton.setOnClickListener(view -> onFindInStoreButtonClick(view));
            }
        }

        if (pdpLayout.isShowQuantity()) {
            quantityView.setVisibility(View.VISIBLE);
        }

        // A null or false banner flag hides both banner frames.
        if (pdpLayout.isBannerEnabled() == null || !pdpLayout.isBannerEnabled()) {
            bannerFrame.setVisibility(View.GONE);
            bannerImageFrame.setVisibility(View.GONE);
        } else {
            // Text banner: the horizontal alignment sets the frame's gravity in its parent, the
            // vertical alignment sets the gravity inside it, and HALF width gives the text a
            // weight of 1.
            if (pdpLayout.getBannerType() == BannerType.TEXT) {
                FrameLayout.LayoutParams fl = (FrameLayout.LayoutParams) bannerFrame.getLayoutParams();
                fl.gravity = pdpLayout.getBannerHAlign().getGravity();
                bannerFrame.setLayoutParams(fl);
                bannerFrame.setVisibility(View.VISIBLE);
                bannerFrame.setGravity(pdpLayout.getBannerVAlign().getGravity());
                if (pdpLayout.getBannerWidth() == BannerWidth.HALF) {
                    LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) bannerTextView.getLayoutParams();
                    llp.weight = 1;
                    bannerTextView.setLayoutParams(llp);
                }
            } else if (pdpLayout.getBannerType() == BannerType.IMAGE) {
                FrameLayout.LayoutParams fl = (FrameLayout.LayoutParams) bannerImageFrame.getLayoutParams();
                BannerHGravity hAlign = pdpLayout.getBannerHAlign();
                // For image banners, TOP anchors the image at its start and BOTTOM at its end;
                // other alignments keep the default scale type.
                switch (hAlign) {
                    case TOP:
                        bannerImageView.setScaleType(ImageView.ScaleType.FIT_START);
                        break;
                    case BOTTOM:
                        bannerImageView.setScaleType(ImageView.ScaleType.FIT_END);
                        break;
                    default:
                        break;
                }
                fl.gravity = hAlign.getGravity();
                bannerImageFrame.setLayoutParams(fl);
                BannerVGravity vAlign = pdpLayout.getBannerVAlign();
                bannerImageFrame.setGravity(vAlign.getGravity());
                LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) bannerImageView.getLayoutParams();
                DisplayMetrics metrics = new DisplayMetrics();
                WindowManager winMgr = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                winMgr.getDefaultDisplay().getMetrics(metrics);
                bannerScreenWidth = metrics.widthPixels;
                // Size picks the layout weight and the image height as a fraction of the screen
                // width: S uses a sixth, M and unknown sizes a quarter, and L a half.
                switch (pdpLayout.getBannerSize()) {
                    case S:
                        llp.weight = 2;
                        bannerImageHeight = bannerScreenWidth / 6;
                        break;
                    case M:
                        llp.weight = 3;
                        bannerImageHeight = bannerScreenWidth / 4;
                        break;
                    case L:
                        llp.weight = 6;
                        bannerImageHeight = bannerScreenWidth / 2;
                        break;
                    default:
                        llp.weight = 3;
                        bannerImageHeight = bannerScreenWidth / 4;
                        break;
                }
                // Banner padding is a fraction of the screen width used as a side margin. For
                // example, 0.05 on a 1080 px screen gives 54 px, placed left or right by
                // alignment; other alignments get no margin.
                int bannerImageWidth = (int) (bannerScreenWidth * pdpLayout.getBannerPadding());
                if (vAlign == BannerVGravity.LEFT) {
                    llp.setMargins(bannerImageWidth, 0, 0, 0);
                } else if (vAlign == BannerVGravity.RIGHT) {
                    llp.setMargins(0, 0, bannerImageWidth, 0);
                }
                bannerImageView.setLayoutParams(llp);
            }
        }

        // The barcode link is underlined and drawn in the tint colour and the config font, and
        // tapping it opens the barcode dialog.
        if (productBarCodeContainer != null && productBarCodeLabel != null) {
            if (pdpLayout.isShowBarcodeInPDP()) {
                productBarCodeContainer.setVisibility(View.VISIBLE);
                productBarCodeContainer.setOnClickListener(view -> onBarcodeClicked(view));
                productBarCodeLabel.setPaintFlags(productBarCodeLabel.getPaintFlags()
                        | Paint.UNDERLINE_TEXT_FLAG);
                productBarCodeLabel.setTextColor(getMobileConfig().getIosTintColor());
                Typeface tf = TypefaceHelper.getTypeface(getAssets(), getMobileConfig().getAndroidFont());
                productBarCodeLabel.setTypeface(tf, Typeface.NORMAL);
            } else {
                productBarCodeContainer.setVisibility(View.GONE);
            }
        }
    }

    private void onInventoryLinkClick(View inventotyButton) {
        onFindInStore();
    }

    private void onFindInStoreButtonClick(View findInStoreButton) {
        onFindInStore();
    }

    private void onBarcodeClicked(View view) {
        showBarcodeDialog();
    }

    private void showBarcodeDialog() {
        // The dialog is built from the shown product and the layout model, and it is shown under a
        // fixed tag.
        ProductBarCodeDialogFragment productBarCodeDialogFragment = ProductBarCodeDialogFragment.fromLayoutModel(product, pdpLayout);
        productBarCodeDialogFragment.show(getSupportFragmentManager(), "ProductBarCodeFragment");
    }

    private boolean validateSelection(boolean validateCustomFields) {
        // Delegates to the variant selector. It passes whether custom fields count, whether the
        // amount field has text, and the message template used for an unselected option.
        return variantSelector.canAddToCart(validateCustomFields,
                giftCardEdittext != null && !giftCardEdittext.getText().toString().isEmpty(),
                getResources().getString(R.string.ui_product_detail_variant_unselected_err));
    }

    /**
     * Creates one option view for a variant option, styled for the current template. It adds the
     * view to the variant area and registers it with the selector under the option name, with the
     * hint plus " : " as its label prefix.
     */
    private void addVariantSelector(String variantOptionName, String hint) {

        // Shared value text style: tint colour, small size and a single line.
        TextStylesModel textStylesModel = new TextStylesModel();
        textStylesModel.setColor(new ColorModel(getMobileConfig().getIosTintColor()));
        textStylesModel.setSize("small");
        textStylesModel.setMaxLines(1);
        AbstractVariantOptionSelectorView optionSelectorView;

        // Swatch templates get swatch views with the layout's swatch types, classicV2 gets a
        // scrollable swatch row, and every other template gets a drop-down style selector with
        // tint-coloured arrows and borders on a white background.
        switch (pdpLayout.getTemplateId()) {
            case pdpSwatchesTopImageV2:
            case pdpSwatchesTopImage:
                optionSelectorView = new VariantOptionSwatcheSelectorView(this);
                ((VariantOptionSwatcheSelectorView) optionSelectorView).setValueTextViewStyle(textStylesModel);
                ((VariantOptionSwatcheSelectorView) optionSelectorView).setSwatchModels(pdpLayout.getSwatchTypes());
                break;
            case scrollingSwatches:
                optionSelectorView = new SwatchesHorizontalScrollRecyclerview(this);
                ((SwatchesHorizontalScrollRecyclerview) optionSelectorView).setSwatchModels(pdpLayout.getSwatchTypes());
                break;
            case classicV2:
                optionSelectorView = new SwatchesScrollableSelectorView(this);
                break;
            default:
                optionSelectorView = new VariantOptionSelectorView(this);
                ((VariantOptionSelectorView) optionSelectorView).setUnselectedText(hint);
                ((VariantOptionSelectorView) optionSelectorView).setSelectedPrefix("");
                ((VariantOptionSelectorView) optionSelectorView).setArrowDrawable(getResources().getDrawable(R.drawable.ic_chevron_down));
                ((VariantOptionSelectorView) optionSelectorView).setValueTextViewStyle(textStylesModel);
                ((VariantOptionSelectorView) optionSelectorView).setSelectedArrowColor(getMobileConfig().getIosTintColor());
                ((VariantOptionSelectorView) optionSelectorView).setUnselectedArrowColor(getMobileConfig().getIosTintColor());
                ((VariantOptionSelectorView) optionSelectorView).setSelectedBackgroundColor(Color.WHITE);
                ((VariantOptionSelectorView) optionSelectorView).setUnselectedBackgroundColor(Color.WHITE);
                ((VariantOptionSelectorView) optionSelectorView).setPrefixTextViewStyle(textStylesModel);
                ((VariantOptionSelectorView) optionSelectorView).setSelectedBorder(new BorderModel(new ColorModel(getMobileConfig().getIosTintColor()), 3, 5));
                ((VariantOptionSelectorView) optionSelectorView).setUnselectedBorder(new BorderModel(new ColorModel(getMobileConfig().getIosTintColor()), 3, 5));
                break;
        }


        // Only a size option gets extra handlers, and only when a size guide target or URL exists.
        // The guide action is dropped when the layout hides the size guide, and the collection
        // action is dropped when the layout hides collections.
        if (variantOptionName.equalsIgnoreCase("size")) {
            Runnable sizeGuideAction = buildSizeGuideAction();
            if (sizeGuideAction != null) {
                optionSelectorView.setSelectionHandlers(pdpLayout.getSizeGuideText(), !pdpLayout.isShowSizeGuide() ? null : sizeGuideAction, pdpLayout.showAddToCollection() ? this::collectionOnClick : null);
            }
        }

        // Size, color and denomination options, matched ignoring case, get fixed view ids; other
        // options keep no id.
        if ("size".equalsIgnoreCase(variantOptionName)) {
            optionSelectorView.setId(R.id.variant_group_size);
        } else if ("color".equalsIgnoreCase(variantOptionName)) {
            optionSelectorView.setId(R.id.variant_group_color);
        } else if ("denomination".equalsIgnoreCase(variantOptionName)) {
            optionSelectorView.setId(R.id.variant_group_denominations);
        }

        variantParameterArea.addView(optionSelectorView);

        // The denomination view is kept so that typed amounts can clear its selection.
        if ("denomination".equalsIgnoreCase(variantOptionName)) {
            denominationSelector = optionSelectorView;
        }
        variantSelector.addOptionView(variantOptionName, hint + " : ", optionSelectorView);
    }

    /**
     * Returns a runnable that opens the size guide, or null when there is none. A config-wide size
     * guide target wins over the product's own size guide field.
     */
    private Runnable buildSizeGuideAction() {
        // Determine size guide URL
        Intent sizeGuideIntent = null;

        if (getMobileConfig().getSizeGuideTarget() != null) {
            sizeGuideIntent = getMobileConfig().getSizeGuideTarget().createIntent(this);
        } else if (pdpLayout.getSizeGuideFieldName() != null) {
            String sizeGuide = product.getSizeGuideUrl(pdpLayout.getSizeGuideFieldName());

            boolean isPdf = false;
            try {
                // A URL whose last path segment contains .pdf is opened through an embedded
                // document viewer URL. A null or unparsable URL is treated as not a PDF.
                isPdf = Uri.parse(sizeGuide).getLastPathSegment().contains(".pdf");
            } catch (Exception e) {
                // An exception can happen if uri is malformed. Do nothing.
            }
            if (isPdf) {
                sizeGuide = "http://drive.google.com/viewerng/viewer?embedded=true&url=" + sizeGuide;
            }

            // An empty or missing size guide value leaves the intent null, so the method returns
            // null and no handlers are set.
            if (sizeGuide != null && !sizeGuide.isEmpty()) {
                sizeGuideIntent = WebViewActivity.createIntent(this, sizeGuide, false, null, "SIZE_GUIDE", false);
            }
        }

        if (sizeGuideIntent != null) {
            Intent finalSizeGuideIntent = sizeGuideIntent;
            return new Runnable() {
                @Override
                public void run() {
                    startActivity(finalSizeGuideIntent);
                }
            };
        }
        return null;
    }


    /**
     * Updates the page to show the given product.
     */
    public void setProduct(Product2 product) {
        // A null product ends the page with an error. Otherwise it becomes the shown product and
        // every product-dependent view is refreshed. This runs again on each variant selection and
        // bundle step, so each step here is built to be repeated.
        if (product == null) {
            finishWithError("Product response is null");
            return;
        }
        this.product = product;
        // The quantity stepper is capped at the product's allowed maximum.
        quantityView.setProductMaxquantity(product.getMaxAllowedCount());

        // The bundle checkbox mirrors the product's buy flag.
        pbCheckbox.setChecked(product.isPbBuyItem());

        // Notify-me replaces add-to-cart and the wallet only when the layout allows it and both
        // online and store inventory are known and zero or less. For example, online 0 with store
        // inventory null keeps the normal buttons.
        if (pdpLayout != null && pdpLayout.isShowNotifyMe() && product.getOnlineInventory() != null && product.getOnlineInventory() <= 0 &&
                product.getStoreInventory() != null && product.getStoreInventory() <= 0) {
            websiteButton.setVisibility(View.GONE);
            hideWalletFragment();
            if (notifyMeButton != null) {
                notifyMeButton.setVisibility(View.VISIBLE);
            }
        } else {
            websiteButton.setVisibility(View.VISIBLE);
            // The wallet button shows only when it is enabled in resources, the fragment is
            // available, and the product is under the price limit.
            if (hasGoogleAndroidPayButton && !androidPayFragment.isUnavailable() && !WalletRequestFactory.exceedsPriceLimit(product)) {
                androidWalletPayButton.setVisibility(View.VISIBLE);
                androidPayFragment.setProduct(product);
            } else {
                hideWalletFragment();
            }
            if (notifyMeButton != null) {
                notifyMeButton.setVisibility(View.GONE);
            }
        }

        // The wishlist icon starts as the outline heart tinted in the wishlist colour;
        // updateWishlistButtons switches it later when the product is saved.
        if (wishlistIconButton != null) {
            Drawable src = getResources().getDrawable(R.drawable.ic_heart_outline);
            src.setColorFilter(getResources().getColor(R.color.wishlist_heart_color), PorterDuff.Mode.MULTIPLY);
            wishlistIconButton.setBackgroundDrawable(src);
            wishlistIconButton.setContentDescription(getString(R.string.wishlist_button));
        }

        if (wishlistButton != null) {
            wishlistButton.setContentDescription(getString(R.string.wishlist_button));
        }

        // With a visible quantity stepper, its value and the button state follow the cart.
        if (pdpLayout.isShowQuantity()) {
            syncQuantityWithCart(product);
        }

        updateLikeCount();

        // Loads variants on the first call for a product; later calls, with variants already
        // loaded, only track the page view.
        fetchVariants();

        nameTextView.setText(product.getName());

        // The item id row appears only when the layout shows it and the product JSON has the
        // configured property.
        if (pdpLayout != null && !pdpLayout.isHideProductID() && product.getJson().has(pdpLayout.getPdpItemIdProperty())) {
            pdpItemId.setText(product.getAttrValue(pdpLayout.getPdpItemIdProperty()));
            pdpItemIdLabel.setText(pdpLayout.getPdpItemIdLabel());
            pdpItemIdArea.setVisibility(View.VISIBLE);
        } else {
            pdpItemIdArea.setVisibility(View.GONE);
        }

        // The description is cleaned before HTML rendering: each li tag becomes two line breaks
        // and a bullet, and style blocks and img tags are removed. Each .* is greedy and stops at
        // line breaks, so it removes from the first match start to the last match end on one line.
        descriptionTextView.setText(Html.fromHtml(
                product.getDescription()
                        .replaceAll("< *li *>", "<br/><br/>\u2022 ")
                        .replaceAll("<style.*style>", "")
                        .replaceAll("<img.*/>", "")
                        .replaceAll("<img.*img>", "")));

        String videoUrl = product.getVideoUrl(pdpLayout.getVideoProperty());
        // The video container is shown only for a non-empty video URL and a layout that allows
        // video. The player is created once and then reused with the new URL.
        if (!videoUrl.isEmpty() && pdpLayout.showVideo()) {
            videoContainer.setVisibility(View.VISIBLE);
            if (videoView == null) {
                videoView = new ExoPlayerVideoView(this);
                FrameLayout.LayoutParams params =
                        new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                videoView.setLayoutParams(params);
                videoContainer.addView(videoView);
            }
            videoView.setUrl(videoUrl);
            videoView.play();
        } else {
            videoContainer.setVisibility(View.GONE);
        }

        if (pdpLayout != null) {
            // A border around the price also adds 10 dp of side padding and 5 dp of top and bottom
            // padding.
            if (pdpLayout.hasBorderAroundPrice()) {
                View priceArea = findViewById(R.id.price_area);
                if (priceArea != null) {
                    priceArea.setBackgroundResource(R.drawable.square_rounded_background);
                    int rightMargin = ViewUtils.dpToPx(10, this);
                    int bottomMargin = ViewUtils.dpToPx(5, this);
                    priceArea.setPadding(rightMargin, bottomMargin, rightMargin, bottomMargin);
                }
            }

            // Price display has three cases. A gift card with a product id hides the price. A
            // price range is shown while options remain unselected and showPriceRange found
            // differing prices. Otherwise the sale or list price is shown.
            if (giftCardOverride != null && giftCardOverride.hasProductId()) {
                findViewById(R.id.price_area).setVisibility(View.GONE);
            } else if (pdpLayout.isShowPriceRangeWhenNoVariant() && !variantSelector.hasAllOptionsSelected() && priceRangeText != null) {
                priceTextView.setText(priceRangeText);
                originalPriceTextView.setVisibility(View.GONE);
                ViewUtils.applyLayoutText(getAssets(), priceTextView, pdpLayout.getListPriceText());
            } else {
                String cartPrice = product.getFormattedCartPrice();

                priceTextView.setText(pdpLayout.getSalesPriceTextPrefix() + cartPrice);
                // The list price appears beside the sale price only when the cart price is
                // non-zero and its formatted text differs from the list price; for example, 15.00
                // against 20.00 shows both.
                if (BigDecimal.ZERO.compareTo(new BigDecimal(product.getCartPriceDouble())) != 0 && !product.getFormattedCartPrice().equals(product.getFormattedPrice())) {
                    originalPriceTextView.setVisibility(View.VISIBLE);
                    String listPrice = product.getFormattedPrice();

                    originalPriceTextView.setText(pdpLayout.getListPriceOnSaleTextPrefix() + listPrice);

                    // On the pdpSwatchesTopImage template, when the two price texts with their
                    // prefixes reach 14 characters together, the price area stacks vertically;
                    // lengths of 9 and 7 give 16.
                    if (originalPriceTextView.getText().length() + priceTextView.getText().length() >= 14 && pdpLayout.getTemplateId() == PdpTemplateId.pdpSwatchesTopImage) {
                        ((LinearLayout) findViewById(R.id.price_area)).setOrientation(LinearLayout.VERTICAL);
                    }

                    ViewUtils.applyLayoutText(getAssets(), originalPriceTextView, pdpLayout.getListPriceOnSaleText());
                    ViewUtils.applyLayoutText(getAssets(), priceTextView, pdpLayout.getSalesPriceText());
                } else {
                    originalPriceTextView.setVisibility(View.GONE);
                    ViewUtils.applyLayoutText(getAssets(), priceTextView, pdpLayout.getListPriceText());
                    priceTextView.setText(product.getFormattedPrice());
                }
            }
        }

        // The store inventory count is shown when known; otherwise its container is hidden.
        if (product.getStoreInventory() != null) {
            if (storeInventoryQuantity != null) {
                storeInventoryQuantity.setText(Integer.toString(product.getStoreInventory()));
            }
        } else {
            if (storeInventoryContainer != null) {
                storeInventoryContainer.setVisibility(View.GONE);
            }
        }

        // Description and title take the layout's text styles after their text is set.
        ViewUtils.applyLayoutText(getAssets(), descriptionTextView, pdpLayout.getDescriptionText());
        ViewUtils.applyLayoutText(getAssets(), nameTextView, pdpLayout.getTitleText());

        // Text banner from the product attribute named in the layout, on the layout's background
        // colour with its transparency. A missing or empty value hides the text banner.
        if (pdpLayout != null && pdpLayout.isBannerEnabled() != null && pdpLayout.isBannerEnabled()) {
            String bannerText;
            String bannerFieldText = pdpLayout.getBannerFieldName();
            if (bannerFieldText != null && !bannerFieldText.isEmpty()) {
                bannerText = product.getAttrValue(bannerFieldText);
                if (bannerText != null && !bannerText.isEmpty()) {
                    ColorModel bgColor = new ColorModel(pdpLayout.getBannerTransparency(),
                            pdpLayout.getBannerBackgroundColor().getR(),
                            pdpLayout.getBannerBackgroundColor().getG(),
                            pdpLayout.getBannerBackgroundColor().getB());
                    bannerTextView.setBackgroundColor(bgColor.toAndroidColor());
                    bannerTextView.setText(bannerText);
                    ViewUtils.applyLayoutText(getAssets(), bannerTextView, pdpLayout.getBannerText());
                } else {
                    bannerTextView.setVisibility(View.GONE);
                }
            } else {
                bannerTextView.setVisibility(View.GONE);
            }
        }

        // The brand is shown only on the four templates listed, when the layout allows it and the
        // product has a brand.
        if (pdpLayout.isShowBrand() && product.getBrand() != null && product.getBrand().isPresent() &&
                (pdpLayout.getTemplateId() == PdpTemplateId.classicImageTop || pdpLayout.getTemplateId() == PdpTemplateId.pdpSwatchesTopImage ||
                        pdpLayout.getTemplateId() == PdpTemplateId.scrollingSwatches || pdpLayout.getTemplateId() == PdpTemplateId.pdpSwatchesTopImageV2)) {
            {
                TextView brandTextView = findViewById(R.id.brand_name);
                brandTextView.setText(product.getBrand().get());
                brandTextView.setVisibility(View.VISIBLE);
            }
        }


        // With more than one promo line allowed, all current promotions are joined one per line.
        // Otherwise only the current promotion text is shown, and an empty one hides the view.
        if (product.getCurrentPromotionText().isPresent()) {
            if (pdpLayout.getPromoMaxLines() > 1) {
                promoTitleTextView.setText(TextUtils.join("\n", product.getCurrentPromotions()));
            } else {
                promoTitleTextView.setText(product.getCurrentPromotionText().get());
                if (TextUtils.isEmpty(product.getCurrentPromotionText().get())) {
                    promoTitleTextView.setVisibility(View.GONE);
                }
            }
        } else {
            promoTitleTextView.setVisibility(View.GONE);
        }
        // The promotion colour comes from the global config, whatever the branch above chose.
        promoTitleTextView.setTextColor(MobileConfigManager.getInstance().getConfig().getProductPromotionTextColor());

        // The adapter reads the shown product each time it builds a page, so reattaching it
        // rebuilds the pages for the new product.
        if (imagePagerAdapter == null) {
            imagePagerAdapter = new ImagePagerAdapter();
        }
        imagePager.setAdapter(imagePagerAdapter);
        imagePager.setOffscreenPageLimit(2); // load product images before and after
        imagePageIndicator.setViewPager(imagePager);
        // The page indicator is hidden when the product has no additional images.
        imagePageIndicator.setVisibility(product.getAdditionalImages().isEmpty() ? View.GONE : View.VISIBLE);
        // The banner attribute is chosen by banner type. Image banners load the URL from that
        // attribute and take the height computed in setupPdpLayout. An empty attribute name or
        // value hides both banner views.
        if (pdpLayout.isBannerEnabled() != null && pdpLayout.isBannerEnabled()) {
            String attribute = "";
            if (pdpLayout.getBannerType() == BannerType.TEXT) {
                attribute = pdpLayout.getBannerFieldName();
            } else if (pdpLayout.getBannerType() == BannerType.IMAGE) {
                attribute = pdpLayout.getBannerImageFieldName();
            }
            if (TextUtils.isEmpty(attribute)) {
                bannerTextView.setVisibility(View.GONE);
                bannerImageView.setVisibility(View.GONE);
            } else {
                String bannerData = product.getAttrValue(attribute);
                if (bannerData != null && !bannerData.isEmpty()) {
                    if (pdpLayout.getBannerType() == BannerType.TEXT) {
                        bannerTextView.setVisibility(View.VISIBLE);
                        bannerImageView.setVisibility(View.GONE);
                        bannerTextView.setText(bannerData);
                        ColorModel bgColor = new ColorModel(pdpLayout.getBannerTransparency(),
                                pdpLayout.getBannerBackgroundColor().getR(),
                                pdpLayout.getBannerBackgroundColor().getG(),
                                pdpLayout.getBannerBackgroundColor().getB());
                        bannerTextView.setBackgroundColor(bgColor.toAndroidColor());
                        ViewUtils.applyLayoutText(getAssets(), bannerTextView, pdpLayout.getBannerText());
                    } else if (pdpLayout.getBannerType() == BannerType.IMAGE) {
                        bannerImageView.setVisibility(View.VISIBLE);
                        bannerTextView.setVisibility(View.GONE);
                        bannerImageView.setImageUrl(bannerData, ApiClient.getImageLoader());
                        LinearLayout.LayoutParams imgLayoutParams = (LinearLayout.LayoutParams) bannerImageView.getLayoutParams();
                        imgLayoutParams.height = bannerImageHeight;
                        bannerImageView.setLayoutParams(imgLayoutParams);
                    }
                } else {
                    bannerTextView.setVisibility(View.GONE);
                    bannerImageView.setVisibility(View.GONE);
                }
            }
        }

        // Rebuilds the add-to-cart handler for the new product.
        updateAddToCartButton();

        // Reviews can be written directly when the user is signed in or the config needs no login;
        // otherwise the button starts sign-up first.
        if (TokenCache.hasUsableToken() || !getMobileConfig().needsLogin()) {
            writeReviewButton.setOnClickListener(new WriteReviewClickListener());
        } else {
            writeReviewButton.setOnClickListener(loginListener);
        }

        updateWishlistButtons();

        // Autosave clicks whichever wishlist control exists, once, and only when the product is
        // not yet in the wishlist. It runs after updateWishlistButtons, so the click reaches the
        // listener just set.
        if (autosave && !productWishListFacade.containsProduct(product.getProductID(), product.getVariantGroupId())) {
            if (wishlistIconButton != null) {
                wishlistIconButton.performClick();
            } else {
                wishlistButton.performClick();
            }
            autosave = false;
        }


        invalidateOptionsMenu();

        // Reviews are fetched for the ratings product id derived by the config, starting at 0, and
        // shown by showReviews. Without ratings, the review title and summary are hidden.
        if (getMobileConfig().hasRatingsV1()) {
            productReviewFacade.fetchReviews(this.getMobileConfig().getRatingsProductId(product), 0, (reviews) -> onReviewsLoaded(reviews), new ApiCallback());
        } else {
            reviewTitleTextView.setVisibility(View.GONE);
            ratingsSummaryView.setVisibility(View.GONE);
        }

        // Recommendations load only when the config has them and the layout does not hide them.
        if (MobileConfigManager.getInstance().getConfig().hasProductRecommendations() && !pdpLayout.hideProductRecommendations()) {
            loadRecommendations();
        }
    }

    private void onReviewsLoaded(ProductReviewsResponse reviews) {
        showReviews(reviews);
    }

    /**
     * Shows the larger of the known count and the cached count, then writes it back to the cache.
     * The known count is the wishlist override when set, else the product's count, else 0; for
     * example, product 12 with cached 15 shows and stores 15.
     */
    private void updateLikeCount() {
        if (likeCountContainer == null) {
            return;
        }

        Integer cachedLikeCount = productWishListFacade.getLikeCount(product.getVariantGroupId());
        if (likeCountTextView != null && pdpLayout.hasLikeCount()) {
            int likeCount = likeCountOverride == null ? (product.getLikeCount() == null ? 0 : product.getLikeCount()) :
                    likeCountOverride;
            if (cachedLikeCount != null && cachedLikeCount > likeCount) {
                likeCount = cachedLikeCount;
            }
            likeCountTextView.setText(AppUtils.abbreviateNumber(likeCount));

            likeCountContainer.setVisibility(View.VISIBLE);
            productWishListFacade.setLikeCount(product.getVariantGroupId(), likeCount);
        } else {
            likeCountContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Creates a view inside of the given container at the given index.
     *
     * @return the view that was created and attached to the container.
     */
    private Object createImageView(ViewGroup container, final int position, String url) {

        View view;
        // Videos get a player registered with the video helper by position, which is asked to play
        // it at once if it is current; destroyItem releases it. GIF URLs load through Glide with
        // data caching, only when the URL is valid. Every other URL loads through the network
        // image loader.
        if (AppUtils.isVideoUrl(url)) {
            ExoPlayerVideoView exoPlayerVideoView = new ExoPlayerVideoView(this);
            view = exoPlayerVideoView;
            exoPlayerVideoView.setUrl(url);
            exoPlayerVideoView.setContentDescription(getString(R.string.product_detail_image_content_description,
                    product.getName()));
            container.addView(view);
            videoHelper.putPlayer(position, exoPlayerVideoView);
            videoHelper.playIfCurrent(position);
        } else if (url.contains(".gif")) {
            gifImageView = (ImageView) getLayoutInflater().inflate(R.layout.list_item_product_gif, container, false);
            if (null != url && !url.isEmpty() && URLUtil.isValidUrl(url)) {
                com.bumptech.glide.Glide.with(this).load(url).apply(new com.bumptech.glide.request.RequestOptions().fitCenter().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA)).into(gifImageView);
            }
            container.addView(gifImageView);
            // The template's image background colour, when set, is applied to GIF and still
            // images, not to videos.
            if (pdpLayout.getImageBackgroundColor() != null) {
                gifImageView.setBackgroundColor(pdpLayout.getImageBackgroundColor().toAndroidColor());
            }
            view = gifImageView;
            view.setContentDescription(getString(R.string.product_detail_image_content_description,
                    product.getName()));
        } else {
            pictureImageView = (NetworkImageView) getLayoutInflater().inflate(R.layout.list_item_product_picture, container, false);
            pictureImageView.setImageUrl(url, ApiClient.getImageLoader());
            pictureImageView.setOnImageLoadListener(new Runnable() {
                @Override
                public void run() {
                    pictureImageView.setBackgroundResource(0);
                }
            });
            container.addView(pictureImageView);
            if (pdpLayout.getImageBackgroundColor() != null) {
                pictureImageView.setBackgroundColor(pdpLayout.getImageBackgroundColor().toAndroidColor());
            }
            view = pictureImageView;
            view.setContentDescription(getString(R.string.product_detail_image_content_description,
                    product.getName()));
        }
        // add click listener to launch the big image
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The full-screen viewer gets all images, the current pager position, and an
                // analytics string built from id, quantity and price with two trailing semicolons.
                String attrString = DeferredTracker.formatItem(product.getProductID(), product.getQuantity(), product.getCartPriceDouble()) + ";;";
                Intent intent = ImageViewActivity.createIntent(ProductDetailActivity.this, product.getImages(), imagePager.getCurrentItem(), attrString);
                startActivity(intent);
            }
        });
        return view;
    }

    /**
     * Resets every wishlist control to the not-added look, then picks listeners. With a guest
     * wishlist or a usable token, membership by product id and variant group decides between the
     * added state and add listeners; otherwise every control starts sign-in. It does nothing
     * before a product is set.
     */
    private void updateWishlistButtons() {
        if (product == null) {
            return;
        }

        if (wishlistIconButton != null) {
            Drawable src = getResources().getDrawable(R.drawable.ic_heart_outline);
            src.setColorFilter(getResources().getColor(R.color.wishlist_heart_color), PorterDuff.Mode.MULTIPLY);
            wishlistIconButton.setBackgroundDrawable(src);
        }

        if (wishlistButton != null) {
            wishlistButton.setText(pdpLayout.getAddToWishListText());
        }

        if (likeCountImageView != null) {
            Drawable src = getResources().getDrawable(R.drawable.ic_heart_outline);
            src.setColorFilter(getResources().getColor(R.color.wishlist_heart_color), PorterDuff.Mode.MULTIPLY);
            likeCountImageView.setBackgroundDrawable(src);
        }

        if (getMobileConfig().hasGuestWishlist() || TokenCache.hasUsableToken()) {
            if (productWishListFacade.containsProduct(product.getProductID(), product.getVariantGroupId())) {
                setWishlistAdded();
            } else {
                // Not in the wishlist; clicking on it adds it to the wishlist.
                if (wishlistButton != null) {
                    wishlistButton.setOnClickListener(new WishlistClickListener(buildBreadcrumb(product.getName())));
                }
                if (wishlistIconButton != null) {
                    wishlistIconButton.setOnClickListener(new WishlistClickListener(buildBreadcrumb(product.getName())));
                }
                if (likeCountContainer != null) {
                    likeCountContainer.setOnClickListener(new WishlistClickListener(buildBreadcrumb(product.getName())));
                }
            }
        } else {
            if (wishlistButton != null) {
                wishlistButton.setOnClickListener(signInListener);
            }
            if (wishlistIconButton != null) {
                wishlistIconButton.setOnClickListener(signInListener);
            }
            if (likeCountContainer != null) {
                likeCountContainer.setOnClickListener(signInListener);
            }
        }
    }

    /**
     * Sets the wishlist button to indicate the current product has been added to the wishlist.
     * Clicking on the button removes the product from the wishlist.
     */
    private void setWishlistAdded() {
        if (wishlistIconButton != null) {
            Drawable src = getResources().getDrawable(R.drawable.ic_heart_full);
            src.setColorFilter(getResources().getColor(R.color.wishlist_heart_color), PorterDuff.Mode.MULTIPLY);
            wishlistIconButton.setBackgroundDrawable(src);
            wishlistIconButton.setOnClickListener(new WishlistToggleListener());
        }

        if (wishlistButton != null) {
            wishlistButton.setText(pdpLayout.getRemoveFromWishListText());
            wishlistButton.setOnClickListener(new WishlistToggleListener());
        }

        if (likeCountContainer != null && likeCountImageView != null) {
            Drawable src = getResources().getDrawable(R.drawable.ic_heart_full);
            src.setColorFilter(getResources().getColor(R.color.wishlist_heart_color), PorterDuff.Mode.MULTIPLY);
            likeCountImageView.setBackgroundDrawable(src);
        }
    }

    /**
     * Rebuilds the add-to-cart handler for the current product and state. When the quantity
     * stepper is hidden and either the shown quantity or the cart item's quantity has reached the
     * config maximum, the button shows the limit text and loses its listener; for example, a
     * maximum of 5 with 5 in the cart.
     */
    private void updateAddToCartButton() {
        Product2 cartItem = CartManager.findCartItem(product.getProductID(),
                product.getStoreId(), true);
        if (quantityView.getVisibility() != View.VISIBLE && (product.getQuantity() >= getMobileConfig().getMaxProductCount() ||
                (cartItem != null && cartItem.getQuantity() >= getMobileConfig().getMaxProductCount()))) {
            websiteButton.setText(R.string.max_quantity_reached);
            websiteButton.setOnClickListener(null);
        } else {
            // The handler receives the current product, answers and gift card data as arguments,
            // so this method is called again whenever any of them changes.
            AddToCartHandler addToCartHandler = new AddToCartHandler(
                    variantSelector,
                    this,
                    product,
                    quantityView,
                    giftCardEdittext,
                    isFromChat,
                    bundleId,
                    giftCardOverride,
                    customFields,
                    new Response.Listener<Boolean>() {
                        @Override
                        public void onResponse(Boolean response) {
                            // After a successful add, the answers are cleared from the page and
                            // the product, the form is emptied, and a fresh handler is built; the
                            // limit check is repeated when the stepper is gone.
                            updatePurchaseButton(product);
                            if (response != null && response) {
                                if (giftCardEmailSummary != null && layoutProductCustomFieldsContainer != null) {
                                    giftCardEmailSummary.removeAllViews();
                                    layoutProductCustomFieldsContainer.setVisibility(View.GONE);
                                }
                                customFields = null;
                                product.setCustomFieldsForRequest(null);

                                clearFormValues();

                                updateAddToCartButton();
                                if (quantityView.getVisibility() == View.GONE &&
                                        product.getQuantity() >= getMobileConfig().getMaxProductCount()) {
                                    websiteButton.setText(R.string.max_quantity_reached);
                                    websiteButton.setOnClickListener(null);
                                }
                                updateWishlistButtons();
                            }
                        }
                    },
                    quantityView != null && quantityView.getVisibility() == View.VISIBLE) {
                @Override
                public void onClick(View view) {
                    // inline gift card fields must be filled in before adding to the cart
                    if (ProductDetailActivity.this.inLineEgiftcardFieldsView.getVisibility() == View.VISIBLE
                            && !ProductDetailActivity.this.collectFormValues()) {
                        return;
                    }
                    // Progress text is shown only when the config enables it and it is not
                    // suppressed app-wide.
                    if (ProductDetailActivity.this.getMobileConfig().isAddToCartProgressTextEnabled()
                            && !CalvaFenApplication.getInstance().suppressAddToCartProgress) {
                        ProductDetailActivity.this.websiteButton.setText("...");
                    }
                    // With the add-to-cart animation enabled, the current pager page is made fully
                    // visible before the handler runs.
                    if (ProductDetailActivity.this.getResources().getBoolean(R.bool.hasAddToCartAnimation)
                            && ProductDetailActivity.this.getCurrentPageView() != null) {
                        ProductDetailActivity.this.getCurrentPageView().setAlpha(1.0f);
                        ProductDetailActivity.this.getCurrentPageView().setVisibility(View.VISIBLE);
                    }
                    super.onClick(view);
                }
            };

            // Kept so that collectFormValues can pass answers to the active handler.
            customFieldsHolder = addToCartHandler;

            websiteButton.setOnClickListener(addToCartHandler);
        }
    }

    private void loadRecommendations() {
        // The app's search store id wins; the product's store id is used only when it is empty.
        String storeIdForSearch = CalvaFenApplication.getInstance().getStoreIdForSearch();
        ApiRequests.getProductRecommendations(new ProductRecommendationsRequest(product.getProductID(), product.getVariantGroupId(), product.getCategories(),
                        TextUtils.isEmpty(storeIdForSearch) ? product.getStoreId() : storeIdForSearch),
                new Response.Listener<ProductRecommendationsResponse>() {
                    @Override
                    public void onResponse(ProductRecommendationsResponse response) {
                        showRecommendations(response);
                    }
                }, new ApiCallback());
    }

    /**
     * Missing or empty results leave the recommendation views untouched. Otherwise each product is
     * serialized with Gson and its JSON is set from that text, so getJson returns a value for each
     * item; a parse failure is only logged.
     */
    private void showRecommendations(ProductRecommendationsResponse response) {
        final List<Product2> recommendedProducts = response.getProducts();
        Gson gson = new Gson();

        if (recommendedProducts == null || recommendedProducts.isEmpty()) {
            return;
        }

        for (Product2 product : recommendedProducts) {
            String productJsonStr = gson.toJson(product, Product2.class);
            try {
                JSONObject productJson = new JSONObject(productJsonStr);
                product.setJson(productJson);
            } catch (JSONException je) {
                logger.errorWithException("Some problem with parsing product json", je);
            }
        }

        if (recommendedProducts.size() > 0) {
            recommendationTextView.setVisibility(View.VISIBLE);
            // The recommendation heading takes the layout's title text style.
            ViewUtils.applyLayoutText(getAssets(), recommendationTextView, pdpLayout.getTitleText());
            showRecommendedProducts(recommendedProducts);
        }
    }

    private void showRecommendedProducts(List<Product2> recommendedProducts) {
        // Show grid mode is default
        if (MobileConfigManager.getInstance().getConfig().getRecommendationTemplate() == ProductLayoutMode.CAROUSEL) {
            // We don't need grid any more
            recommendationsGrid.setVisibility(View.GONE);

            // Remove old one
            productDetailArea.removeView(carouselScrollView);

            // Create a new carousel scroll view
            carouselScrollView = new HorizontalScrollView(this);
            carouselScrollView.setScrollbarFadingEnabled(false);
            productDetailArea.addView(carouselScrollView);

            // Layout parameter
            LinearLayout.LayoutParams pa = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            carouselScrollView.setLayoutParams(pa);

            // Create the container
            LinearLayout container = new LinearLayout(this);
            ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            container.setLayoutParams(param);
            carouselScrollView.addView(container);

            // Start adding product views
            for (int i = 0; i < recommendedProducts.size(); i++) {
                final Product2 product = recommendedProducts.get(i);
                final ProductSummaryGridView productLayoutView = new ProductSummaryGridView(this);
                productLayoutView.setProduct(product);
                productLayoutView.setSourceProduct(sourceProduct);
                productLayoutView.setProduct(product);
                productLayoutView.setTags(i);

                final Intent intent = createIntentWithSource(this, product.getProductID(), sourceProduct);
                productLayoutView.setOnClickListener(view -> onRecommendationClick(intent, view));

                // Add product view to the container
                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                DisplayMetrics metrics = new DisplayMetrics();
                WindowManager winMgr = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
                winMgr.getDefaultDisplay().getMetrics(metrics);
                productLayoutView.setPadding(20, 30, 20, 0);
                // Each card is 700 px wide with 20 px side padding and 30 px top padding, and its
                // width is later set to the image height once it is laid out.
                p.width = 700;

                productLayoutView.setLayoutParams(p);
                container.addView(productLayoutView);

                // To keep image is square shape based on the width
                final View imageView = productLayoutView.getImageView();
                if (imageView != null) {
                    // Posted so it runs after layout, when the image height is known.
                    imageView.post(() -> syncWidthToImage(productLayoutView, imageView));
                }
            }
        } else {
            // Show grid view
            recommendationsGrid.setVisibility(View.VISIBLE);
            recommendationsGrid.removeAllViews();
            // Grid cells fill two columns row by row: item i goes to row i / 2 and column i % 2,
            // so i = 3 sits at row 1, column 1. Each cell is half the screen width, for example
            // 540 px on a 1080 px screen.
            for (int i = 0; i < recommendedProducts.size(); i++) {
                final Product2 product = recommendedProducts.get(i);
                final ProductSummaryGridView productLayoutView = new ProductSummaryGridView(this);
                productLayoutView.setProduct(product);
                productLayoutView.setProduct(product);
                productLayoutView.setTags(i);

                // Each card opens that product's page with the source product attached to the
                // intent.
                final Intent intent = createIntentWithSource(this, product.getProductID(), sourceProduct);
                productLayoutView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(intent);
                    }
                });

                GridLayout.LayoutParams p = new GridLayout.LayoutParams();
                p.height = GridLayout.LayoutParams.WRAP_CONTENT;
                p.width = GridLayout.LayoutParams.WRAP_CONTENT;
                int rowSpec = 0;
                int colSpec = 0;
                rowSpec = i / 2;
                if (i % 2 != 0) {
                    colSpec = 1;
                }

                DisplayMetrics metrics = new DisplayMetrics();
                WindowManager winMgr = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
                winMgr.getDefaultDisplay().getMetrics(metrics);

                int width = metrics.widthPixels;
                p.setGravity(Gravity.CENTER);
                p.columnSpec = GridLayout.spec(colSpec);
                p.rowSpec = GridLayout.spec(rowSpec);
                p.width = width / 2;
                productLayoutView.setLayoutParams(p);
                recommendationsGrid.addView(productLayoutView, p);
            }
        }
    }

    /**
     * Sets the card width to its image's height, keeping the image square. It does nothing before
     * layout, while the height is still 0.
     */
    private static void syncWidthToImage(ProductSummaryGridView product, View imageView) {
        // To keep image view has square shape based on the width
        ViewGroup.LayoutParams params = product.getLayoutParams();

        if (imageView.getHeight() == 0) {
            return;
        }
        params.width = imageView.getHeight();
        product.setLayoutParams(params);
    }

    private void onRecommendationClick(Intent i, View page) {
        startActivity(i);
    }

    /**
     * Tracks the product detail page view once per shown product.
     */
    private void trackPageView() {
        if (analyticsSent) return;

        // Critical to tracking page view is product ID and if analytics haven't been sent.
        if (product == null || TextUtils.isEmpty(product.getProductID())) {
            return;
        }

        // Starts from the category tracking params for the current browse state, then labels the
        // page as a bundle look page when a bundle id is set.
        Map<Object, Object> productCategories = CategoryBrowseActivity.buildCategoryTrackingParams(categoriesFacade, null, true);

        if (!TextUtils.isEmpty(bundleId)) {
            productCategories.put(AnalyticsParam.CATEGORY_PROP1, "Product Detail The Look");
        } else {
            productCategories.put(AnalyticsParam.CATEGORY_PROP1, "Product Detail");
        }

        // add the product's primary category
        if (product.getPrimaryCategory().isPresent() && !product.getPrimaryCategory().get().isEmpty()) {
            String productCategoryValue = product.getPrimaryCategory().get();
            productCategories.put(AnalyticsParam.CATEGORY_ID_PROP, productCategoryValue);
            productCategories.put(AnalyticsParam2.CATEGORY_ID_VAR, productCategoryValue);
        }

        // add the current style attribute
        productCategories.put(AnalyticsParam.STORE_STYLE, product.getVariantGroupId());

        // reset the page name variable
        productCategories.put(AnalyticsParam2.PAGENAME_VAR, "");

        DeferredTracker adobeTracker = CalvaFenApplication.getInstance().getAdobeTracker();
        String pageName;

        productCategories.put(AnalyticsParam.PDP_PAGE_NAME_WITHOUT_PATH, product.getName());

        // The page name is the breadcrumb of the product name, or a fixed name for a product
        // without one.
        if (!TextUtils.isEmpty(product.getName())) {
            pageName = AbstractLoggingActivity.buildBreadcrumb(product.getName());
        } else {
            pageName = "PRODUCT_DETAIL";
        }

        // The previous page name, when known, fills three referrer and category fields.
        String previousPageForAnalytics = AbstractLoggingActivity.previousPage;
        if (!TextUtils.isEmpty(previousPageForAnalytics)) {
            productCategories.put(AnalyticsParam.PREV_PAGEVIEW_PROP, previousPageForAnalytics);
            productCategories.put(AnalyticsParam.PDP_PAGE_CATEGORY, previousPageForAnalytics);
            productCategories.put(AnalyticsParam2.PRODUCT_CATEGORY, previousPageForAnalytics);
        }

        // When the config flag checked here is off, the page name gets a PRODUCT_DETAIL prefix
        // before the screen view below, and the product is sent as an item list.
        if (!AppPreferences.getFlag(AppPreferences.ConfigKey.HAS_ADOBE_ANALYTICS)) {
            pageName = "PRODUCT_DETAIL" + ":" + pageName;

            List<Product2> products = new ArrayList<>();
            products.add(product);

            adobeTracker.trackItems(productCategories, products);
        }

        // The screen view is sent only when the resource flag allows it, with the page type set to
        // product.
        if (getResources().getBoolean(R.bool.sendProductDetailsScreenToAnalytics)) {
            productCategories.put(AnalyticsParam.PAGE_NAME_TYPE, "product");
            adobeTracker.trackScreen(this, pageName, productCategories);
        }

        // event
        String productAttrString = ";" + product.getProductID() + ";1;" + AnalyticsManager.formatDecimal(new BigDecimal(product.getCartPriceDouble()), 2);
        String direction_items = AppPreferences.getConfigString(AppPreferences.ConfigKey.MERCHANT_ID);
        if (direction_items.startsWith("EXAMPLEMERCHANT")) {
            productAttrString = productAttrString + ";;";
        }

        productCategories.put(AnalyticsManager.ampersandPrefix + "products", productAttrString);
        adobeTracker.trackEvent(
                new AnalyticsEvent(pageName, AnalyticsCategory.PRODUCT, EventAction.DETAIL, product.getProductID(), 0), productCategories, product, sourceProduct);

        // Set last, so an early return above leaves tracking to a later call.
        analyticsSent = true;
    }

    private void fetchVariants() {
        // Starts the variant group lookup for the product's variant group id, and the results
        // arrive in onVariantDataLoaded. Without the variants feature, the variant area and the
        // progress bar are hidden instead.
        if (product != null && AppPreferences.hasProductVariants()) {
            if (variantsLoaded) {
                trackPageView();
                return;
            }

            String styleId = product.getVariantGroupId();
            String storeId = CalvaFenApplication.getInstance().getStoreIdForSearch();

            // When a store is required and none is set, a non-cancelable dialog offers to choose
            // one. The lookup is still sent, with the store id left as before.
            if (needsStoreIdForSearch && storeId.isEmpty()) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this)
                        .setTitle(R.string.alert_select_store)
                        .setMessage(R.string.alert_select_store_description)
                        .setPositiveButton(R.string.alert_select_store_confirm, this::onSelectStoreClick)
                        .setCancelable(false);
                alertDialogBuilder.show();
            } else if (!storeId.isEmpty()) {
                this.storeId = Optional.fromNullable(storeId);
            }

            pendingRequest = VariantGroupLookup.requestVariantGroup(styleId, this.storeId,
                    includeUnavailable, d -> onVariantDataLoaded(d));
        } else {
            variantParameterArea.setVisibility(View.GONE);
            findViewById(R.id.progress).setVisibility(View.GONE);
        }
    }

    private void onSelectStoreClick(DialogInterface dialog, int which) {
        startActivity(StoresActivity.createSetMyStoreIntent(this));
    }

    private void onVariantDataLoaded(ProductVariants productVariants) {
        // Gift card data arrives with the variants, and a gift card with a product id hides the
        // price before the selectors are built. Tracking waits until here, so the tracked product
        // is the one the selector chose.
        giftCardOverride = productVariants.getGiftCardFields();
        if (giftCardOverride != null && giftCardOverride.hasProductId()) {
            findViewById(R.id.price_area).setVisibility(View.GONE);
        }

        onVariantsLoaded(productVariants.getVariants(), productVariants.getOptionGroups(), productVariants.getVariantsByOption());
        trackPageView();
    }

    public View getCurrentPageView() {
        // Returns the pager child at the current item index, or null when there is none.
        return this.imagePager.getChildAt(this.imagePager.getCurrentItem());
    }


    /**
     * Removes the wallet fragment if it is still attached. Allowing state loss lets this run from
     * onActivityResult after state is saved, and later calls find no fragment and do nothing.
     */
    private void hideWalletFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.wallet_instant_buy_area);
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
            bottomBar.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
            androidWalletPayButton.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the summary, the histogram and a short review list. The star colour comes from the
     * layout or the tint, and with zero reviews only the summary is shown. The bar colour falls
     * back to the star colour and the bar background to light grey.
     */
    private void showReviews(final ProductReviewsResponse reviews) {
        reviewsListLayout.removeAllViews();

        int reviewStarColor;
        if (pdpLayout.getReviewStarColor() != null) {
            reviewStarColor = pdpLayout.getReviewStarColor().toAndroidColor();
        } else {
            reviewStarColor = getMobileConfig().getIosTintColor();
        }

        ratingsSummaryView.setReviews(reviews);
        ratingsSummaryView.setStarColor(reviewStarColor);
        ViewUtils.fadeIn(ratingsSummaryView);
        if (reviews.getTotalReviewCount() == 0) {
            ratingsHistogramView.setVisibility(View.GONE);
            if (readAllReviewsButton != null) {
                readAllReviewsButton.setVisibility(View.GONE);
            }
            return;
        }

        int reviewBarBackgroundColor;
        if (pdpLayout.getReviewBarGraphBackgroundColor() == null) {
            reviewBarBackgroundColor = Color.LTGRAY;
        } else {
            reviewBarBackgroundColor = pdpLayout.getReviewBarGraphBackgroundColor().toAndroidColor();
        }

        int reviewBarColor;
        if (pdpLayout.getReviewBarGraphColor() == null) {
            reviewBarColor = reviewStarColor;
        } else {
            reviewBarColor = pdpLayout.getReviewBarGraphColor().toAndroidColor();
        }

        // One listener opens the full review list, with the chosen colours, from the summary, the
        // histogram and the read-all button.
        View.OnClickListener onReviewClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(ProductReviewListActivity.createIntent(ProductDetailActivity.this, product, reviews, reviewStarColor, reviewBarColor, reviewBarBackgroundColor));
            }
        };

        // Set the click handler for the entire review section
        reviewTitleTextView.setVisibility(View.VISIBLE);
        ratingsSummaryView.setOnClickListener(onReviewClickListener);

        if (readAllReviewsButton != null) {
            readAllReviewsButton.setOnClickListener(onReviewClickListener);
        }

        // Histogram header
        ratingsHistogramHeaderView.setReviewText(reviews.getTotalReviewCount());

        // Histogram
        ratingsHistogramView.setArrowVisibility(true);
        ratingsHistogramView.setStarAndBarColors(reviewStarColor, reviewBarBackgroundColor);
        // The ratings Optional is read without a check, so it must be present whenever there is at
        // least one review.
        ratingsHistogramView.setDistribution(reviews.getRatings().get(), reviewBarColor);
        ratingsHistogramView.setOnClickListener(onReviewClickListener);
        ratingsHistogramView.setVisibility(View.VISIBLE);

        int reviewCount = 0;
        for (final ProductReviewModel review : reviews.getReviews()) {
            // At most the layout's number of reviews is listed; a limit of 3 with 10 reviews shows
            // the first three, each opening its own review page.
            if (reviewCount >= pdpLayout.getNumberOfReviews()) {
                break;
            }

            ProductReviewView reviewView = new ProductReviewView(this);
            reviewView.setReview(review);
            reviewView.setReviewPhotos(review.getPhotosUrlList());
            reviewView.setStarColor(reviewStarColor);

            reviewView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(ProductReviewActivity.newIntent(ProductDetailActivity.this, product, review, reviewStarColor));
                }
            });
            reviewView.setArrowVisibility(true);
            reviewsListLayout.addView(reviewView);
            reviewCount++;
        }
    }

    private void startSignIn() {
        // Request code 1 comes back to onActivityResult as a wishlist sign-in.
        Intent i = MerchantSignInActivity.createIntentGoToMain(this, false);
        startActivityForResult(i, 1);
    }

    private void startSignInWithContext() {
        // Request code 2 comes back to onActivityResult as a review sign-in.
        Intent i = MerchantSignInActivity.createSignUpIntent(this);
        startActivityForResult(i, 2);
    }

    @Override
    public FullscreenVideoHelper getFullscreenVideoHelper() {
        return fullscreenVideoHelper;
    }

    /**
     * Builds the variant selectors from the loaded variants and selects the matching product.
     *
     * @param choices List of Products, as returned from a request to get product variants.
     */
    private void onVariantsLoaded(final List<Product2> choices, final List<VariantOption> variantsList, ArrayListMultimap<String, VariantValue> variantMap) {

        // The number of delivery types decides how custom fields are collected: more than one uses
        // the dialog, and one or none uses the inline form.
        List<VariantValue> deliveryModes = Lists.newArrayList(variantMap.get("DeliveryType"));
        variantParameterArea.removeAllViews();
        // No variants means nothing can be bought: options are hidden, the button shows the
        // not-found text with no listener, and the wallet is hidden.
        if (choices == null || choices.isEmpty()) {
            variantParameterArea.setVisibility(View.GONE);
            websiteButton.setText(R.string.no_product_found);
            websiteButton.setOnClickListener(null);
            androidWalletPayButton.setVisibility(View.GONE);
            return;
        }
        // Values of the options named exactly Size and Color are collected into comma-terminated
        // lists; S, M and L give S,M,L,.
        product.colorList = "";
        product.sizeList = "";

        for (VariantOption variantOption : variantsList) {
            int maxLabelLength = 8;
            if (variantOption.getOptions() != null) {
                for (String value : variantOption.getOptions()) {
                    if (value.trim().length() > maxLabelLength) {
                        maxLabelLength = value.trim().length();
                    }

                    if (variantOption.getName().equals("Size")) {
                        product.sizeList += value + ",";
                    }
                    if (variantOption.getName().equals("Color")) {
                        product.colorList += value + ",";
                    }
                }
            }

            // Color and Size labels come from string resources, and other options use their own
            // name.
            String label = variantOption.getName();
            if ("color".equalsIgnoreCase(variantOption.getName())) {
                label = getString(R.string.pdp_color);
            } else if ("size".equalsIgnoreCase(variantOption.getName())) {
                label = getString(R.string.pdp_size);
            }
            addVariantSelector(variantOption.getName(), label);
        }

        variantParameterArea.invalidate();
        variantParameterArea.requestLayout();
        product.colorList = "" + product.colorList;
        product.sizeList = "" + product.sizeList;
        // Variants go to the selector after every option view is registered.
        variantSelector.setVariants(variantMap, choices);
        if (pdpLayout.isShowPriceRangeWhenNoVariant()) {
            showPriceRange(choices);
        }

        // if we're still loading, make the progress indicator go away
        if (isProgressVisible2()) {
            final Animation fadeOut = new AlphaAnimation(1.0f, 0.0f);
            fadeOut.setInterpolator(new AccelerateInterpolator());
            fadeOut.setDuration(250);
            final ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress);
            progressBar.setAnimation(fadeOut);
            new Handler().postDelayed(() -> hideProgress(progressBar), 250);

        }
        variantsLoaded = true;

        logger.debug("variants list size: " + choices.size());

        // A single variant is handed to an available wallet fragment, and touch interception is
        // turned on.
        if (!androidPayFragment.isUnavailable() && choices.size() == 1) {
            androidPayFragment.addProduct(choices.get(0));
            androidPayFragment.setTouchInterception(true);
        }

        // The selector picks the initial variant, honouring the exact-variant flag, and the shown
        // product becomes the selected one if there is one.
        variantSelector.onProductChosen(product, isExactVariant);
        updatePurchaseButton(product);
        product = (variantSelector.getSelectedProduct().isPresent()) ? variantSelector.getSelectedProduct().get() : product;
        syncVariantProductId();

        updateAddToCartButton();
        // Runs on each selection change. The first matching product becomes the shown product and
        // keeps the bundle buy flag, plus the quantity when it is being bought. Touch interception
        // follows whether a product is selected.
        variantSelector.addSelectionListener(new Runnable() {
            @Override
            public void run() {
                List<Product2> result = variantSelector.getMatchingProducts();
                if (!result.isEmpty()) {
                    Product2 product = result.get(0);
                    product.setPbBuyItem(ProductDetailActivity.this.product.isPbBuyItem());
                    if (ProductDetailActivity.this.product.isPbBuyItem()) {
                        product.setQuantity(ProductDetailActivity.this.product.getQuantity());
                    }

                    ProductDetailActivity.this.setProduct(product);
                    updatePurchaseButton(product);
                }

                if (variantSelector.getSelectedProduct().isPresent()) {
                    androidPayFragment.setTouchInterception(true);
                } else {
                    androidPayFragment.setTouchInterception(false);
                }

                syncVariantProductId();
                updateAddToCartButton();
                product.setCustomFieldsForRequest(customFields);

                // Custom fields are requested only for a valid selection that still has no
                // answers.
                if (needsCustomFields(product)) {
                    // use the dialog only when there is more than one delivery type
                    if (deliveryModes != null && deliveryModes.size() > 1) {
                        showLayoutDialog(product);
                    } else {
                        showInlineFormFields();
                    }
                }

                // Picking a denomination clears any typed custom amount.
                if (giftCardEdittext != null && denominationSelector != null && denominationSelector.getSelectedVariantOption().isPresent()) {
                    giftCardEdittext.setText(null);
                }
                updateCustomFieldVisibility();
            }
        });
        updateCustomFieldVisibility();

        // show the inline form fields when there is at most one delivery type
        if (needsCustomFields(product) && (deliveryModes == null || deliveryModes.size() <= 1)) {
            showInlineFormFields();
        }
    }

    /**
     * Finishes the fade: hides the progress bar and shows the variant options.
     */
    private void hideProgress(ProgressBar progressBar) {
        progressBar.setAlpha(0.0f);
        progressBar.setVisibility(View.GONE);
        variantParameterArea.setVisibility(View.VISIBLE);
    }

    /**
     * True when the product reads custom fields, the selection is valid including custom fields,
     * and no answers are attached yet.
     */
    private boolean needsCustomFields(Product2 product) {
        return product.getCustomFieldsForReading() != null &&
                product.getCustomFieldsForReading().size() > 0 &&
                validateSelection(true) &&
                (product.getCustomFieldsForRequest() == null || product.getCustomFieldsForRequest().length == 0);
    }

    /**
     * Builds the inline custom-field form once; a visible form means it was already built.
     * SELECTOR fields become spinners whose changes collect the values, attach them and rebuild
     * the handler. Other fields become text fields prefilled from existing answers by name,
     * ignoring case, and a 5 dp spacer follows each field.
     */
    private void showInlineFormFields() {
        if (inLineEgiftcardFieldsView != null && inLineEgiftcardFieldsView.getVisibility() == View.VISIBLE) {
            return;
        }
        TextFieldConfig.Builder parser;
        JsonArray customFields = product.getCustomFieldsForReading();
        CustomField[] customFieldsChoices = product.getCustomFieldsForRequest();
        int i = 0;
        for (final JsonElement customFieldElement : customFields) {
            String customFieldString = customFieldElement.getAsJsonObject().toString();
            // Each custom field object must have a dataType member, since it is read without a
            // check.
            if ("SELECTOR".equalsIgnoreCase(customFieldElement.getAsJsonObject().get("dataType").getAsString())) {
                SpinnerFormElement spinnerFormParser = new SpinnerFormElement(this,
                        new FormConfigParser().createSpinner(customFieldString), getMobileConfig().getLayoutBackgroundColor());
                formElements.add(spinnerFormParser);
                inLineEgiftcardFieldsView.addView(spinnerFormParser);
                spinnerFormParser.setOnValueSetListener(new FormInput.ValuesListener() {
                    @Override
                    public void onValuesChanged(Map<String, Object> values) {
                        collectFormValues();
                        product.setCustomFieldsForRequest(ProductDetailActivity.this.customFields);
                        updateAddToCartButton();
                    }
                });
            } else {
                parser = new FormConfigParser()
                        .createTextField(customFieldString, i == customFields.size() - 1);
                TextFieldFormElement textFormData = new TextFieldFormElement(this,
                        parser.build(), Color.BLACK, getMobileConfig().getLayoutBackgroundColor(), getMobileConfig().getAndroidFont());

                if (product.getCustomFieldsForRequest() != null) {
                    for (CustomField customField : customFieldsChoices) {
                        if (textFormData.getField().equalsIgnoreCase(customField.getName()) && textFormData.getEditText() != null) {
                            textFormData.getEditText().setText(customField.getValue());
                        }
                    }
                }
                formElements.add(textFormData);
                inLineEgiftcardFieldsView.addView(textFormData);
            }

            android.widget.Space space = new android.widget.Space(this);
            space.setLayoutParams(new android.view.ViewGroup.LayoutParams(0, ViewUtils.dpToPx(5, this)));
            inLineEgiftcardFieldsView.addView(space);
            i++;
        }

        MobileConfigManager.getInstance().getProvider().applyStyles(inLineEgiftcardFieldsView);

        inLineEgiftcardFieldsView.setVisibility(View.VISIBLE);
    }

    /**
     * Gathers answers from inputs that can be activated. Any inactive one is activated and the
     * whole collection fails with a toast. Only String values become custom fields; on success the
     * answers are stored, summarised when the inline form is hidden, and passed to the current
     * handler.
     */
    private boolean collectFormValues() {
        boolean requiredFieldNotFilled = false;
        List<CustomField> customFieldList = new ArrayList<>();
        for (FormInput inputField : formElements) {
            boolean isValid;
            Map<String, Object> fieldValues = inputField.getValues();

            if (inputField instanceof ActivatableFormInput) {
                isValid = ((ActivatableFormInput) inputField).isActive();
                if (!isValid) {
                    ((ActivatableFormInput) inputField).activate();
                    requiredFieldNotFilled = true;
                    continue;
                }
                if (fieldValues != null) {
                    for (Map.Entry<String, Object> field : fieldValues.entrySet()) {
                        if (field.getValue() instanceof String) {
                            customFieldList.add(new CustomField(field.getKey(), (String) field.getValue()));
                        }
                    }
                }
            }
        }

        if (requiredFieldNotFilled) {
            ToastUtils.showToast(R.string.fill_in_required_fields);
            return false;
        }

        CustomField[] customFieldsArray = new CustomField[customFieldList.size()];
        if (giftCardEmailSummary != null && layoutProductCustomFieldsContainer != null) {
            if (!(inLineEgiftcardFieldsView != null && inLineEgiftcardFieldsView.getVisibility() == View.VISIBLE)) {
                giftCardEmailSummary.removeAllViews();
                for (CustomField customField : customFieldList) {
                    if ("recipientsEmail".equalsIgnoreCase(customField.getName()) || "email".equalsIgnoreCase(customField.getName())) {
                        TextView summaryView = new TextView(this);
                        summaryView.setTextColor(Color.BLACK);
                        summaryView.setText(getString(R.string.gift_card_recipient, customField.getValue()));
                        summaryView.setTextSize(14);
                        giftCardEmailSummary.addView(summaryView);
                    }

                }
                layoutProductCustomFieldsContainer.setVisibility(View.VISIBLE);
            }
        }
        customFields = customFieldList.toArray(customFieldsArray);
        customFieldsHolder.onItemsReady(customFields);
        return true;
    }

    /**
     * Clears the stored values and the visible text or spinner of each input; inputs without a
     * values map are left alone.
     */
    private void clearFormValues() {
        for (FormInput inputField : formElements) {
            Map<String, Object> fieldValues = inputField.getValues();
            if (fieldValues != null) {
                fieldValues.clear();
                if (inputField instanceof TextFieldFormElement) {
                    ((TextFieldFormElement) inputField).clearText();
                }
                if (inputField instanceof SpinnerFormElement) {
                    inputField.clear();
                }
            }
        }
    }

    /**
     * Shows or hides the gift card and custom-field areas and the controls that do not apply. A
     * product with custom fields hides the wishlist. A gift card hides click and collect,
     * recommendations, the review header and the wishlist, and also the quantity stepper unless
     * gift card quantity is editable.
     */
    private void updateCustomFieldVisibility() {
        if (giftCardCustomContainer != null && layoutProductCustomFieldsContainer != null) {
            if (giftCardOverride != null && giftCardOverride.hasProductId()) {
                giftCardCustomContainer.setVisibility(View.VISIBLE);
            }
            // The answers container shows only when answers exist and the product reads custom
            // fields.
            if (customFields != null
                    && customFields.length > 0 &&
                    product.getCustomFieldsForReading() != null &&
                    product.getCustomFieldsForReading().size() > 0) {
                layoutProductCustomFieldsContainer.setVisibility(View.VISIBLE);
            } else {
                layoutProductCustomFieldsContainer.setVisibility(View.GONE);
            }
            if (giftCardOverride != null && quantityView != null && !isGiftCardEditable) {
                quantityView.setVisibility(View.GONE);
            }
        } else if (giftCardCustomContainer != null && layoutProductCustomFieldsContainer != null) {
            giftCardCustomContainer.setVisibility(View.GONE);
            layoutProductCustomFieldsContainer.setVisibility(View.GONE);
        }
        if (product.getCustomFieldsForReading() != null && product.getCustomFieldsForReading().size() > 0) {
            if (wishlistButton != null) {
                wishlistButton.setVisibility(View.GONE);
            }
            if (wishlistIconButton != null) {
                wishlistIconButton.setVisibility(View.GONE);
            }
        }

        if (clickAndCollectContainer != null && getMobileConfig().hasStorePickup() && pdpLayout.hasClickAndCollect()
                && giftCardOverride == null) {
            clickAndCollectContainer.setVisibility(View.VISIBLE);
        }

        if (giftCardOverride != null) {
            if (clickAndCollectContainer != null) {
                clickAndCollectContainer.setVisibility(View.GONE);
            }
            if (recommendationsGrid != null) {
                recommendationsGrid.setVisibility(View.GONE);
            }
            if (ratingsHistogramHeaderView != null) {
                ratingsHistogramHeaderView.setVisibility(View.GONE);
            }
            if (wishlistButton != null) {
                wishlistButton.setVisibility(View.GONE);
            }
            if (wishlistIconButton != null) {
                wishlistIconButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * In bundle mode, the first list item in the selected variant's group takes that variant's
     * product id, so the final bundle step adds the chosen variant.
     */
    private void syncVariantProductId() {
        if (variantSelector.getSelectedProduct().isPresent()) {
            Product2 variant = variantSelector.getSelectedProduct().get();
            String variantId = variant.getVariantGroupId();
            for (Product2 product : productList) {
                if (variantId.equals(product.getVariantGroupId())) {
                    product.setProductID(variant.getProductID());
                    break;
                }
            }
        }
    }

    private void showLayoutDialog(Product2 product) {
        // Only one layout dialog opens at a time; it receives the fields to read as a JSON string
        // and any existing answers.
        if (getSupportFragmentManager().findFragmentByTag("LayoutDialogFragment") == null) {
            LayoutDialogFragment fragment = LayoutDialogFragment.newInstance(product.getCustomFieldsForReading().toString(), product.getCustomFieldsForRequest());
            fragment.show(getSupportFragmentManager(), "LayoutDialogFragment");
        }
    }

    private void updatePurchaseButton(Product2 product) {
        // Preorder products get the preorder text, and others follow the cart quantity.
        if (pdpLayout.isPreorderButtonEnabled() &&
                pdpLayout.canPreorder(product)) {
            websiteButton.setText(pdpLayout.getPreorderButtonText());
        } else {
            syncQuantityWithCart(product);
        }
    }

    /**
     * Sets the stepper to the cart quantity, or 1 when the product is not in the cart. The button
     * is disabled only when the cart quantity equals the product's maximum: a maximum of 3 with 3
     * in the cart disables it, and no maximum keeps it enabled.
     */
    private void syncQuantityWithCart(Product2 product) {
        if (product != null) {
            Product2 addedItem = CartManager.findCartItem(product.getProductID(),
                    storeId.isPresent() ? storeId.get() : null, true);
            quantityView.setQuantity(addedItem != null ? addedItem.getQuantity() : 1);
            if (addedItem == null ||
                    product.getMaxAllowedCount() == null ||
                    addedItem.getQuantity() != product.getMaxAllowedCount().intValue()) {
                websiteButton.setEnabled(true);
                websiteButton.setText(pdpLayout.getAddToCartButtonText());
            } else {
                websiteButton.setText(R.string.add_to_cart_max_quantity_reached);
                websiteButton.setEnabled(false);
            }
        }
    }

    /**
     * Formats the lowest and highest cart prices among the variants. Equal formatted prices leave
     * the price views and priceRangeText unchanged; otherwise they form low - high, such as 10.00
     * - 25.00.
     */
    private void showPriceRange(List<Product2> choices) {
        List<Double> prices = new ArrayList<>();
        for (Product2 choice : choices) {
            prices.add(choice.getCartPriceDouble());
        }

        String lowPriceString = product.getFormatted(Collections.min(prices));
        String highPriceString = product.getFormatted(Collections.max(prices));
        if (!lowPriceString.equalsIgnoreCase(highPriceString)) {
            priceRangeText = lowPriceString + " - " + highPriceString;
            priceTextView.setText(priceRangeText);
            priceTextView.setVisibility(View.VISIBLE);
            originalPriceTextView.setVisibility(View.GONE);
            ViewUtils.applyLayoutText(getAssets(), priceTextView, pdpLayout.getListPriceText());
        }
    }

    private void onFindInStore() {
        // When the config needs variants for store inventory, the search uses the first matching
        // variant id after a full selection, and an incomplete selection only shows the validation
        // message. The event still reports the shown product's id with quantity 1.
        String productID = product.getProductID();
        if (getMobileConfig().selectVariantsForStoreInventory()) {
            if (variantSelector.hasAllOptionsSelected()) {
                if (variantSelector.getMatchingProducts().size() > 0 && variantSelector.getMatchingProducts().get(0) != null) {
                    productID = variantSelector.getMatchingProducts().get(0).getProductID();
                }
            } else {
                validateSelection(false);
                return;
            }
        }

        Map<Object, Object> adobeTraversalMap = new HashMap<>();
        adobeTraversalMap.put(AnalyticsParam2.PAGENAME_VAR, "");
        adobeTraversalMap.put(AnalyticsManager.ampersandPrefix + "products",
                ";" + product.getProductID()
                        + ";" + "1"
                        + ";" + product.getCartPriceDouble());

        CalvaFenApplication.getInstance().getAdobeTracker()
                .trackEvent(new AnalyticsEvent("PRODUCT_DETAIL",
                                AnalyticsCategory.PRODUCT,
                                EventAction.FIND_IN_STORE,
                                product.getProductID(),
                                0),
                        adobeTraversalMap, product, sourceProduct);

        startActivity(StoresActivity.createProductSearchIntent(this, productID));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent intent) {

        // Dispatches by request code: 991 and 1001 carry payment results, 3 the click-and-collect
        // store, 1 and 4 wishlist sign-in and sign-up, 2 review sign-in, and 5 and 6 collection
        // sign-in and sign-up. All other codes go to the base class.
        if (requestCode == 991) {
            // Value passed in from our AndroidPay REQUEST
            if (!variantSelector.hasAllOptionsSelected()) {
                validateSelection(false);
                super.onActivityResult(requestCode, resultCode, intent);
                return;
            }
            // A payment result needs a full selection and a matching variant, and no match ends
            // the page. The shown product is used when its id equals the match, so its quantity
            // and fields carry over.
            if (variantSelector.getMatchingProducts() == null || variantSelector.getMatchingProducts().isEmpty()) {
                ToastUtils.showToast(R.string.ui_error_pdp);
                finish();
                return;
            }
            Product2 chosenProduct = variantSelector.getMatchingProducts().get(0);
            if (chosenProduct == null) {
                validateSelection(false);
                super.onActivityResult(requestCode, resultCode, intent);
                return;
            }
            if (product.getProductID().equalsIgnoreCase(chosenProduct.getProductID())) {
                chosenProduct = product;
            }

            // OK starts order placement with the payment data, cancel does nothing, and any other
            // code toasts and removes the wallet fragment.
            switch (resultCode) {
                case Activity.RESULT_OK:
                    startActivity(PlaceOrderActivity.createWalletIntent(this,
                            PaymentData.getFromIntent(intent), null, chosenProduct));
                    break;
                case Activity.RESULT_CANCELED:
                    break;
                default:
                    ToastUtils.showToast(R.string.ui_product_detail_no_google_pay_msg);
                    hideWalletFragment();
                    break;
            }
        } else if (requestCode == 1001) {
            // Value passed in from our Wallet REQUEST
            if (!variantSelector.hasAllOptionsSelected()) {
                validateSelection(false);
                super.onActivityResult(requestCode, resultCode, intent);
                return;
            }
            if (variantSelector.getMatchingProducts() == null || variantSelector.getMatchingProducts().isEmpty()) {
                ToastUtils.showToast(R.string.ui_error_pdp);
                finish();
                return;
            }
            Product2 chosenProduct = variantSelector.getMatchingProducts().get(0);
            if (chosenProduct == null) {
                validateSelection(false);
                super.onActivityResult(requestCode, resultCode, intent);
                return;
            }
            if (this.product.getProductID().equalsIgnoreCase(chosenProduct.getProductID())) {
                chosenProduct = this.product;
            }
            switch (resultCode) {
                case Activity.RESULT_OK:
                    // OK reads the masked wallet extra and starts order placement with it.
                    MaskedWallet maskedWallet = intent
                            .getParcelableExtra("com.google.android.gms.wallet.EXTRA_MASKED_WALLET");
                    startActivity(PlaceOrderActivity.createWalletIntent(this,
                            null, maskedWallet, chosenProduct));
                    break;
                case Activity.RESULT_CANCELED:
                    break;
                default:
                    ToastUtils.showToast(R.string.ui_product_detail_no_google_wallet_msg);
                    hideWalletFragment();
            }
        } else if (requestCode == 3) {
            // With a chosen store, an add-to-cart handler for that store is built and clicked at
            // once with no view; its result callback does nothing here.
            if (resultCode == Activity.RESULT_OK) {
                String clickCollectStoreId = StoresActivity.getClickCollectStoreId(intent);
                ToastUtils.showToast(R.string.click_collect_adding_item);
                new AddToCartHandler(
                        variantSelector,
                        this,
                        product,
                        clickCollectStoreId, isFromChat,
                        bundleId,
                        quantityView,
                        giftCardEdittext,
                        giftCardOverride,
                        customFields,
                        new Response.Listener<Boolean>() {
                            @Override
                            public void onResponse(Boolean response) {
                            }
                        },
                        quantityView != null && quantityView.getVisibility() == View.VISIBLE) {
                    @Override
                    public void onClick(View v) {
                        super.onClick(v);
                        if (ProductDetailActivity.this.getResources().getBoolean(R.bool.hasAddToCartAnimation)
                                && ProductDetailActivity.this.getCurrentPageView() != null) {
                            ProductDetailActivity.this.getCurrentPageView().setAlpha(1.0f);
                            ProductDetailActivity.this.getCurrentPageView().setVisibility(View.VISIBLE);
                        }
                    }
                }.onClick(null);

            }
        } else if (requestCode == 1 || requestCode == 4) {
            // A finished sign-up (RESULT_OK) is treated as sign-in result 1, and any other sign-up
            // result stops here.
            if (requestCode == 4) {
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                // a finished sign-up is handled like a sign-in
                resultCode = 1;
            }
            // Result 1 refreshes the wishlist listeners and clicks the control again with the
            // listener just set, plus the like control when the layout has like counts. Result 2
            // starts sign-up with request code 4.
            switch (resultCode) {
                case 1:
                    updateWishlistButtons();

                    if (wishlistIconButton != null) {
                        wishlistIconButton.callOnClick();
                    } else {
                        wishlistButton.setText(pdpLayout.getAddToWishListText());
                        wishlistButton.callOnClick();
                    }
                    if (likeCountContainer != null && pdpLayout != null && pdpLayout.hasLikeCount()) {
                        likeCountContainer.performClick();
                    }
                    break;
                case 2:
                    startActivityForResult(MerchantSignUpActivity.createIntentForMainFlag(this, false), 4);
                    break;
                default:
                    break;
            }
        } else if (requestCode == 2) {
            super.onActivityResult(requestCode, resultCode, intent);
            // Result 1 enables direct review writing and opens the writer at once.
            switch (resultCode) {
                case 1:
                    writeReviewButton.setOnClickListener(new WriteReviewClickListener());
                    openWriteReview();
                    break;
                default:
                    break;
            }
        } else if (requestCode == 5) {
            // Result 1 retries the collection action, and result 2 starts sign-up with request
            // code 6.
            switch (resultCode) {
                case 1:
                    collectionOnClick();
                    break;
                case 2:
                    startActivityForResult(MerchantSignUpActivity.createIntentForMainFlag(this, false), 6);
                    break;
            }

        } else if (requestCode == 6) {
            // RESULT_OK is -1, so a finished sign-up retries the collection action.
            if (-1 == resultCode) {
                collectionOnClick();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * True while the variant progress bar is still visible.
     */
    private boolean isProgressVisible2() {
        return findViewById(R.id.progress).getVisibility() == View.VISIBLE;
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Cancels the product lookup started in onCreate and the variant lookup started in
        // fetchVariants. A product lookup cancelled before it answered starts again in onResume.
        productFetchCancelled = product == null && productIdRequest != null;
        ProductsManager.getInstance().cancelRequests(productIdRequest);
        ProductsManager.getInstance().cancelRequests(pendingRequest);
        // Pending review and notify-me requests are dropped, and all video playback is released or
        // paused.
        productReviewFacade.cancelPending();
        notifyMeFacade.cancelAll();
        if (fullscreenVideoHelper != null) {
            fullscreenVideoHelper.release();
        }
        videoHelper.pauseAll();

        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves full-screen video; the page closes only when nothing was full screen.
        if (fullscreenVideoHelper == null || !fullscreenVideoHelper.exitFullscreen()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        // Retries a by-id fetch that onPause cancelled, then refreshes the menu, quantity, button,
        // videos and wishlist state, since the cart or sign-in may have changed while the page was
        // away.
        super.onResume();
        if (productFetchCancelled) {
            productFetchCancelled = false;
            fetchProductById();
        }

        invalidateOptionsMenu();
        // syncQuantityWithCart returns at once for a null product, as happens before a fetched
        // product arrives.
        syncQuantityWithCart(product);

        if (product != null) {
            updateAddToCartButton();
        }

        if (videoView != null) {
            videoView.play();
        }
        videoHelper.playAll();
        updateWishlistButtons();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases all pager players as well as the description video.
        videoHelper.releaseAll();

        if (videoView != null) {
            videoView.release();
        }
    }

    @Override
    protected String getPageName() {
        // Page name for logging: PRODUCT_DETAIL plus the product name, or PRODUCT_DETAIL alone
        // before a named product is set.
        if (product != null && product.getName() != null) {
            return "PRODUCT_DETAIL:" + product.getName();
        }
        return "PRODUCT_DETAIL";
    }

    /**
     * Adds the shown product to the wishlist, using the breadcrumb name given at construction for
     * tracking.
     */
    private class WishlistClickListener implements View.OnClickListener {

        private String productName;

        public WishlistClickListener(String productName) {
            this.productName = productName;
        }

        @Override
        public void onClick(View v) {
            // Variants must be loaded. With options still unselected, a layout that allows variant
            // wishlists saves the product as item type VARIANT; otherwise the first missing option
            // is named in a toast.
            if (variantSelector.getSelectionState() == VariantSelectionState.VARIANTS_NOT_SET) {
                ToastUtils.showToast(R.string.ui_product_detail_data_loading_err);
                return;
            }

            if (variantSelector.getSelectionState() != VariantSelectionState.VARIANT_SELECTED &&
                    variantSelector.getUnselectedOptionLabels().size() > 0) {
                if (pdpLayout.hasVariantWishlist()) {
                    product.setItemType("VARIANT");
                } else {
                    String firstVariantName = variantSelector.getUnselectedOptionLabels().get(0);
                    ToastUtils.showToast(getResources().getString(R.string.ui_product_detail_variant_unselected_err, firstVariantName));
                    return;
                }
            }

            // Show the wishlist button as added
            v.post(() -> refreshWishlist());

            // A like-count layout flags app layouts for reload, since the count is about to
            // change.
            if (likeCountContainer != null) {
                CalvaFenApplication.getInstance().layoutsNeedReload = true;
            }
            productWishListFacade.addToWishlist(product,
                    CalvaFenApplication.getInstance().getAdobeTracker(),
                    productName, (list) -> onWishlistUpdated(list));
        }

        private void refreshWishlist() {
            setWishlistAdded();
        }

        /**
         * Ignores responses after the activity is gone. With like counts, the count from the
         * response entry in the same variant group overrides the local one. Without them, a toast
         * confirms when the product is now in the wishlist.
         */
        private void onWishlistUpdated(final List<Product2> response) {
            if (!AppUtils.isActivityAlive(ProductDetailActivity.this)) {
                return;
            }
            updateWishlistButtons();
            if (pdpLayout.hasLikeCount()) {
                for (Product2 responseProduct : response) {
                    if (product != null && product.getVariantGroupId() != null &&
                            product.getVariantGroupId().equals(responseProduct.getVariantGroupId())) {
                        likeCountOverride = responseProduct.getLikeCount();
                        updateLikeCount();
                    }
                }
            } else if (productWishListFacade.containsProduct(product.getProductID(), product.getVariantGroupId())) {
                ToastUtils.showToast(CalvaFenApplication.getInstance().getString(R.string.ui_wishlist_added_to_wishlist_msg, product.getName()));
            }
        }
    }

    /**
     * Removes the product and restores the add listeners. The toast shows only when the remove
     * call returns true, and errors toast their message. The icon button is reset when present,
     * otherwise the text button.
     */
    private class WishlistToggleListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (productWishListFacade.removeFromWishlist(product,
                    CalvaFenApplication.getInstance().getAdobeTracker(),
                    null, new ApiCallback() {
                        @Override
                        public void onApiError(ApiResponse error) {
                            ToastUtils.showToast(error.getErrorMessage());
                        }

                        @Override
                        public void onFailure(ApiResponse response) {
                            onApiError(response);
                        }
                    })) {
                ToastUtils.showToast(getResources().getString(R.string.ui_wishlist_removed_from_wishlist_msg, product.getName()));
            }

            if (wishlistIconButton != null) {
                Drawable src = getResources().getDrawable(R.drawable.ic_heart_outline);
                src.setColorFilter(getResources().getColor(R.color.wishlist_heart_color), PorterDuff.Mode.MULTIPLY);
                wishlistIconButton.setBackgroundDrawable(src);
                wishlistIconButton.setOnClickListener(new WishlistClickListener(buildBreadcrumb(product.getName())));
            } else if (wishlistButton != null) {
                wishlistButton.setText(pdpLayout.getAddToWishListText());
                wishlistButton.setOnClickListener(new WishlistClickListener(buildBreadcrumb(product.getName())));
            }

            if (likeCountContainer != null) {
                Drawable src = getResources().getDrawable(R.drawable.ic_heart_outline);
                src.setColorFilter(getResources().getColor(R.color.wishlist_heart_color), PorterDuff.Mode.MULTIPLY);
                if (likeCountImageView != null) {
                    likeCountImageView.setBackground(src);
                }
                likeCountContainer.setOnClickListener(new WishlistClickListener(buildBreadcrumb(product.getName())));
            }
        }
    }

    private class WriteReviewClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            openWriteReview();
        }
    }

    private void openWriteReview() {
        // A product with a review form type opens that layout; otherwise the review dialog uses
        // the layout's minimum text and nickname lengths.
        if (!TextUtils.isEmpty(product.getReviewFormType())) {
            startActivity(LayoutActivityNoActionbar.createIntent(ProductDetailActivity.this, product.getReviewFormType(), product));
        } else {
            WriteReviewDialogFragment reviewDialog = WriteReviewDialogFragment.newInstance(pdpLayout.getMinReviewTextCount(),
                    pdpLayout.getMinReviewNickNameCount(),
                    product.getVariantGroupId(),
                    product.getProductID());
            reviewDialog.show(getSupportFragmentManager(), "WriteReviewFragment");
        }
    }

    /**
     * Pages come from the shown product's images, and each position builds an image, GIF or video
     * view through createImageView.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return product.getImages().size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            String url = product.getImageUrl(position);
            Object view = createImageView(container, position, url);
            // classicV2 crops still and GIF images to fill the page; video views are not
            // ImageViews and keep their own scaling.
            if (pdpLayout.getTemplateId().equals(PdpTemplateId.classicV2) && view instanceof ImageView) {
                ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, final int position, Object object) {
            // Removing a page also releases any player at that position.
            container.removeView((View) object);
            videoHelper.releaseAt(position);
        }
    }

    @OnClick
    @butterknife.Optional
    public void notifyMeOnClick() {
        // Opens a single notify-me dialog with the customer email and the product id.
        if (getSupportFragmentManager() != null && getSupportFragmentManager().findFragmentByTag("NotifyProductDialogFragment") == null) {
            NotifyProductDialogFragment.newInstance(AccountHelper.getCustomerEmail(), product.getProductID()).show(getSupportFragmentManager(), "NotifyProductDialogFragment");
        }
    }

    @OnClick(R.id.product_bundle_details_bottom_next)
    public void onPbNextClick() {
        // Before the last item: saves the current item, steps forward, shows the previous button,
        // carries the checkbox state to the item being left, and resets tracking. On the last
        // item, checked items go to the local cart, and the cart is prepared on the server; with
        // nothing checked, a toast stops it.
        if (bundleIndex < productList.size() - 1) {
            saveCurrentBundleItem();
            bundleIndex++;

            pbSpace.setVisibility(View.VISIBLE);
            pbPrevButton.setVisibility(View.VISIBLE);

            // bundleIndex has already moved, but product still points at the item being left until
            // setProduct runs, so the checkbox state lands on that item.
            product.setPbBuyItem(pbCheckbox.isChecked());
            setProduct(productList.get(bundleIndex));
            updateBundleTotals();
            scrollToTop();
            analyticsSent = false;
        } else {
            // add what is checked to the cart
            int count = 0;
            // Applies each checked item's quantity with its own store id, and counts the items;
            // two checked items give a count of 2.
            for (Product2 product : productList) {
                if (product.isPbBuyItem()) {
                    CartManager.applyQuantity(product, product.getQuantity(), product.getStoreId());
                    count++;
                }
            }
            if (count == 0) {
                ToastUtils.showToast(R.string.look_zero_products);
                return;
            }

            // api call to prepareCart endpoint
            String cartId = CartManager.getCartResponse() != null ?
                    CartManager.getCartResponse().getCartId() : null;
            // The request carries the current cart id, session, loyalty id, cart products, coupon
            // and promo codes, gift cards, email, gift message and installation id, with nullable
            // values wrapped as Optional.
            PrepareCartRequest request = new PrepareCartRequest(
                    Optional.fromNullable(cartId),
                    Optional.fromNullable(CartManager.session),
                    CalvaFenApplication.getInstance().getLoyaltyId(),
                    CartManager.getProducts(),
                    null,
                    CartManager.getCouponCodes(),
                    CartManager.getOneTimePromoCodes(),
                    CartManager.getGiftCards(),
                    AccountHelper.getCustomerEmail(),
                    Optional.fromNullable(SessionState.getGiftMessage()),
                    Optional.fromNullable(DeviceRegistrar.getInstallationId()));
            showProgressForResId(R.string.product_bundle_adding_items);
            // Success goes to addBundleToCart, and errors hide progress and toast the message.
            ApiRequests.prepareCart(TokenCache.getToken(),
                    AccountHelper.getSessionTokenOptional(), request,
                    (response) -> addBundleToCart(response),
                    new ApiCallback() {
                        @Override
                        public void onFailure(ApiResponse response) {
                            onApiError(response);
                        }

                        @Override
                        public void onApiError(ApiResponse error) {
                            hideProgress();
                            ToastUtils.showToast(error.getErrorMessage());
                        }
                    });
        }
    }

    private void addBundleToCart(CartResponse cartResponse) {
        // Tracks an add-to-cart for each checked item, stores the returned cart when it has items,
        // and closes the page with RESULT_OK.
        for (Product2 product : productList) {
            if (product.isPbBuyItem()) {
                String categoryPageAnalyticsPageName = buildBreadcrumb(product.getName());
                new ProductAnalytics().trackAddToCart(product, product.getQuantity(), null, isFromChat, categoryPageAnalyticsPageName, bundleId);
            }
        }

        ToastUtils.showToast(R.string.product_bundle_adding_items_success);
        if (cartResponse != null && cartResponse.getCartItemList() != null) {
            CartManager.setCartResponse(cartResponse);
            CartManager.setCartProducts(cartResponse.getCartItemList());
        }
        hideProgress();
        setResult(Activity.RESULT_OK);
        finish();
    }

    @OnClick(R.id.product_bundle_details_bottom_prev)
    public void onPbPrevClick() {
        // Steps back one item. The previous button and spacer hide at the first item, and the next
        // button gets its normal text again when not on the last item.
        if (bundleIndex > 0) {
            saveCurrentBundleItem();
            bundleIndex--;
            setProduct(productList.get(bundleIndex));
            if (bundleIndex == 0) {
                pbSpace.setVisibility(View.GONE);
                pbPrevButton.setVisibility(View.GONE);
            } else if (bundleIndex < productList.size() - 1) {
                pbNextButton.setText(getString(R.string.product_bundle_pdp_next));
            }
            updateBundleTotals();
            scrollToTop();
        }
    }

    private void scrollToTop() {
        // Posted so scrolling happens after the new product's views are laid out; the three calls
        // in a row reset the position to the top.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, 0);
                scrollView.pageScroll(View.FOCUS_UP);
                scrollView.smoothScrollTo(0, 0);
            }
        });
    }

    private void saveCurrentBundleItem() {
        // Only a checked item keeps the stepper quantity. Clearing variantsLoaded makes the next
        // setProduct fetch variants for the new item.
        if (pbCheckbox.isChecked()) {
            productList.get(bundleIndex).setQuantity(quantityView.getQuantity());
        }
        variantsLoaded = false;
    }

    private void updateBundleTotals() {
        // Sums price times quantity and the item count over checked items; 10.00 x 2 and 5.00 x 1
        // give 25.00 and 3. On the last item, the next button shows the add-to-bag text with the
        // count; the loop sets it on each pass, and the final pass leaves the full count.
        double total = 0;
        int itemCount = 0;
        for (int i = 0; i < productList.size(); i++) {
            Product2 product = productList.get(i);
            if (product.isPbBuyItem()) {
                total += product.getPriceDouble() * product.getQuantity();
                itemCount += product.getQuantity();
            }
            if (bundleIndex == productList.size() - 1) {
                // on the last item the next button adds the checked items to the bag
                pbNextButton.setText(getString(R.string.product_bundle_pdp_add_to_bag, itemCount));
            }
        }
        // The plural form is chosen by item count, and the total is formatted by the shown
        // product.
        pbCurrentTotal.setText(getResources().getQuantityString(R.plurals.product_bundle_pdp_total, itemCount,
                itemCount, product.getFormatted(total)));
    }

    @OnClick(R.id.pb_buy_this_item)
    public void onCheckChangedBuyThisItem() {
        // Checking needs a valid selection; otherwise the box is unchecked again.
        if (validateSelection(false)) {
            productList.get(bundleIndex).setPbBuyItem(pbCheckbox.isChecked());
            saveCurrentBundleItem();
            updateBundleTotals();
        } else {
            pbCheckbox.setChecked(false);
        }
    }

    public static Intent createIntentForProduct(Context context, Product2 product) {
        // Intent for a product with exact variant selection, carrying its JSON when present.
        return createProductIntent(context, product.getJson() == null ? null : product.getJson().toString(), product.getProductID(), true, false);
    }

    public static Intent createIntentForProductNoExact(Context context, Product2 product) {
        // Same as above, without exact variant selection.
        return createProductIntent(context, product.getJson() == null ? null : product.getJson().toString(), product.getProductID(), false, false);
    }

    public static Intent createIntentForProductIdAutosave(Context context, String productId) {
        // By-id intent that saves the product to the wishlist once it opens.
        return createProductIntent(context, null, productId, true, true);
    }

    public static Intent createIntentForProductId(Context context, String productId) {
        return createProductIntent(context, null, productId, true, false);
    }

    public static Intent createIntentWithSource(Context context, String productId, Product2 sourceProduct) {
        // Used by recommendations; the source product's JSON, when present, is added to the
        // intent.
        Intent i = createProductIntent(context, null, productId, false, false);
        if (sourceProduct != null && sourceProduct.getJson() != null) {
            i.putExtra("SourceProductHson", sourceProduct.getJson().toString());
        }
        return i;
    }

    private static Intent createProductIntent(Context context, String productJson, String productId, boolean exactVariant, boolean autosave) {
        // open the v2 page when the config has a v2 layout
        MobileConfig mobileConfig;
        // Every factory ends here. A config with a v2 layout routes to the v2 page with the same
        // arguments; otherwise the extras are set under the keys onCreate reads. A missing config
        // manager or config counts as no v2 layout.
        if (MobileConfigManager.getInstance() != null && MobileConfigManager.getInstance().getConfig() != null) {
            mobileConfig = MobileConfigManager.getInstance().getConfig();
        } else {
            mobileConfig = null;
        }
        if ((mobileConfig != null ? mobileConfig.getPdpV2Layout() : null) != null) {
            return ProductDetailV2Activity.createIntent(context, productJson, productId, exactVariant, autosave);
        }
        return new Intent(context, ProductDetailActivity.class)
                .putExtra("ProductJson", productJson)
                .putExtra("ProductID", productId)
                .putExtra("IsExactVariant", exactVariant)
                .putExtra("Autosave", autosave);
    }

    public static Intent createChatIntent(Context context, Product2 product, boolean isFromChat, String bundleId) {
        // Adds the chat flag and bundle id extras, which onCreate reads into isFromChat and
        // bundleId.
        return createProductIntent(context, product.getJson() == null ? null : product.getJson().toString(), product.getProductID(), false, false)
                .putExtra("EXTRA_IS_FROM_CHAT", isFromChat)
                .putExtra("EXTRA_BUNDLE_ID", bundleId);
    }

    public static Intent createChatIntentDefault(Context context, Product2 product) {
        return createChatIntent(context, product, false, null);
    }

    public static Intent createBundleIntent(Context context, List<Product2> products, boolean isFromChat, String bundleId) {
        // Bundle intent: each product's JSON string goes into the list extra, and getJson must be
        // non-null for every product. The product JSON and id extras are null, so onCreate takes
        // the bundle branch.
        ArrayList<String> productJsonStrList = new ArrayList<>();
        for (Product2 product : products) {
            productJsonStrList.add(product.getJson().toString());
        }
        return createProductIntent(context, null, null, false, false)
                .putExtra("EXTRA_IS_FROM_CHAT", isFromChat)
                .putExtra("EXTRA_PRODUCT_LIST", productJsonStrList)
                .putExtra("EXTRA_BUNDLE_ID", bundleId);
    }
}
