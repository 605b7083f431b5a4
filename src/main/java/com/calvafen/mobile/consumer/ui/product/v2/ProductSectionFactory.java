/*
 * Turns a page-layout JSON array into an Android view tree for one product, and keeps references
 * to the product elements it creates so later data can be pushed into them. buildSections walks
 * the top-level entries and buildSection recurses through split sections. Each "product" leaf goes
 * through resolveElementType and buildElement, which parse its JSON with ProductJsonMapper and
 * construct the element; CellLayoutRenderer renders the other leaf types. The apply methods store
 * product, variant, review and recommendation data in fields, so they may run before or after
 * buildSections. Elements built later read the stored data, and elements that already exist are
 * rebound at once.
 */
package com.calvafen.mobile.consumer.ui.product.v2;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
import static android.widget.LinearLayout.HORIZONTAL;
import static android.widget.LinearLayout.VERTICAL;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.cells.CellLayoutRenderer;
import com.calvafen.mobile.consumer.cells.CellStyle;
import com.calvafen.mobile.consumer.cells.ViewUtils;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.ProductRecommendationsResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.ProductReviewsResponse;
import com.calvafen.mobile.consumer.product.Product2;
import com.calvafen.mobile.consumer.product.ProductVariants;
import com.calvafen.mobile.consumer.variantselection.VariantSelector;
import com.calvafen.mobile.consumer.util.Logger;
import com.calvafen.mobile.consumer.util.analytics.DeferredTracker;
import com.calvafen.mobile.consumer.v2.bundles.WishlistManager;
import com.calvafen.mobile.consumer.views.PdpQuantityView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductSectionFactory {
  public static final Logger LOG = new Logger(ProductSectionFactory.class);
  private final Context context;
  private final WishlistManager wishlistManager;
  private final CellLayoutRenderer cellRenderer;
  private final boolean isGiftCardEnabled;
  private final boolean isBundleEnabled;
  private final androidx.fragment.app.FragmentManager fragmentManager;
  /**
   * Set from the fragment given to the constructor, and handed to the variant and bundle-confirm
   * elements.
   */
  private ProductSectionListener listener;
  /**
   * Latest data from the constructor or the apply methods. buildElement reads these fields when it
   * creates an element, so sections built after an apply call start out bound.
   */
  private Product2 productData;
  private VariantSelector variantSelector;
  private ProductVariants variantData;
  private ProductReviewsResponse reviewsResponse;
  private ProductRecommendationsResponse recommendationsResponse;
  /**
   * Keyed by the section's productField. Two TEXT sections with the same productField leave only
   * the later one in the map, and applyProduct rebinds only the elements in the map.
   */
  private Map<String, ProductTextElement> textElements = new HashMap<>();
  /**
   * One field per element type. A second section of the same type replaces the reference, so
   * rebinding and the click and bundle methods reach only the last one built.
   */
  private ProductCarouselElement carouselElement;
  private ProductWishlistElement wishlistElement;
  private ProductLikeCountElement likeCountElement;
  private ProductVariantElement variantElement;
  private ProductPriceElement priceElement;
  private ProductRatingsElement ratingsElement;
  private PdpQuantityView quantityView;
  private ProductReviewElement reviewElement;
  private ProductRecommendationElement recommendationElement;
  private ProductBundleConfirmElement bundleConfirmElement;
  private ProductBundleAmountElement bundleAmountElement;
  private ProductBarcodeElement barcodeElement;

  /**
   * The context must be an Activity and the fragment must implement ProductSectionListener. Both
   * are cast here, so a wrong type throws ClassCastException during construction.
   */
  public ProductSectionFactory(Context context, WishlistManager wishlistManager, Product2 productData,
      VariantSelector variantSelector, boolean isGiftCardEnabled, boolean isBundleEnabled,
      androidx.fragment.app.FragmentManager fragmentManager, Fragment fragment,
      DeferredTracker impressionTracker, CellStyle cellStyle) {
    this.context = context;
    this.wishlistManager = wishlistManager;
    this.productData = productData;
    this.variantSelector = variantSelector;
    this.isGiftCardEnabled = isGiftCardEnabled;
    this.isBundleEnabled = isBundleEnabled;
    this.fragmentManager = fragmentManager;
    this.listener = (ProductSectionListener) fragment;
    cellRenderer = new CellLayoutRenderer(
        (Activity) context,
        impressionTracker,
        fragment,
        cellStyle
    );
  }

  /**
   * Drops the last character (the percent sign in "40%") and truncates the rest toward zero, so
   * "33.7%" gives 33. An empty string throws StringIndexOutOfBoundsException, and a non-numeric
   * one throws NumberFormatException.
   */
  private static int parsePercent(String sizeStr) {
    return (int) Double.parseDouble(sizeStr.substring(0, sizeStr.length() - 1));
  }

  /**
   * Copies the child's existing params, or starts from MATCH_PARENT by WRAP_CONTENT when it has
   * none. It then uses the percentage as the weight and sets the size along the split axis to 0,
   * so the LinearLayout hands out space purely by weight. Weights are relative: 50 and 25 give two
   * thirds and one third.
   */
  private static LinearLayout.LayoutParams weightedLayoutParams(ViewGroup.LayoutParams layoutParams,
      int size, int orientation) {
    LinearLayout.LayoutParams newLayoutParams = layoutParams == null
        ? new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        : new LinearLayout.LayoutParams(layoutParams);
    newLayoutParams.weight = size;
    if (orientation == HORIZONTAL) {
      newLayoutParams.width = 0;
    } else {
      newLayoutParams.height = 0;
    }
    return newLayoutParams;
  }

  /**
   * Requires a built VARIANTS section; variantElement stays null until one is built, and this
   * method does not check.
   */
  public void updateVariants(List<Product2.CustomField> customFields) {
    variantElement.applyOptions(customFields);
  }

  /**
   * Builds a vertical layout holding a view for each section.
   */
  public View buildSections(JSONArray sections, boolean isSupportGiftCardEditable) {
    // Each top-level entry is an object whose "child" holds the section tree and whose "height"
    // sizes it.
    LinearLayout linearLayout = new LinearLayout(context);
    linearLayout.setOrientation(LinearLayout.VERTICAL);
    linearLayout.setLayoutParams(new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
    for (int i = 0; i < sections.length(); i++) {
      try {
        // Entries that are not objects, or that have no child, are skipped without logging.
        JSONObject sectionObject = sections.optJSONObject(i);
        if (sectionObject != null) {
          JSONObject child = sectionObject.optJSONObject("child");
          if (child != null) {
            // Top-level sections start with a parentSize of 1; side-by-side splits scale it down
            // by their percentages.
            View viewChild = this
                .buildSection(child, 1f, isSupportGiftCardEditable);
            if (viewChild != null) {
              linearLayout.addView(viewChild);
              // The height is set after addView because LinearLayout supplies layout params when
              // the view has none, so getLayoutParams is non-null here. The fixed height defaults
              // to 500px when the entry has no "height" key.
              if (isVariantField(child.optString("entityType", ""), child.optString("type", ""))) {
                viewChild.getLayoutParams().height = WRAP_CONTENT;
              } else {
                viewChild.getLayoutParams().height = ViewUtils
                    .unitsToPx(sectionObject.optString("height", "500px"));
              }
            }
          }
        }

      } catch (Exception e) {
        LOG.error(e.getMessage());
      }
    }
    return linearLayout;
  }

  /**
   * The ratings element is also given the current productData, so if both have changed,
   * applyProduct should run first.
   */
  public void applyReviews(ProductReviewsResponse reviewsResponse) {
    this.reviewsResponse = reviewsResponse;
    if (ratingsElement != null) {
      ratingsElement.bindReviews(reviewsResponse, productData);
    }
    if (reviewElement != null) {
      reviewElement.bindReviews(reviewsResponse);
    }
  }

  /**
   * Recommendations are bound together with the productData held at the time of this call.
   */
  public void applyRecommendations(
      ProductRecommendationsResponse recommendationsResponse) {
    this.recommendationsResponse = recommendationsResponse;
    if (recommendationElement != null) {
      recommendationElement.bindProducts(recommendationsResponse, productData);
    }
  }

  /**
   * isGiftCardEnabled is fixed at construction and passed on each bind.
   */
  public void applyVariants(ProductVariants productVariants) {
    this.variantData = productVariants;
    if (variantElement != null) {
      variantElement.bindProduct(productVariants, productData, isGiftCardEnabled);
    }
  }

  /**
   * Only the elements checked below are rebound. Promotion, review, recommendation, variant,
   * quantity and bundle-amount elements keep what they were built with, and the bundle checkbox is
   * reset from isPbBuyItem.
   */
  public void applyProduct(Product2 product2) {
    productData = product2;
    // Each element is rebound only if a section of its type was built.
    if (carouselElement != null) {
      carouselElement.bindProduct(product2);
    }
    if (wishlistElement != null) {
      wishlistElement.bindProduct(product2);
    }
    if (likeCountElement != null) {
      likeCountElement.bindProduct(product2);
    }
    if (priceElement != null) {
      priceElement.bindProduct(product2);
    }
    for (ProductTextElement element : textElements.values()) {
      element.bindProduct(product2);
    }
    if (bundleConfirmElement != null) {
      bundleConfirmElement.setChecked(product2.isPbBuyItem());
    }
    if (barcodeElement != null) {
      barcodeElement.setProduct(product2);
    }
  }

  public void clickWishlist() {
    // clickWishlist, clickLikeCount and showWriteReviewDialog each require their section to exist.
    // WISHLIST is never built for products that have custom fields.
    wishlistElement.performClick();
  }

  public void clickLikeCount() {
    likeCountElement.performClick();
  }

  public void showWriteReviewDialog() {
    reviewElement.showWriteReviewDialog();
  }

  /**
   * Null until a QUANTITY section is built. It stays null in gift card editing mode when the
   * isGiftCardQuantityEditable resource is false.
   */
  public PdpQuantityView getQuantityView() {
    return quantityView;
  }

  /**
   * parentSize is this section's share of the row width, passed on to the cell renderer. A null
   * section throws NullPointerException on the first optString call.
   */
  private View buildSection(JSONObject section, float parentSize,
      boolean isSupportGiftCardEditable) {
    switch (section.optString("type", "")) {
      case "splitVertical":
      case "splitHorizontal":
        return buildSplitSection(section, parentSize, isSupportGiftCardEditable);
      case "product":
        View contentView = buildElement(section, isSupportGiftCardEditable);
        // A null element, such as NULLVIEW or a bundle section with bundles disabled, removes the
        // section and its overlays entirely.
        if (contentView == null) {
          return null;
        }
        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.addView(contentView);
        // Text and cell overlays are drawn on top of the product element
        WebView textEditorOverlay = cellRenderer.renderTextOverlay(section, parentSize, contentView);
        if (textEditorOverlay != null) {
          frameLayout.addView(textEditorOverlay);
        }
        List<View> cellOverlays = cellRenderer.renderOverlayCells(section, parentSize, null, contentView);
        if (!cellOverlays.isEmpty()) {
          for(View v: cellOverlays) {
            frameLayout.addView(v);
          }
        }
        return frameLayout;
      default:
        // Any other section type is rendered as a cell
        return cellRenderer.renderCellType(section, parentSize, null);
    }
  }

  /**
   * A fresh mapper is made per element. Each case parses the whole section JSON, builds the
   * config, creates the element and binds whatever data is already stored. Every path that returns
   * null makes buildSection drop the section.
   */
  private View buildElement(JSONObject section, boolean isSupportGiftCardEditable) {
    final String entityType = section.optString("entityType", "");
    final String productField = section.optString("productField", "");
    final ProductJsonMapper builder = new ProductJsonMapper();
    switch (resolveElementType(entityType, productField, isSupportGiftCardEditable)) {
      case "CAROUSEL":
        carouselElement = new ProductCarouselElement(context,
            builder.parseBannerConfig(section.toString()).build());
        carouselElement.bindProduct(productData);
        return carouselElement;
      case "TEXT":
        ProductTextElement textElement = new ProductTextElement(context,
            builder.parseTextConfig(section.toString()).build());
        textElement.bindProduct(productData);
        textElements.put(productField, textElement);
        return textElement;

      case "PRICE":
        priceElement = new ProductPriceElement(context,
            builder.parsePriceConfig(section.toString()).build());
        priceElement.bindProduct(productData);
        return priceElement;
      case "RATINGS":
        ratingsElement = new ProductRatingsElement(context,
            builder.parseRatingsConfig(section.toString()).build(),
            MobileConfigManager.getInstance().getConfig().getIosTintColor());
        if (reviewsResponse != null) {
          ratingsElement.bindReviews(reviewsResponse, productData);
        }
        return ratingsElement;
      case "PROMOTIONS":
        ProductPromotionElement promotionElement = new ProductPromotionElement(context,
            builder.parsePromotionConfig(section.toString()).build());
        promotionElement.bindProduct(productData);
        return promotionElement;
      case "WISHLIST":
        // A null custom field list counts as empty here, so the wishlist is still built.
        if (productData.getCustomFieldsForReading() != null && productData.getCustomFieldsForReading().size() > 0) {
          return null;
        }
        wishlistElement = new ProductWishlistElement(context,
            builder.parseVariantMediaConfig(section.toString()).build(),
            wishlistManager, variantSelector);
        wishlistElement.bindProduct(productData);
        return wishlistElement;
      case "LIKECOUNT":
        likeCountElement = new ProductLikeCountElement(context,
            builder.parseMediaConfig(section.toString()).build(),
            wishlistManager);
        likeCountElement.bindProduct(productData);
        return likeCountElement;
      case "VARIANTS":
        variantElement = new ProductVariantElement(context, variantSelector,
            builder.parseSwatchConfig(section.toString()).build(), this.listener);
        if (variantData != null) {
          variantElement.bindProduct(variantData, productData, isGiftCardEnabled);
        }
        return variantElement;
      case "BUNDLEITEMCONFIRM":
        // With bundles disabled the element is never created, so setBundleConfirmed and
        // setBundleAmount do nothing and isBundleConfirmed returns false.
        if (!isBundleEnabled) {
          return null;
        }
        bundleConfirmElement = new ProductBundleConfirmElement(context,
            builder.parseBundleConfirmConfig(section.toString()).build(), this.listener);
        return bundleConfirmElement;
      case "BUNDLEAMOUNT":
        if (!isBundleEnabled) {
          return null;
        }
        bundleAmountElement = new ProductBundleAmountElement(context,
            builder.parseBundleAmountConfig(section.toString()).build());
        return bundleAmountElement;
      case "QUANTITY":
        final TitledTextPair model = builder.parseQuantityConfig(section.toString()).build();
        quantityView = new PdpQuantityView(context, model.getQuantityText(), model.getFontOptions(), model.getCellSettings());
        return quantityView;
      case "REVIEWS":
        ProductTextGroup reviewGroup = builder.parseReviewsConfig(section.toString()).build();
        reviewElement = new ProductReviewElement(context, reviewGroup, fragmentManager);
        reviewElement.bindProduct(productData);
        if (reviewsResponse != null) {
          reviewElement.bindReviews(reviewsResponse);
        }
        return reviewElement;
      case "RECOMMENDATIONS":
        recommendationElement = new ProductRecommendationElement(context,
            builder.parseHeaderConfig(section.toString()).build());
        if (recommendationsResponse != null) {
          recommendationElement.bindProducts(recommendationsResponse, productData);
        }
        return recommendationElement;
      case "BARCODE":
        ProductOption productOption = builder.parseBarcodeConfig(section.toString()).build();
        // Uses the text of the TEXT section keyed "ProductID", or "" when none has been built.
        // Sections are built in array order, so that text section must come earlier in the layout
        // to be found.
        barcodeElement = new ProductBarcodeElement(context, productOption,
            fragmentManager, textElements.get("ProductID") != null
            ? textElements.get("ProductID").getText().toString() : "");
        barcodeElement.setProduct(productData);
        return barcodeElement;
      // NULLVIEW comes from resolveElementType; unknown entity types fall to default, and neither
      // builds anything.
      case "NULLVIEW":
        return null;
      default:
        return null;
    }
  }

  /**
   * When gift card editing is supported, only carousel, variants, text other than the product ID
   * and, if enabled, quantity sections are shown; every other section resolves to "NULLVIEW".
   */
  private String resolveElementType(final String entityType, final String productField,
      final boolean isSupportGiftCardEditable) {
    // Example: with editing on, TEXT with productField "ProductID" passes every check without a
    // match and becomes NULLVIEW, while TEXT with any other productField is kept.
    if (!isSupportGiftCardEditable) {
      return entityType;
    }
    if ("CAROUSEL".equals(entityType) || "VARIANTS".equals(entityType)) {
      return entityType;
    }
    if ("TEXT".equals(entityType) && !"ProductID".equals(productField)) {
      return entityType;
    }
    // The boolean resource is read from the context on every call.
    if (context.getResources().getBoolean(R.bool.isGiftCardQuantityEditable) && "QUANTITY".equals(entityType)) {
      return entityType;
    }

    return "NULLVIEW";
  }

  private View buildSplitSection(JSONObject section, final float parentSize,
      boolean isSupportGiftCardEditable) {
    // A vertical split places its children side by side
    int orientation = section.optString("type").equalsIgnoreCase("splitVertical") ? HORIZONTAL
        : section.optString("type").equalsIgnoreCase("splitHorizontal") ? VERTICAL : HORIZONTAL;

    // Both size keys must be present. A missing key gives "", parsePercent throws, and
    // buildSections catches the exception, dropping the whole top-level entry.
    final int firstSizePercent = parsePercent(section.optString("firstSize"));
    final int secondSizePercent = parsePercent(section.optString("secondSize"));

    View firstChild;
    View secondChild;
    // Side-by-side children get parentSize scaled by their share: parentSize 1 split 40/60 gives
    // 0.4 and 0.6, and a 50/50 split inside the 0.4 side gives 0.2 each. Stacked children are
    // passed 1, not the incoming parentSize.
    if (orientation == HORIZONTAL) {
      firstChild = buildSection(section.optJSONObject("firstChild"),
          (float) (firstSizePercent * 0.01 * parentSize), isSupportGiftCardEditable);
      secondChild = buildSection(section.optJSONObject("secondChild"),
          (float) (secondSizePercent * 0.01 * parentSize), isSupportGiftCardEditable);
    } else {
      firstChild = buildSection(section.optJSONObject("firstChild"), 1, isSupportGiftCardEditable);
      secondChild = buildSection(section.optJSONObject("secondChild"), 1, isSupportGiftCardEditable);
    }

    // The split disappears only when both children are null. With one child left, that child is
    // the only weighted view and takes the whole split.
    if (firstChild == null && secondChild == null) {
      return null;
    }
    return buildSplitLayout(firstChild, firstSizePercent, secondChild, secondSizePercent,
        orientation);
  }

  /**
   * The layout asks for MATCH_PARENT both ways; buildSections overrides the height for top-level
   * entries.
   */
  private View buildSplitLayout(
      View firstChild, int firstSizePercent,
      View secondChild, int secondSizePercent,
      int orientation) {
    LinearLayout linearLayout = new LinearLayout(context);
    linearLayout.setOrientation(orientation);
    linearLayout.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));

    if (firstChild != null) {
      linearLayout.addView(firstChild,
          weightedLayoutParams(firstChild.getLayoutParams(), firstSizePercent, orientation));
    }
    if (secondChild != null) {
      linearLayout.addView(secondChild,
          weightedLayoutParams(secondChild.getLayoutParams(), secondSizePercent, orientation));
    }
    return linearLayout;
  }

  /**
   * True only when the section itself is a product leaf with one of these four entity types; a
   * split that contains such a leaf returns false.
   */
  private boolean isVariantField(String entityType, String type) {
    return type.equals("product") && (entityType.equals("TEXT")
        || entityType.equals("RECOMMENDATIONS")
        || entityType.equals("VARIANTS") || entityType.equals("REVIEWS"));
  }

  /**
   * Does nothing when no VARIANTS section was built.
   */
  public void showVariants() {
    if (variantElement != null) {
      variantElement.buildCustomFieldForms();
    }
  }

  public void hideVariants() {
    if (variantElement != null) {
      variantElement.clearFormValues();
    }
  }

  public void hideGiftCardPreview() {
    // hideGiftCardPreview, isVariantsValid and clearCustomAmount need a built VARIANTS section, as
    // they do not check variantElement.
    variantElement.hideGiftCardPreview();
  }

  public boolean isVariantsValid() {
    return variantElement.validateCustomFields();
  }

  public void clearCustomAmount() {
    variantElement.clearCustomAmount();
  }

  /**
   * Returns null both when no VARIANTS section exists and when the element itself returns null.
   */
  public EditText getGiftCardEditText() {
    return variantElement != null ? variantElement.getGiftCardEditText() : null;
  }

  /**
   * The bundle setters and isBundleConfirmed tolerate an absent section.
   */
  public void setBundleConfirmed(final boolean bundleConfirmed) {
    if (bundleConfirmElement != null) {
      bundleConfirmElement.setChecked(bundleConfirmed);
    }
  }

  public void setBundleAmount(String bundleId, int bundleCount) {
    if (bundleAmountElement != null) {
      bundleAmountElement.setTotal(bundleId, bundleCount);
    }
  }

  public boolean isBundleConfirmed() {
    return bundleConfirmElement == null ? false : bundleConfirmElement.isChecked();
  }

  /**
   * Implemented by the fragment given to the constructor. The factory never calls these methods
   * itself; it only hands the listener to the variant and bundle-confirm elements.
   */
  public interface ProductSectionListener {
    void onRefresh();

    void onOptionsSelected(Product2.CustomField[] customFields);

    void onOptionsChanged(Product2.CustomField[] customFields);

    void onBundleConfirmChanged(boolean isChecked);
  }
}
