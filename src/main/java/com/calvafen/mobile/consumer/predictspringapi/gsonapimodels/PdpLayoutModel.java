/*
 * Holds the product detail page layout settings that Gson reads from JSON, one field per key, and
 * exposes them through getters that add fallbacks. String keys for template, banner type,
 * alignment, width and size become enum constants, with a fixed default when the key is missing or
 * names no constant. Several boolean getters combine their own flag with the app-wide
 * MobileConfig, fetched from MobileConfigManager on every call, and return false when no config is
 * loaded. The minimum review text length also depends on the running application's merchant id.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import com.google.gson.annotations.SerializedName;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.product.Product2;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;

import java.util.ArrayList;
import java.util.List;

public class PdpLayoutModel {
    @SerializedName("templateId")
    private String templateId;
    @SerializedName("numberOfReviews")
    private int numberOfReviews = 3;
    @SerializedName("reviewBarGraphColor")
    private ColorModel reviewBarGraphColor;
    @SerializedName("reviewBarGraphBackgroundColor")
    private ColorModel reviewBarGraphBackgroundColor;
    @SerializedName("reviewStarColor")
    private ColorModel reviewStarColor;
    @SerializedName("noVariantWishlist")
    private boolean noVariantWishlist;
    @SerializedName("addToCollection")
    private boolean addToCollection;
    @SerializedName("applePayButtonText")
    private String applePayButtonText;
    @SerializedName("imageBackgroundColor")
    private ColorModel imageBackgroundColor;
    @SerializedName("titleText")
    private LayoutTextModel titleText;
    @SerializedName("addToWishListText")
    private String addToWishListText;
    @SerializedName("removeFromWishListText")
    private String removeFromWishListText;
    @SerializedName("listPriceText")
    private LayoutTextModel listPriceText;
    @SerializedName("listPriceOnSaleText")
    private LayoutTextModel listPriceOnSaleText;
    @SerializedName("listPriceOnSaleTextPrefix")
    private String listPriceOnSaleTextPrefix;
    @SerializedName("hidePromotionTitle")
    private boolean hidePromotionTitle;
    @SerializedName("descriptionText")
    private LayoutTextModel descriptionText;
    @SerializedName("hideAddToCartButton")
    private boolean hideAddToCartButton;
    @SerializedName("addToCartButtonText")
    private String addToCartButtonText;
    @SerializedName("pdpItemIdProperty")
    private String pdpItemIdProperty;
    @SerializedName("pdpItemIdLabel")
    private String pdpItemIdLabel;
    @SerializedName("hideProductRecommendations")
    private boolean hideProductRecommendations;
    @SerializedName("recommendedItemsText")
    private String recommendedItemsText;
    @SerializedName("bannerType")
    private String bannerType;
    @SerializedName("bannerText")
    private LayoutTextModel bannerText;
    /**
     * A boxed Boolean rather than a primitive, so a missing key leaves null and callers can tell
     * "not set" apart from false.
     */
    @SerializedName("bannerEnabled")
    private Boolean bannerEnabled;
    @SerializedName("bannerBackgroundColor")
    private ColorModel bannerBackgroundColor;
    /**
     * Primitive floats such as this one and bannerPadding stay 0 when their key is absent, and
     * their getters return that 0 unchanged.
     */
    @SerializedName("bannerTransparency")
    private float bannerTransparency;
    @SerializedName("bannerFieldName")
    private String bannerFieldName;
    @SerializedName("bannerImageFieldName")
    private String bannerImageFieldName;
    @SerializedName("quantityText")
    private String quantityText;
    @SerializedName("showQuantity")
    private boolean showQuantity;
    @SerializedName("showBrand")
    private boolean showBrand;
    @SerializedName("sizeGuideText")
    private String sizeGuideText;
    @SerializedName("sizeGuideFieldName")
    private String sizeGuideFieldName;
    @SerializedName("showSizeGuide")
    private boolean showSizeGuide;
    /**
     * Several fields below are filled from keys that differ from their own names:
     * borderAroundPrice, enablePreorderButton, maxPromotions, maxLines, showLikeCount and vField.
     */
    @SerializedName("borderAroundPrice")
    private boolean hasBorderAroundPrice;
    @SerializedName("pickInStore")
    private boolean pickInStore;
    @SerializedName("pickupStoreText")
    private String pickUpStoreText;
    @SerializedName("hideStoreInventoryText")
    private boolean hideStoreInventoryText;
    @SerializedName("storeInventoryText")
    private String storeInventoryText;
    @SerializedName("hideStoreInventoryButton")
    private boolean hideStoreInventoryButton;
    @SerializedName("showPriceRangeWhenNoVariant")
    private boolean showPriceRangeWhenNoVariant;
    @SerializedName("hideDescription")
    private boolean hideDescription;
    @SerializedName("hideProductID")
    private boolean hideProductID;
    @SerializedName("hideSocialSharingButton")
    private boolean hideSocialSharingButton;
    @SerializedName("hideCartInNavigationBar")
    private boolean hideCartInNavigationBar;
    @SerializedName("enablePreorderButton")
    private boolean isPreorderButtonEnabled;
    @SerializedName("preorderButtonField")
    private String preorderButtonField;
    @SerializedName("preorderButtonFieldValue")
    private String preorderButtonFieldValue;
    @SerializedName("preorderButtonText")
    private String preorderButtonText;
    /**
     * Filled from the maxPromotions key and read through getMacPromotions; it is 0 when the key is
     * absent, as is promoMaxLines for maxLines.
     */
    @SerializedName("maxPromotions")
    private int macPromotions;
    @SerializedName("maxLines")
    private int promoMaxLines;
    @SerializedName("truncatePromo")
    private boolean truncatePromo;
    @SerializedName("showLikeCount")
    private boolean hasLikeCount;
    @SerializedName("bannerHAlign")
    private String bannerHAlign;
    @SerializedName("bannerSize")
    private String bannerSize;
    @SerializedName("bannerVAlign")
    private String bannerVAlign;
    @SerializedName("bannerPadding")
    private float bannerPadding;
    @SerializedName("bannerWidth")
    private String bannerWidth;
    @SerializedName("vField")
    private String videoProperty;
    @SerializedName("swatchTypes")
    private List<PDPSwatchTypeModel> swatchTypes;
    @SerializedName("grayOutUnavailableSwatches")
    private boolean grayOutUnavailableSwatches;
    @SerializedName("hideWishlistButton")
    private boolean hideWishlistButton;
    @SerializedName("showNotifyMe")
    private boolean showNotifyMe;
    @SerializedName("showBarcodeInPDP")
    private boolean showBarcodeInPDP;
    @SerializedName("barcodeType")
    private String barcodeType;
    @SerializedName("barcodeTitle")
    private String barcodeTitle;
    @SerializedName("promoSeparator")
    private String promoSeparator;
    @SerializedName("barcodeGenerationField")
    private String barcodeGenerationField;
    @SerializedName("showVideo")
    private boolean showVideo;

    /**
     * These two fields carry no SerializedName and start at 50 and 4; getMinReviewTextCount may
     * overwrite the first at runtime.
     */
    private int minReviewTextCount = 50;
    private int minReviewNickNameCount = 4;

    public boolean isShowNotifyMe() {
        return showNotifyMe;
    }

    /**
     * True only when a config is loaded, this flag is set, and the config reports either local or
     * online inventory; one kind is enough. Example: flag true, local false, online true gives
     * true, while flag false always gives false.
     */
    public boolean isGrayOutUnavailableSwatches() {
        MobileConfig config = MobileConfigManager.getInstance().getConfig();
        return config != null && config.hasLocalInventory() && grayOutUnavailableSwatches ||
                config != null && config.hasOnlineInventory() && grayOutUnavailableSwatches;
    }

    public ColorModel getReviewBarGraphColor() {
        return reviewBarGraphColor;
    }

    public ColorModel getReviewBarGraphBackgroundColor() {
        return reviewBarGraphBackgroundColor;
    }

    public ColorModel getReviewStarColor() {
        return reviewStarColor;
    }

    public int getNumberOfReviews() {
        return numberOfReviews;
    }

    public boolean hasVariantWishlist() {
        return this.noVariantWishlist;
    }

    /**
     * Needs a loaded config with the wishlist tab and like counts on, plus this layout's
     * showLikeCount flag. For the same config this and showWishlistButton cannot both be true,
     * since one needs the config's like count on and the other needs it off.
     */
    public boolean hasLikeCount() {

        MobileConfig mobileConfig = MobileConfigManager.getInstance().getConfig();
        return mobileConfig != null && mobileConfig.hasWishlistTab() && mobileConfig.hasLikeCount() && hasLikeCount;
    }

    public boolean showWishlistButton() {
        MobileConfig mobileConfig = MobileConfigManager.getInstance().getConfig();
        return mobileConfig != null && mobileConfig.hasWishlistTab() && !mobileConfig.hasLikeCount() && !hideWishlistButton;
    }

    /**
     * Collections must be enabled in the config and addToCollection set; with no config loaded the
     * result is false.
     */
    public boolean showAddToCollection() {
        MobileConfig mobileConfig = MobileConfigManager.getInstance().getConfig();
        return mobileConfig != null && mobileConfig.hasCollections() && addToCollection;
    }

    public String getBannerImageFieldName() {
        return bannerImageFieldName;
    }

    /**
     * Compares the product JSON's value under preorderButtonField with preorderButtonFieldValue,
     * ignoring case. A null among the two settings, the product or its JSON gives false before any
     * lookup. Example: field "status", value "PREORDER" and a product whose status is "preorder"
     * gives true.
     */
    public boolean canPreorder(Product2 Product2) {
        return preorderButtonField != null && preorderButtonFieldValue != null &&
                (Product2 != null && Product2.getJson() != null) &&
                preorderButtonFieldValue.equalsIgnoreCase(Product2.getJson().optString(preorderButtonField));
    }

    /**
     * Reports only the layout flag; whether a given product qualifies is decided separately by
     * canPreorder.
     */
    public boolean isPreorderButtonEnabled() {
        return isPreorderButtonEnabled;
    }

    public String getPreorderButtonText() {
        return preorderButtonText;
    }

    public boolean hasBorderAroundPrice() {
        return hasBorderAroundPrice;
    }

    /**
     * Returns 35 or 30 when the application's merchantId starts with one of two fixed prefixes,
     * and otherwise the stored value, 50 by default. The override is written into the field, so it
     * stays for every later call on this instance.
     */
    public int getMinReviewTextCount() {
        if (CalvaFenApplication.getInstance().merchantId.startsWith("PACSUN")){
            minReviewTextCount = 35;
        } else if (CalvaFenApplication.getInstance().merchantId.startsWith("NYCO")){
            minReviewTextCount = 30;
        }
        return minReviewTextCount;
    }

    public int getMinReviewNickNameCount() {
        return minReviewNickNameCount;
    }

    /**
     * Returns a new empty list when the key was absent, so callers need no null check; items added
     * to that fresh list are not stored back.
     */
    public List<PDPSwatchTypeModel> getSwatchTypes() {
        return swatchTypes == null?new ArrayList<>():swatchTypes;
    }

    public String getStoreInventoryText() {
        return storeInventoryText;
    }

    public boolean isShowPriceRangeWhenNoVariant() {
        return showPriceRangeWhenNoVariant;
    }

    public String getListPriceOnSaleTextPrefix() {
        return listPriceOnSaleTextPrefix;
    }

    public boolean isHideDescription() {
        return hideDescription;
    }

    public boolean isHideProductID() {
        return hideProductID;
    }

    public LayoutTextModel getTitleText() {
        return titleText;
    }

    public boolean isHideStoreInventoryButton() {
        return hideStoreInventoryButton;
    }

    public String getRemoveFromWishListText() {
        return removeFromWishListText;
    }

    public String getPdpItemIdProperty() {
        return pdpItemIdProperty;
    }

    public boolean isHidePromotionTitle() {
        return hidePromotionTitle;
    }

    public String getPdpItemIdLabel() {
        return pdpItemIdLabel;
    }

    public boolean isHideAddToCartButton() {
        return hideAddToCartButton;
    }

    public boolean isHideCartInNavigationBar() {
        return hideCartInNavigationBar;
    }

    public LayoutTextModel getListPriceText() {
        return listPriceText;
    }

    public LayoutTextModel getDescriptionText() {
        return descriptionText;
    }

    public ColorModel getImageBackgroundColor() {
        return imageBackgroundColor;
    }

    public String getAddToWishListText() {
        return addToWishListText;
    }

    public LayoutTextModel getSalesPriceText() {
        return salesPriceText;
    }

    /**
     * PdpTemplateId.valueOf matches constant names exactly, case included, so null and unknown
     * strings such as "Classic" fall back to classic instead of throwing.
     */
    public PdpTemplateId getTemplateId() {
        if (templateId == null) {
            return PdpTemplateId.classic;
        }
        try {
            return PdpTemplateId.valueOf(templateId);
        } catch (IllegalArgumentException e) {
            return PdpTemplateId.classic;
        }
    }

    public String getAddToCartButtonText() {
        return addToCartButtonText;
    }

    /**
     * Declared after its getter; Gson maps by the annotation, so where a field sits in the class
     * has no effect.
     */
    @SerializedName("salesPriceText")
    private LayoutTextModel salesPriceText;

    /**
     * Hides the text only when a config is loaded, that config has local inventory, and the
     * hideStoreInventoryText flag is set.
     */
    public boolean isHideStoreInventoryText() {
        MobileConfig mobileConfig = MobileConfigManager.getInstance().getConfig();
        return mobileConfig != null && mobileConfig.hasLocalInventory() && hideStoreInventoryText;
    }

    /**
     * Backed by the JSON key pickInStore.
     */
    public boolean hasClickAndCollect() {
        return pickInStore;
    }

    public String getPickUpInStoreButtonText() {
        // Never null: missing pickup text becomes an empty string.
        return pickUpStoreText == null ? "" : pickUpStoreText;
    }

    public String getSalesPriceTextPrefix() {
        return salesPriceTextPrefix;
    }

    @SerializedName("salesPriceTextPrefix")
    private String salesPriceTextPrefix;

    public boolean isHideSocialSharingButton() {
        return hideSocialSharingButton;
    }

    public LayoutTextModel getListPriceOnSaleText() {
        return listPriceOnSaleText;
    }

    public boolean isShowSizeGuide() {
        return showSizeGuide;
    }

    public boolean isShowBrand() {
        return showBrand;
    }

    public boolean isShowQuantity() {
        return showQuantity;
    }

    public String getSizeGuideFieldName() {
        return sizeGuideFieldName;
    }

    public boolean hideProductRecommendations() {
        return hideProductRecommendations;
    }

    /**
     * Missing or unrecognised banner types become TEXT; since valueOf is case-sensitive, the JSON
     * must carry the exact constant name.
     */
    public BannerType getBannerType() {
        if (bannerType == null) {
            return BannerType.TEXT;
        }
        try {
            return BannerType.valueOf(bannerType);
        } catch(IllegalArgumentException e) {
            return BannerType.TEXT;
        }
    }

    public LayoutTextModel getBannerText() {
        return bannerText;
    }

    /**
     * May return null when the key was absent; unboxing the result straight into a boolean would
     * throw a NullPointerException.
     */
    public Boolean isBannerEnabled() {
        return bannerEnabled;
    }

    public ColorModel getBannerBackgroundColor() {
        // When no color was sent, each call builds a new ColorModel from (1.0, 0, 0, 0) rather
        // than returning null.
        return bannerBackgroundColor == null ? new ColorModel(1.0, 0, 0, 0) : bannerBackgroundColor;
    }

    public float getBannerTransparency() {
        return bannerTransparency;
    }

    public String getBannerFieldName() {
        return bannerFieldName;
    }

    public String getQuantityText() {
        return quantityText;
    }

    public String getRecommendedItemsText() {
        return recommendedItemsText;
    }

    public String getSizeGuideText() {
        return sizeGuideText;
    }

    /**
     * Null or unrecognised alignment names yield BannerHGravity.BOTTOM.
     */
    public BannerHGravity getBannerHAlign() {
        if(bannerHAlign == null) {
            return BannerHGravity.BOTTOM;
        }
        try {
            return BannerHGravity.valueOf(bannerHAlign);
        } catch(IllegalArgumentException e) {
            return BannerHGravity.BOTTOM;
        }
    }

    /**
     * Same fallback pattern, with CENTER as the default.
     */
    public BannerVGravity getBannerVAlign() {
        if (bannerVAlign == null){
            return BannerVGravity.CENTER;
        }
        try {
            return BannerVGravity.valueOf(bannerVAlign);
        } catch ( IllegalArgumentException e){
            return BannerVGravity.CENTER;
        }
    }

    /**
     * Null or unknown width names yield FULL.
     */
    public BannerWidth getBannerWidth() {
        if ( bannerWidth != null) {
            try {
                return BannerWidth.valueOf(bannerWidth);
            } catch (IllegalArgumentException e) {
                return BannerWidth.FULL;
            }
        } else {
            return BannerWidth.FULL;
        }
    }

    /**
     * Null or unknown size names yield M.
     */
    public BannerSize getBannerSize() {
        if ( bannerSize != null ) {
            try {
                return BannerSize.valueOf(bannerSize);
            } catch (IllegalArgumentException e) {
                return BannerSize.M;
            }
        } else {
            return BannerSize.M;
        }
    }

    public float getBannerPadding() {
        return bannerPadding;
    }

    /**
     * Never null: returns the vField value or an empty string.
     */
    public String getVideoProperty() {
        return videoProperty == null ? "" : videoProperty;
    }

    public boolean showVideo() {
        return showVideo;

    }

    public boolean isTruncatePromo() {
        return truncatePromo;
    }

    public int getPromoMaxLines() {
        return promoMaxLines;
    }

    public int getMacPromotions() {
        return macPromotions;
    }

    public String getPromoSeparator() {
        return promoSeparator;
    }


    public boolean isShowBarcodeInPDP() {
        return showBarcodeInPDP;
    }

    public String getBarcodeGenerationField() {
        return barcodeGenerationField;
    }

    public String getBarcodeType() {
        return barcodeType;
    }

    public String getBarcodeTitle() {
        return barcodeTitle;
    }
}
