/*
 * Describes how search result cells and the search screen are styled, as parsed by Gson from the
 * serialized names. Most enum-like settings are kept as raw strings and converted only when read.
 * A fixed default is returned when a value is absent or matches no constant name exactly. The
 * like-count and wishlist checks also combine the layout flags with the global MobileConfig from
 * the MobileConfigManager singleton. The setters store raw strings, so a bad value only shows up
 * later as the fallback on read.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import com.google.common.base.Optional;
import com.google.gson.annotations.SerializedName;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;

public class SearchLayoutModel {
    @SerializedName("templateId")
    private String templateId;
    @SerializedName("screenTopBarColor")
    private ColorModel screenTopBarColor;
    @SerializedName("searchIconUrl")
    private String searchIconUrl;
    @SerializedName("showRatings")
    private boolean showRatings;
    @SerializedName("cellBorderColor")
    private ColorModel cellBorderColor;
    @SerializedName("cellBorderThickness")
    private String cellBorderThickness;
    @SerializedName("textAreaBackgroundColor")
    private ColorModel textAreaBackgroundColor;
    @SerializedName("imageAreaBackgroundColor")
    private ColorModel imageAreaBackgroundColor;
    @SerializedName("screenBackgroundColor")
    private ColorModel screenBackgroundColor;
    @SerializedName("cellMargins")
    private String cellMargins;
    @SerializedName("cellBorderRoundness")
    private String cellBorderRoundness;
    @SerializedName("screenPadding")
    private String screenPadding;
    @SerializedName("titleText")
    private LayoutTextModel titleText;
    @SerializedName("listPriceText")
    private LayoutTextModel listPriceText;
    @SerializedName("salesPriceText")
    private LayoutTextModel salesPriceText;
    @SerializedName("promoText")
    private LayoutTextModel promoText;
    @SerializedName("listPriceTextPrefix")
    private String listPriceTextPrefix;
    @SerializedName("salesPriceTextPrefix")
    private String salesPriceTextPrefix;
    /**
     * The JSON key "maxLines" fills the promo line limit; it stays 0 when absent.
     */
    @SerializedName("maxLines")
    private int promoMaxLines;
    /**
     * Filled from the JSON key "listPriceOnSaleText"; it has no fallback and is null when absent.
     */
    @SerializedName("listPriceOnSaleText")
    private LayoutTextModel listPriceOnSalesPriceText;
    @SerializedName("titleTextLines")
    private int titleTextLines;
    @SerializedName("imageFitMode")
    private String imageFitMode;
    @SerializedName("priceDecimalMode")
    private String priceDecimalMode;
    @SerializedName("showBrand")
    private boolean showBrand;
    @SerializedName("brandText")
    private LayoutTextModel brandText;
    @SerializedName("buttonColor")
    private ColorModel buttonColor;
    @SerializedName("swatchType")
    private String swatchType;
    @SerializedName("swatchCount")
    private int swatchCount;
    @SerializedName("priceTextAlignment")
    private String priceTextAlignment;
    @SerializedName("titleTextVisible")
    private boolean titleTextVisible;
    @SerializedName("priceTextVisible")
    private boolean priceTextVisible;
    @SerializedName("promoTextVisible")
    private boolean promoTextVisible;
    @SerializedName("bannerType")
    private String bannerType;
    @SerializedName("bannerText")
    private LayoutTextModel bannerText;
    /**
     * Boxed so that an absent key stays null rather than false; callers that unbox the
     * isBannerEnabled result must handle null.
     */
    @SerializedName("bannerEnabled")
    private Boolean bannerEnabled;
    @SerializedName("bannerImageFieldName")
    private String bannerImageFieldName;
    @SerializedName("bannerBackgroundColor")
    private ColorModel bannerBackgroundColor;
    @SerializedName("bannerTransparency")
    private float bannerTransparency;
    @SerializedName("bannerFieldName")
    private String bannerFieldName;
    @SerializedName("bannerHAlign")
    private String bannerHAlign;
    @SerializedName("bannerVAlign")
    private String bannerVAlign;
    @SerializedName("bannerWidth")
    private String bannerWidth;
    @SerializedName("bannerSize")
    private String bannerSize;
    @SerializedName("bannerPadding")
    private float bannerPadding;
    @SerializedName("priceRange")
    private boolean priceRange;
    @SerializedName("ratingsFieldName")
    private String ratingsFieldName;
    @SerializedName("hideWishlist")
    private boolean hideWishList;
    /**
     * Filled from "showLikeCount". hasLikeCount() only honours it together with the mobile config.
     */
    @SerializedName("showLikeCount")
    private boolean hasLikeCount;
    @SerializedName("borderAroundPrice")
    private boolean hasBorderAroundPrice;
    @SerializedName("truncatePromo")
    private boolean truncatePromo;
    /**
     * Filled from the JSON key "maxPromotions"; it is read through getMacPromotions and is 0 when
     * absent.
     */
    @SerializedName("maxPromotions")
    private int macPromotions;
    @SerializedName("promoSeparator")
    private String promoSeparator;
    @SerializedName("twoLinesPrice")
    private boolean twoLinePricing;


    /**
     * Gson builds instances through this constructor, so any key missing from the JSON leaves its
     * field at the Java default (false, 0 or null).
     */
    public SearchLayoutModel() {
    }

    /**
     * All three checks must pass: the config has a wishlist tab, the config enables like counts,
     * and the layout asks for them.
     */
    public boolean hasLikeCount() {
        final MobileConfig mobileConfig = MobileConfigManager.getInstance().getConfig();
        return mobileConfig.hasWishlistTab() && mobileConfig.hasLikeCount() && hasLikeCount;
    }

    /**
     * This requires the config's like-count flag to be off, while hasLikeCount() requires it on.
     * For one config, at most one of the two methods returns true.
     */
    public boolean showWishList() {
        final MobileConfig mobileConfig = MobileConfigManager.getInstance().getConfig();
        return !mobileConfig.hasLikeCount() &&  mobileConfig.hasWishlistTab() && !hideWishList;
    }

    public boolean isShowRatings() {
        return showRatings;
    }

    public String getRatingsFieldName() {
        return ratingsFieldName;
    }

    public String getBannerImageFieldName() {
        return bannerImageFieldName;
    }

    public boolean hasBorderAroundPrice() {
        return this.hasBorderAroundPrice;
    }

    public boolean isShowBrand() {
        return showBrand;
    }

    public LayoutTextModel getBrandText() {
        return brandText;
    }

    /**
     * Returns an absent Guava Optional rather than null when no button color was sent.
     */
    public Optional<ColorModel> getSearchButtonColor() {
        return Optional.fromNullable(buttonColor);
    }

    /**
     * Enum valueOf matches exact, case-sensitive constant names, so null,
     * "normal_price_promo_name" or any unknown text all yield NORMAL_PRICE_PROMO_NAME.
     */
    public TemplateId getTemplateId() {
        try {
            return templateId == null ? TemplateId.NORMAL_PRICE_PROMO_NAME : TemplateId.valueOf(templateId);
        } catch (IllegalArgumentException ignore) {
            return TemplateId.NORMAL_PRICE_PROMO_NAME;
        }
    }

    /**
     * Same conversion as the template id, with CENTER as the fallback for null or unmatched text.
     */
    public Alignment getPriceTextAlignment() {
        try {
            return priceTextAlignment == null ? Alignment.CENTER : Alignment.valueOf(priceTextAlignment);
        } catch (IllegalArgumentException ignore) {
            return Alignment.CENTER;
        }
    }

    public int getSwatchCount() {
        return swatchCount;
    }

    /**
     * Accepts any string. Validation happens only in getPriceTextAlignment, which maps an unknown
     * value to CENTER.
     */
    public void setPriceTextAlignment(String priceTextAlignment) {
        this.priceTextAlignment = priceTextAlignment;
    }

    public boolean isTitleTextVisible() {
        return titleTextVisible;
    }

    public void setTitleTextVisible(boolean titleTextVisible) {
        this.titleTextVisible = titleTextVisible;
    }

    public boolean isPriceTextVisible() {
        return priceTextVisible;
    }

    public void setPriceTextVisible(boolean priceTextVisible) {
        this.priceTextVisible = priceTextVisible;
    }

    public boolean isPromoTextVisible() {
        return promoTextVisible;

    }

    public void setPromoTextVisible(boolean promoTextVisible) {
        this.promoTextVisible = promoTextVisible;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public ColorModel getScreenTopBarColor() {
        return screenTopBarColor;
    }

    public void setScreenTopBarColor(ColorModel screenTopBarColor) {
        this.screenTopBarColor = screenTopBarColor;
    }

    public String getSearchIconUrl() {
        return searchIconUrl;
    }

    public void setSearchIconUrl(String searchIconUrl) {
        this.searchIconUrl = searchIconUrl;
    }

    public ColorModel getCellBorderColor() {
        return cellBorderColor;
    }

    public void setCellBorderColor(ColorModel cellBorderColor) {
        this.cellBorderColor = cellBorderColor;
    }

    /**
     * Falls back to NONE when the thickness is unset or names no constant.
     */
    public CellBorderThickness getCellBorderThickness() {
        try {
            return cellBorderThickness == null ? CellBorderThickness.NONE : CellBorderThickness.valueOf(cellBorderThickness);
        } catch (IllegalArgumentException ignore) {
            return CellBorderThickness.NONE;
        }
    }

    public void setCellBorderThickness(String cellBorderThickness) {
        this.cellBorderThickness = cellBorderThickness;
    }

    public ColorModel getImageAreaBackgroundColor() {
        return imageAreaBackgroundColor;
    }

    public void setImageAreaBackgroundColor(ColorModel imageAreaBackgroundColor) {
        this.imageAreaBackgroundColor = imageAreaBackgroundColor;
    }

    public ColorModel getTextAreaBackgroundColor() {
        return textAreaBackgroundColor;
    }

    public void setTextAreaBackgroundColor(ColorModel textAreaBackgroundColor) {
        this.textAreaBackgroundColor = textAreaBackgroundColor;
    }

    public ColorModel getScreenBackgroundColor() {
        return screenBackgroundColor;
    }

    public void setScreenBackgroundColor(ColorModel screenBackgroundColor) {
        this.screenBackgroundColor = screenBackgroundColor;
    }

    /**
     * Falls back to DEFAULT for null or unmatched margins text.
     */
    public CellMargins getCellMargins() {
        try {
            return cellMargins == null ? CellMargins.DEFAULT : CellMargins.valueOf(cellMargins);
        } catch (IllegalArgumentException ignore) {
            return CellMargins.DEFAULT;
        }
    }

    public void setCellMargins(String cellMargins) {
        this.cellMargins = cellMargins;
    }

    /**
     * Falls back to SHARP for null or unmatched roundness text.
     */
    public CellBorderRoundness getCellBorderRoundness() {
        try {
            return cellBorderRoundness == null ? CellBorderRoundness.SHARP : CellBorderRoundness.valueOf(cellBorderRoundness);
        } catch (IllegalArgumentException ignore) {
            return CellBorderRoundness.SHARP;
        }
    }

    public void setCellBorderRoundness(String cellBorderRoundness) {
        this.cellBorderRoundness = cellBorderRoundness;
    }

    /**
     * Falls back to DEFAULT for null or unmatched padding text.
     */
    public ScreenPadding getScreenPadding() {
        try {
            return screenPadding == null ? ScreenPadding.DEFAULT : ScreenPadding.valueOf(screenPadding);
        } catch (IllegalArgumentException ignore) {
            return ScreenPadding.DEFAULT;
        }
    }

    public void setScreenPadding(String screenPadding) {
        this.screenPadding = screenPadding;
    }

    public LayoutTextModel getTitleText() {
        return titleText;
    }

    public void setTitleText(LayoutTextModel titleText) {
        this.titleText = titleText;
    }

    public LayoutTextModel getListPriceText() {
        return listPriceText;
    }

    public void setListPriceText(LayoutTextModel listPriceText) {
        this.listPriceText = listPriceText;
    }

    public LayoutTextModel getSalesPriceText() {
        return salesPriceText;
    }

    public void setSalesPriceText(LayoutTextModel salesPriceText) {
        this.salesPriceText = salesPriceText;
    }

    public LayoutTextModel getPromoText() {
        return promoText;
    }

    public void setPromoText(LayoutTextModel promoText) {
        this.promoText = promoText;
    }

    public int getTitleTextLines() {
        return titleTextLines;
    }

    public void setTitleTextLines(int titleTextLines) {
        this.titleTextLines = titleTextLines;
    }

    public String getListPriceTextPrefix() {
        return listPriceTextPrefix;
    }

    public void setListPriceTextPrefix(String listPriceTextPrefix) {
        this.listPriceTextPrefix = listPriceTextPrefix;
    }

    public String getSalesPriceTextPrefix() {
        return salesPriceTextPrefix;
    }

    public void setSalesPriceTextPrefix(String salesPriceTextPrefix) {
        this.salesPriceTextPrefix = salesPriceTextPrefix;
    }

    public LayoutTextModel getListPriceOnSalesPriceText() {
        return listPriceOnSalesPriceText;
    }

    /**
     * Falls back to CENTER_FIT for null or unmatched text.
     */
    public ImageFitMode getImageFitMode() {
        try {
            return imageFitMode == null ? ImageFitMode.CENTER_FIT : ImageFitMode.valueOf(imageFitMode);
        } catch (IllegalArgumentException ignore) {
            return ImageFitMode.CENTER_FIT;
        }
    }

    public void setImageFitMode(String imageFitMode) {
        this.imageFitMode = imageFitMode;
    }

    /**
     * Yields 1 only for "ALWAYS_SHOW" in any letter case. equalsIgnoreCase returns false for a
     * null argument, so a missing field yields 0, as does any other text such as "NEVER".
     */
    public int getPriceDecimalMode() {
        try {
            return "ALWAYS_SHOW".equalsIgnoreCase(priceDecimalMode) ? 1 : 0;
        } catch (IllegalArgumentException ignore) {
            return 1;
        }
    }

    /**
     * Falls back to TEXT when the banner type is unset or unknown.
     */
    public BannerType getBannerType() {
        try {
            return bannerType == null ? BannerType.TEXT : BannerType.valueOf(bannerType);
        } catch (IllegalArgumentException ignore) {
            return BannerType.TEXT;
        }
    }

    /**
     * 0 when absent, since the field is a primitive float.
     */
    public float getBannerPadding() {
        return bannerPadding;
    }

    public LayoutTextModel getBannerText() {
        return bannerText;
    }

    public Boolean isBannerEnabled() {
        return bannerEnabled;
    }

    /**
     * When no color was sent, a new ColorModel is built on every call, so changes made to the
     * returned object are not kept.
     */
    public ColorModel getBannerBackgroundColor() {
        return bannerBackgroundColor != null ? bannerBackgroundColor :
                new ColorModel(1.0, 0, 0, 0);
    }

    public float getBannerTransparency() {
        return bannerTransparency;
    }

    public String getBannerFieldName() {
        return bannerFieldName;
    }

    /**
     * Falls back to BOTTOM for null or unmatched text.
     */
    public BannerHGravity getBannerHAlign() {
        try {
            return bannerHAlign == null ? BannerHGravity.BOTTOM : BannerHGravity.valueOf(bannerHAlign);
        } catch (IllegalArgumentException ignore) {
            return BannerHGravity.BOTTOM;
        }
    }

    /**
     * Falls back to CENTER for null or unmatched text.
     */
    public BannerVGravity getBannerVAlign() {
        try {
            return bannerVAlign == null ? BannerVGravity.CENTER : BannerVGravity.valueOf(bannerVAlign);
        } catch (IllegalArgumentException ignore) {
            return BannerVGravity.CENTER;
        }
    }

    /**
     * Both the null case and the unmatched case return FULL.
     */
    public BannerWidth getBannerWidth() {
        if (bannerWidth != null) {
            try {
                return BannerWidth.valueOf(bannerWidth);
            } catch (IllegalArgumentException ignore) {
                return BannerWidth.FULL;
            }
        }
        return BannerWidth.FULL;
    }

    /**
     * Both the null case and the unmatched case return M.
     */
    public BannerSize getBannerSize() {
        if (bannerSize != null) {
            try {
                return BannerSize.valueOf(bannerSize);
            } catch (IllegalArgumentException ignore) {
                return BannerSize.M;
            }
        }
        return BannerSize.M;
    }

    public boolean getPriceRange() {
        return priceRange;
    }

    /**
     * Returned as raw text without checking it against any set of names; only null is replaced, by
     * "SQUARE".
     */
    public String getSwatchType() {
        return swatchType == null ? "SQUARE" : swatchType;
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
        return  promoSeparator;
    }

    public boolean showTwoLinePricing() {
        return twoLinePricing;
    }
}
