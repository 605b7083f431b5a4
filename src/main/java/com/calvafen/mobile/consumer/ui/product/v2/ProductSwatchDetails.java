/*
 * Immutable swatch configuration, usually assembled through the Builder, whose build passes all
 * eleven values to the public constructor in the same order. It groups a list of swatch types, a
 * display style string, four ColorModel values, variant font options, two flags and two size-guide
 * strings, and each getter returns its field unchanged.
 */
package com.calvafen.mobile.consumer.ui.product.v2;

import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.ColorModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.LayoutTextModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.PDPSwatchTypeModel;

import java.util.List;

/**
 * Swatch display settings: swatch types, display style, four colors, variant font options and the
 * size-guide settings. All fields are final, though the objects they point to are not copied.
 */
public class ProductSwatchDetails {
    /**
     * Holds whatever List the builder received. It is null if setSwatchTypes was never called, so
     * iterating getSwatchTypes needs a null check first.
     */
    private final List<PDPSwatchTypeModel> swatchTypes;
    private final String displayStyle;
    /**
     * The four colors are separate slots with no fallback between them, so an unset one is null
     * rather than taking swatchColor.
     */
    private final ColorModel swatchColor;
    private final ColorModel swatchTColor;
    private final ColorModel swatchSColor;
    private final ColorModel swatchSTColor;
    private final LayoutTextModel variantFontOptions;
    /**
     * Defaults to false in the builder, as does inlineSwatches.
     */
    private final boolean hasSizeGuide;
    private final boolean inlineSwatches;
    private final String sizeGuideFieldName;
    private final String sizeGuideText;

    /**
     * There are eleven positional parameters, four of the same ColorModel type and two adjacent
     * booleans. A direct caller must keep the order swatchColor, swatchTColor, swatchSColor,
     * swatchSTColor, and hasSizeGuide before inlineSwatches, since a swap compiles and silently
     * changes which color or flag a getter returns.
     */
    public ProductSwatchDetails(List<PDPSwatchTypeModel> swatchTypes, String displayStyle,
            ColorModel swatchColor, ColorModel swatchTColor, ColorModel swatchSColor, ColorModel swatchSTColor,
            LayoutTextModel variantFontOptions, boolean hasSizeGuide, boolean inlineSwatches, String sizeGuideFieldName, String sizeGuideText) {
        this.swatchTypes = swatchTypes;
        this.displayStyle = displayStyle;
        this.swatchColor = swatchColor;
        this.swatchTColor = swatchTColor;
        this.swatchSColor = swatchSColor;
        this.swatchSTColor = swatchSTColor;
        this.variantFontOptions = variantFontOptions;
        this.hasSizeGuide = hasSizeGuide;
        this.inlineSwatches = inlineSwatches;
        this.sizeGuideFieldName = sizeGuideFieldName;
        this.sizeGuideText = sizeGuideText;
    }

    public List<PDPSwatchTypeModel> getSwatchTypes() {
        return swatchTypes;
    }

    public String getDisplayStyle() {
        return displayStyle;
    }

    public ColorModel getSwatchColor() {
        return swatchColor;
    }

    public ColorModel getSwatchTColor() {
        return swatchTColor;
    }

    public ColorModel getSwatchSColor() {
        return swatchSColor;
    }

    public ColorModel getSwatchSTColor() {
        return swatchSTColor;
    }

    public LayoutTextModel getVariantFontOptions() {
        return variantFontOptions;
    }

    /**
     * This is true only when setHasSizeGuide(true) was called on the builder. It defaults to false.
     */
    public boolean hasSizeGuide() {
        return hasSizeGuide;
    }

    /**
     * Returned as stored. Nothing ties it to hasSizeGuide, so it may be non-null while the flag is
     * false, or null while the flag is true.
     */
    public String getSizeGuideFieldName() {
        return sizeGuideFieldName;
    }

    public String getSizeGuideText() {
        return sizeGuideText;
    }

    /**
     * In this chaining builder, every setter stores its argument and returns this. Unset
     * references arrive as null and unset flags as false.
     */
    public static class Builder {
        private List<PDPSwatchTypeModel> swatchTypes;
        private String displayStyle;
        private ColorModel swatchColor;
        private ColorModel swatchTColor;
        private ColorModel swatchSColor;
        private ColorModel swatchSTColor;
        private LayoutTextModel variantFontOptions;
        private boolean hasSizeGuide;
        private boolean inlineSwatches;
        private String sizeGuideFieldName;
        private String sizeGuideText;

        public Builder() {
        }

        /**
         * Stores the reference itself, so later changes to the passed list show up in any section
         * built from it.
         */
        public Builder setSwatchTypes(List<PDPSwatchTypeModel> swatchTypes) {
            this.swatchTypes = swatchTypes;
            return this;
        }

        public Builder setDisplayStyle(String displayStyle) {
            this.displayStyle = displayStyle;
            return this;
        }

        public Builder setSwatchColor(ColorModel swatchColor) {
            this.swatchColor = swatchColor;
            return this;
        }

        public Builder setSwatchTColor(ColorModel swatchTColor) {
            this.swatchTColor = swatchTColor;
            return this;
        }

        public Builder setSwatchSColor(ColorModel swatchSColor) {
            this.swatchSColor = swatchSColor;
            return this;
        }

        public Builder setSwatchSTColor(ColorModel swatchSTColor) {
            this.swatchSTColor = swatchSTColor;
            return this;
        }

        public Builder setVariantFontOptions(LayoutTextModel variantFontOptions) {
            this.variantFontOptions = variantFontOptions;
            return this;
        }

        public Builder setHasSizeGuide(boolean hasSizeGuide) {
            this.hasSizeGuide = hasSizeGuide;
            return this;
        }

        public Builder setInlineSwatches(boolean inlineSwatches) {
            this.inlineSwatches = inlineSwatches;
            return this;
        }

        public Builder setSizeGuideFieldName(String sizeGuideFieldName) {
            this.sizeGuideFieldName = sizeGuideFieldName;
            return this;
        }

        public Builder setSizeGuideText(String sizeGuideText) {
            this.sizeGuideText = sizeGuideText;
            return this;
        }

        public ProductSwatchDetails build() {
            // The arguments follow the constructor's order exactly, so adding a field means
            // updating the builder field, this call and the constructor together.
            return new ProductSwatchDetails(swatchTypes, displayStyle, swatchColor, swatchTColor, swatchSColor,
                    swatchSTColor, variantFontOptions, hasSizeGuide, inlineSwatches, sizeGuideFieldName, sizeGuideText);
        }
    }
}
