/*
 * Reads one section's JSON string with Gson into a small private model class, then copies the
 * model's fields into a fresh config builder. The @SerializedName keys must match the section JSON
 * exactly, case included. Gson ignores keys that a model does not declare. A declared key missing
 * from the JSON leaves its Java default (null, false, 0 or 0f) in the model, and so in the
 * builder. The parse methods share nothing but the Gson instance and are independent of each
 * other.
 */
package com.calvafen.mobile.consumer.ui.product.v2;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.ColorModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.LayoutTextModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.PDPSwatchTypeModel;

import java.util.List;

/**
 * Turns one section's JSON into an unbuilt builder for the matching element config, and callers
 * call build(). Each JSON key goes into exactly one setter. Some setter names do not follow the key
 * names, so the pairings written here are the contract the element classes read back.
 */
public class ProductJsonMapper {

  /**
   * Default Gson settings, with no type adapters registered here.
   */
  private final Gson gson = new Gson();

  /**
   * The whole section JSON is passed in, so its productField is the same key the factory uses to
   * index text elements.
   */
  public ProductMessageSection.Builder parseTextConfig(String jsonString) {
    final TextJson model = gson.fromJson(jsonString, TextJson.class);
    return new ProductMessageSection.Builder()
        .setProductField(model.productField)
        .setPrefixText(model.prefixText)
        .setCellSettings(model.cellSettings);
  }

  /**
   * Reads only productField and stores it as the carousel field name; every other key in the
   * section is ignored.
   */
  public CarouselConfig.CarouselConfigBuilder parseCarouselConfig(String jsonString) {
    final ProductFieldJson model = gson.fromJson(jsonString, ProductFieldJson.class);
    return new CarouselConfig.CarouselConfigBuilder().setFieldName(model.productField);
  }

  /**
   * Copies all fifteen banner keys one to one. bannerTransparency and bannerPadding are floats
   * that read 0 when absent, and bannerEnabled reads false. alternateImages is declared as a
   * single string, so a JSON array under that key makes fromJson throw.
   */
  public ProductLayoutStyle.Builder parseBannerConfig(String jsonString) {
    final BannerJson model = gson.fromJson(jsonString, BannerJson.class);
    return new ProductLayoutStyle.Builder()
        .setPrimaryImage(model.primaryImage)
        .setAlternateImages(model.alternateImages)
        .setBannerType(model.bannerType)
        .setBannerEnabled(model.bannerEnabled)
        .setBannerBackgroundColor(model.bannerBackgroundColor)
        .setBannerFieldName(model.bannerFieldName)
        .setBannerHAlign(model.bannerHAlign)
        .setBannerImageFieldName(model.bannerImageFieldName)
        .setBannerPadding(model.bannerPadding)
        .setBannerSize(model.bannerSize)
        .setBannerText(model.bannerText)
        .setBannerTransparency(model.bannerTransparency)
        .setBannerVAlign(model.bannerVAlign)
        .setBannerWidth(model.bannerWidth)
        .setImageBackgroundColor(model.imageBackgroundColor);
  }

  /**
   * The JSON key isTwoLines goes into setTwoLines. The three price text styles are LayoutTextModel
   * objects that stay null when their keys are missing.
   */
  public ProductInfoBlock.Builder parsePriceConfig(String jsonString) {
    final PriceJson model = gson.fromJson(jsonString, PriceJson.class);
    return new ProductInfoBlock.Builder()
        .setListPriceOnSaleTextPrefix(model.listPriceOnSaleTextPrefix)
        .setSalesPriceTextPrefix(model.salesPriceTextPrefix)
        .setTwoLines(model.isTwoLines)
        .setListPriceText(model.listPriceText)
        .setListPriceOnSaleText(model.listPriceOnSaleText)
        .setSalesPriceText(model.salesPriceText);
  }

  /**
   * numRatingsInlined is a boolean and reads false when the key is absent.
   */
  public ExpandableTextState.Builder parseRatingsConfig(String jsonString) {
    final RatingsJson model = gson.fromJson(jsonString, RatingsJson.class);
    return new ExpandableTextState.Builder()
        .setNumRatingsInlined(model.numRatingsInlined)
        .setFontOptions(model.fontOptions)
        .setCellSettings(model.cellSettings);
  }

  /**
   * All six keys pass through unchanged. maxLines and maxPromotions are ints that read 0 when
   * absent, and truncatePromo reads false.
   */
  public ProductGridSection.Builder parsePromotionConfig(String jsonString) {
    final PromotionJson model = gson.fromJson(jsonString, PromotionJson.class);
    return new ProductGridSection.Builder()
        .setProductField(model.productField)
        .setTruncatePromo(model.truncatePromo)
        .setMaxLines(model.maxLines)
        .setMaxPromotions(model.maxPromotions)
        .setPromoSeparator(model.promoSeparator)
        .setFontOptions(model.fontOptions);
  }

