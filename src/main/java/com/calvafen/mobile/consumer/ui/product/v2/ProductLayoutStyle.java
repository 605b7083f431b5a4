/*
 * Holds one layout element's banner and image settings in final fields that are set once in the
 * constructor, with a fluent Builder alongside. The Builder setters only record values, so they
 * can be called in any order and more than once, and the last call wins; build then passes every
 * recorded value to the constructor. Nothing is validated or parsed here: strings, floats and
 * model references are stored exactly as given, and the getters return them unchanged.
 */
package com.calvafen.mobile.consumer.ui.product.v2;

import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.ColorModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.LayoutTextModel;

/**
 * Immutable banner and image settings for one product layout element, as read from the banner JSON.
 */
public class ProductLayoutStyle {

    /**
     * Kept as a raw string; no set of allowed banner types is checked here.
     */
    private final String bannerType;
    private final String primaryImage;
    private final String alternateImages;
    /**
     * Stored by reference and not copied, so the style shares this model object with whoever built
     * it; the same holds for both ColorModel fields.
     */
    private final LayoutTextModel bannerText;
    /**
     * Primitive, so it is false when the Builder's setter is never called.
     */
    private final boolean bannerEnabled;
    private final ColorModel bannerBackgroundColor;
    private final ColorModel imageBackgroundColor;
    /**
     * Stored as the given float with no clamping to any range; a Builder that never sets it yields
     * 0f.
     */
    private final float bannerTransparency;
    private final String bannerFieldName;
    /**
     * Horizontal and vertical alignment are kept as free text, and this class does not interpret
     * them.
     */
    private final String bannerHAlign;
    private final String bannerVAlign;
    /**
     * Width and size stay strings, so any parsing, and what happens when parsing fails, lies
     * outside this class.
     */
    private final String bannerWidth;
    private final String bannerSize;
    /**
     * Unlike width and size, padding is already numeric; a Builder that never sets it gives 0f.
     */
    private final float bannerPadding;
    private final String bannerImageFieldName;

    /**
     * Parameter order differs from field order: primaryImage and alternateImages come before bannerType, and
     * imageBackgroundColor comes last. Adjacent String and ColorModel parameters would compile even if
     * swapped.
     */
    public ProductLayoutStyle(String primaryImage, String alternateImages, String bannerType, LayoutTextModel bannerText, boolean bannerEnabled,
                              ColorModel bannerBackgroundColor, float bannerTransparency, String bannerFieldName, String bannerHAlign, String bannerVAlign,
                              String bannerWidth, String bannerSize, float bannerPadding, String bannerImageFieldName,
                              ColorModel imageBackgroundColor) {
        this.primaryImage = primaryImage;
        this.alternateImages = alternateImages;
        this.bannerType = bannerType;
        this.bannerText = bannerText;
        this.bannerEnabled = bannerEnabled;
        this.bannerBackgroundColor = bannerBackgroundColor;
        this.bannerTransparency = bannerTransparency;
        this.bannerFieldName = bannerFieldName;
        this.bannerHAlign = bannerHAlign;
        this.bannerVAlign = bannerVAlign;
        this.bannerWidth = bannerWidth;
        this.bannerSize = bannerSize;
        this.bannerPadding = bannerPadding;
        this.bannerImageFieldName = bannerImageFieldName;
        this.imageBackgroundColor = imageBackgroundColor;
    }

    public String getBannerType() {
        return bannerType;
    }

    public LayoutTextModel getBannerText() {
        return bannerText;
    }

    public boolean isBannerEnabled() {
        return bannerEnabled;
    }

    public ColorModel getBannerBackgroundColor() {
        return bannerBackgroundColor;
    }

    public float getBannerTransparency() {
        return bannerTransparency;
    }

    public String getBannerFieldName() {
        return bannerFieldName;
    }

    public String getBannerHAlign() {
        return bannerHAlign;
    }