  /**
   * Copies headerText, displayStyle and cellSettings, which the factory uses for a RECOMMENDATIONS
   * section.
   */
  public ProductLayoutSection.Builder parseHeaderConfig(String jsonString) {
    final HeaderJson model = gson.fromJson(jsonString, HeaderJson.class);
    return new ProductLayoutSection.Builder()
        .setHeaderText(model.headerText)
        .setDisplayStyle(model.displayStyle)
        .setCellSettings(model.cellSettings);
  }

  /**
   * Eleven keys pass through. The four swatch colours are separate ColorModel values, and
   * hasSizeGuide and inlineSwatches default to false. swatchTypes stays null, not empty, when its
   * key is missing.
   */
  public ProductSwatchDetails.Builder parseSwatchConfig(String jsonString) {
    final SwatchJson model = gson.fromJson(jsonString, SwatchJson.class);
    return new ProductSwatchDetails.Builder()
        .setSwatchTypes(model.swatchTypes)
        .setDisplayStyle(model.displayStyle)
        .setSwatchColor(model.swatchColor)
        .setSwatchTColor(model.swatchTColor)
        .setSwatchSColor(model.swatchSColor)
        .setSwatchSTColor(model.swatchSTColor)
        .setVariantFontOptions(model.variantFontOptions)
        .setHasSizeGuide(model.hasSizeGuide)
        .setInlineSwatches(model.inlineSwatches)
        .setSizeGuideFieldName(model.sizeGuideFieldName)
        .setSizeGuideText(model.sizeGuideText);
  }

  /**
   * maxReviews reads 0 when its key is absent; each of the three font option sets goes to its
   * matching setter.
   */
  public ProductTextGroup.Builder parseReviewsConfig(String jsonString) {
    final ReviewsJson model = gson.fromJson(jsonString, ReviewsJson.class);
    return new ProductTextGroup.Builder()
        .setMaxReviews(model.maxReviews)
        .setDateFontOptions(model.dateFontOptions)
        .setHeadlineFontOptions(model.headlineFontOptions)
        .setFontOptions(model.fontOptions);
  }

  /**
   * If a key is missing, its value is null in the built pair.
   */
  public TitledTextPair.Builder parseQuantityConfig(String jsonString) {
    // The three values become the quantity text, font options and cell settings that ProductSectionFactory
    // passes straight into PdpQuantityView.
    final QuantityJson model = gson.fromJson(jsonString, QuantityJson.class);
    return new TitledTextPair.Builder()
        .setQuantityText(model.quantityText)
        .setFontOptions(model.fontOptions)
        .setCellSettings(model.cellSettings);
  }

  /**
   * The JSON key is spelled mediaURL with capitals, while selectedMediaUrl is not; Gson fills each
   * field only on an exact key match. variantWishList reads false when absent.
   */
  public ProductOptionItem.Builder parseVariantMediaConfig(String jsonString) {
    final VariantMediaJson model = gson.fromJson(jsonString, VariantMediaJson.class);
    return new ProductOptionItem.Builder()
        .setMediaUrl(model.mediaURL)
        .setSelectedMediaUrl(model.selectedMediaUrl)
        .setVariantWishList(model.variantWishList);
  }

  /**
   * The pairing differs from the names: barcodeType becomes the option key, barcodeTitle its
   * display name and barcodeGenerationField its value.
   */
  public ProductOption.Builder parseBarcodeConfig(String jsonString) {
    final BarcodeJson model = gson.fromJson(jsonString, BarcodeJson.class);
    return new ProductOption.Builder()
        .setKey(model.barcodeType)
        .setDisplayName(model.barcodeTitle)
        .setValue(model.barcodeGenerationField);
  }

  /**
   * Reads the same mediaURL and selectedMediaUrl keys as parseVariantMediaConfig, but stores them
   * as primary and secondary text.
   */
  public TextConfig.TextConfigBuilder parseMediaConfig(String jsonString) {
    final MediaJson model = gson.fromJson(jsonString, MediaJson.class);
    return new TextConfig.TextConfigBuilder()
        .setPrimaryText(model.mediaURL)
        .setSecondaryText(model.selectedMediaUrl);
  }

  /**
   * Only bundleConfirmText is read.
   */
  public VariantId.Builder parseBundleConfirmConfig(String jsonString) {
    final BundleConfirmJson model = gson.fromJson(jsonString, BundleConfirmJson.class);
    return new VariantId.Builder().setBundleConfirmText(model.bundleConfirmText);
  }

  /**
   * Only bundleAmountText is read.
   */
  public ProductId.Builder parseBundleAmountConfig(String jsonString) {
    final BundleAmountJson model = gson.fromJson(jsonString, BundleAmountJson.class);
    return new ProductId.Builder().setBundleAmountText(model.bundleAmountText);
  }

  private class BundleAmountJson {
    @SerializedName("bundleAmountText")
    private String bundleAmountText;
  }