    public String getBannerVAlign() {
        return bannerVAlign;
    }

    public String getBannerWidth() {
        return bannerWidth;
    }

    public String getBannerSize() {
        return bannerSize;
    }

    public float getBannerPadding() {
        return bannerPadding;
    }

    public String getBannerImageFieldName() {
        return bannerImageFieldName;
    }

    public ColorModel getImageBackgroundColor() {
        return imageBackgroundColor;
    }

    /**
     * Unset values default to null, false or 0f, so a style is invisible unless setBannerEnabled(true)
     * is called. The banner width is kept as a String and not parsed.
     */
    public static class Builder {

        /**
         * Mirrors every field of the outer class one to one; each starts at Java's default for its
         * type until a setter runs.
         */
        private String bannerType;
        private String primaryImage;
        private String alternateImages;
        private LayoutTextModel bannerText;
        private boolean bannerEnabled;
        private ColorModel bannerBackgroundColor;
        private ColorModel imageBackgroundColor;
        private float bannerTransparency;
        private String bannerFieldName;
        private String bannerHAlign;
        private String bannerVAlign;
        private String bannerWidth;
        private String bannerSize;
        private float bannerPadding;
        private String bannerImageFieldName;

        /**
         * Every setter returns this so calls can chain, e.g. new
         * Builder().setBannerEnabled(true).setBannerPadding(4f).build().
         */
        public Builder setBannerType(String bannerType) {
            this.bannerType = bannerType;
            return this;
        }

        public Builder setPrimaryImage(String primaryImage) {
            this.primaryImage = primaryImage;
            return this;
        }

        public Builder setAlternateImages(String alternateImages) {
            this.alternateImages = alternateImages;
            return this;
        }

        public Builder setBannerText(LayoutTextModel bannerText) {
            this.bannerText = bannerText;
            return this;
        }

        public Builder setBannerEnabled(boolean bannerEnabled) {
            this.bannerEnabled = bannerEnabled;
            return this;
        }

        public Builder setBannerBackgroundColor(ColorModel bannerBackgroundColor) {
            this.bannerBackgroundColor = bannerBackgroundColor;
            return this;
        }

        public Builder setImageBackgroundColor(ColorModel imageBackgroundColor) {
            this.imageBackgroundColor = imageBackgroundColor;
            return this;
        }

        public Builder setBannerTransparency(float bannerTransparency) {
            this.bannerTransparency = bannerTransparency;
            return this;
        }

        public Builder setBannerFieldName(String bannerFieldName) {
            this.bannerFieldName = bannerFieldName;
            return this;
        }


        public Builder setBannerHAlign(String bannerHAlign) {
            this.bannerHAlign = bannerHAlign;
            return this;
        }

        public Builder setBannerVAlign(String bannerVAlign) {
            this.bannerVAlign = bannerVAlign;
            return this;
        }


        public Builder setBannerWidth(String bannerWidth) {
            this.bannerWidth = bannerWidth;
            return this;
        }

        public Builder setBannerSize(String bannerSize) {
            this.bannerSize = bannerSize;
            return this;
        }

        public Builder setBannerPadding(float bannerPadding) {
            this.bannerPadding = bannerPadding;
            return this;
        }

        public Builder setBannerImageFieldName(String bannerImageFieldName) {
            this.bannerImageFieldName = bannerImageFieldName;
            return this;
        }

        /**
         * Each call creates a new style from the current builder values, so one Builder can
         * produce several styles, and later setter calls do not change styles already built. The
         * arguments follow the constructor's parameter order, not the field order.
         */
        public ProductLayoutStyle build() {
            return new ProductLayoutStyle(primaryImage, alternateImages, bannerType, bannerText, bannerEnabled, bannerBackgroundColor, bannerTransparency, bannerFieldName,
                    bannerHAlign, bannerVAlign, bannerWidth, bannerSize, bannerPadding, bannerImageFieldName, imageBackgroundColor);
        }
    }

}