  private class BundleConfirmJson {
    @SerializedName("bundleConfirmText")
    private String bundleConfirmText;
  }

  private class MediaJson {
    @SerializedName("mediaURL")
    private String mediaURL;

    @SerializedName("selectedMediaUrl")
    private String selectedMediaUrl;
  }

  private class BarcodeJson {
    @SerializedName("barcodeType")
    private String barcodeType;

    @SerializedName("barcodeGenerationField")
    private String barcodeGenerationField;

    @SerializedName("barcodeTitle")
    private String barcodeTitle;
  }

  private class VariantMediaJson {
    @SerializedName("mediaURL")
    private String mediaURL;

    @SerializedName("selectedMediaUrl")
    private String selectedMediaUrl;

    @SerializedName("variantWishList")
    private boolean variantWishList;
  }

  private class QuantityJson {
    @SerializedName("quantityText")
    private String quantityText;

    @SerializedName("fontOptions")
    private LayoutTextModel fontOptions;

    @SerializedName("cellSettings")
    private LayoutTextModel cellSettings;
  }

  private class ReviewsJson {
    @SerializedName("maxReviews")
    private int maxReviews;

    @SerializedName("dateFontOptions")
    private LayoutTextModel dateFontOptions;

    @SerializedName("headlineFontOptions")
    private LayoutTextModel headlineFontOptions;

    @SerializedName("fontOptions")
    private LayoutTextModel fontOptions;
  }

  /**
   * Gson fills swatchTypes element by element, using the list's declared generic type.
   */
  private class SwatchJson {
    @SerializedName("swatchTypes")
    private List<PDPSwatchTypeModel> swatchTypes;

    @SerializedName("displayStyle")
    private String displayStyle;

    @SerializedName("swatchColor")
    private ColorModel swatchColor;

    @SerializedName("swatchTColor")
    private ColorModel swatchTColor;

    @SerializedName("swatchSColor")
    private ColorModel swatchSColor;

    @SerializedName("swatchSTColor")
    private ColorModel swatchSTColor;

    @SerializedName("variantFontOptions")
    private LayoutTextModel variantFontOptions;

    @SerializedName("hasSizeGuide")
    private boolean hasSizeGuide;

    @SerializedName("inlineSwatches")
    private boolean inlineSwatches;

    @SerializedName("sizeGuideFieldName")
    private String sizeGuideFieldName;

    @SerializedName("sizeGuideText")
    private String sizeGuideText;
  }

  private class HeaderJson {
    @SerializedName("headerText")
    private String headerText;

    @SerializedName("displayStyle")
    private String displayStyle;

    @SerializedName("cellSettings")
    private LayoutTextModel cellSettings;
  }

  private class PromotionJson {
    @SerializedName("productField")
    private String productField;

    @SerializedName("truncatePromo")
    private boolean truncatePromo;

    @SerializedName("maxPromotions")
    private int maxPromotions;

    @SerializedName("promoSeparator")
    private String promoSeparator;

    @SerializedName("maxLines")
    private int maxLines;

    @SerializedName("fontOptions")
    private LayoutTextModel fontOptions;
  }

  private class RatingsJson {
    @SerializedName("numRatingsInlined")
    private boolean numRatingsInlined;

    @SerializedName("fontOptions")
    private LayoutTextModel fontOptions;

    @SerializedName("cellSettings")
    private LayoutTextModel cellSettings;
  }

  private class PriceJson {
    @SerializedName("listPriceOnSaleTextPrefix")
    private String listPriceOnSaleTextPrefix;

    @SerializedName("salesPriceTextPrefix")
    private String salesPriceTextPrefix;

    @SerializedName("isTwoLines")
    private boolean isTwoLines;

    @SerializedName("listPriceText")
    private LayoutTextModel listPriceText;

    @SerializedName("listPriceOnSaleText")
    private LayoutTextModel listPriceOnSaleText;

    @SerializedName("salesPriceText")
    private LayoutTextModel salesPriceText;
  }

  /**
   * Holds banner values exactly as the JSON gives them; no units, alignments or colours are
   * converted here.
   */
  private class BannerJson {
    @SerializedName("primaryImage")
    private String primaryImage;

    @SerializedName("alternateImages")
    private String alternateImages;

    @SerializedName("bannerType")
    private String bannerType;

    @SerializedName("bannerText")
    private LayoutTextModel bannerText;

    @SerializedName("bannerEnabled")
    private boolean bannerEnabled;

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

    @SerializedName("bannerImageFieldName")
    private String bannerImageFieldName;

    @SerializedName("imageBackgroundColor")
    private ColorModel imageBackgroundColor;
  }

  private class ProductFieldJson {
    @SerializedName("productField")
    private String productField;
  }

  private class TextJson {
    @SerializedName("productField")
    private String productField;

    @SerializedName("prefixText")
    private String prefixText;

    @SerializedName("cellSettings")
    private LayoutTextModel cellSettings;
  }
}
