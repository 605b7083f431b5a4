package com.calvafen.mobile.consumer.ui.product.v2;

import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.ColorModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.LayoutTextModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.PDPSwatchTypeModel;

import java.util.List;

/**
 * Swatch display settings: swatch types, four colors, description text, label flag, image and
 * caption. All fields are final, though the objects they point to are not copied.
 */
public class ProductSwatchDetails {
    private final List<PDPSwatchTypeModel> swatchTypes;
    private final String title;
    private final ColorModel primaryColor;
    private final ColorModel secondaryColor;
    private final ColorModel accentColor;
    private final ColorModel backgroundColor;
    private final LayoutTextModel descriptionText;
    private final boolean showLabel;
    private final boolean enabled;
    private final String imageUrl;
    private final String caption;

    public ProductSwatchDetails(List<PDPSwatchTypeModel> swatchTypes, String title,
            ColorModel primaryColor, ColorModel secondaryColor, ColorModel accentColor, ColorModel backgroundColor,
            LayoutTextModel descriptionText, boolean showLabel, boolean enabled, String imageUrl, String caption) {
        // The list is stored by reference, not copied. Later changes the caller makes to it show
        // through getSwatchTypes.
        this.swatchTypes = swatchTypes;
        this.title = title;
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
        this.accentColor = accentColor;
        this.backgroundColor = backgroundColor;
        this.descriptionText = descriptionText;
        this.showLabel = showLabel;
        this.enabled = enabled;
        this.imageUrl = imageUrl;
        this.caption = caption;
    }

    public List<PDPSwatchTypeModel> getSwatchTypes() {
        return swatchTypes;
    }

    public String getTitle() {
        return title;
    }

    public ColorModel getPrimaryColor() {
        return primaryColor;
    }

    public ColorModel getSecondaryColor() {
        return secondaryColor;
    }

    public ColorModel getAccentColor() {
        return accentColor;
    }

    public ColorModel getBackgroundColor() {
        return backgroundColor;
    }

    public LayoutTextModel getDescriptionText() {
        return descriptionText;
    }

    /**
     * This is true only when setShowLabel(true) was called on the builder. It defaults to false.
     */
    public boolean isShowLabel() {
        return showLabel;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getCaption() {
        return caption;
    }

    /**
     * Chaining builder. One instance can build several objects, but they all share the same list
     * and model references.
     */
    public static class Builder {
        private List<PDPSwatchTypeModel> swatchTypes;
        private String title;
        private ColorModel primaryColor;
        private ColorModel secondaryColor;
        private ColorModel accentColor;
        private ColorModel backgroundColor;
        private LayoutTextModel descriptionText;
        private boolean showLabel;
        private boolean enabled;
        private String imageUrl;
        private String caption;

        public Builder() {
        }

        public Builder setSwatchTypes(List<PDPSwatchTypeModel> swatchTypes) {
            this.swatchTypes = swatchTypes;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setPrimaryColor(ColorModel primaryColor) {
            this.primaryColor = primaryColor;
            return this;
        }

        public Builder setSecondaryColor(ColorModel secondaryColor) {
            this.secondaryColor = secondaryColor;
            return this;
        }

        public Builder setAccentColor(ColorModel accentColor) {
            this.accentColor = accentColor;
            return this;
        }

        public Builder setBackgroundColor(ColorModel backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder setDescriptionText(LayoutTextModel descriptionText) {
            this.descriptionText = descriptionText;
            return this;
        }

        public Builder setShowLabel(boolean showLabel) {
            this.showLabel = showLabel;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder setCaption(String caption) {
            this.caption = caption;
            return this;
        }

        /**
         * Argument order must match the constructor exactly. The four ColorModel parameters sit
         * side by side, so swapping two would still compile and silently mix up the colors. Unset
         * colors, text and strings arrive as null, and unset booleans as false.
         */
        public ProductSwatchDetails build() {
            return new ProductSwatchDetails(swatchTypes, title, primaryColor, secondaryColor, accentColor,
                    backgroundColor, descriptionText, showLabel, enabled, imageUrl, caption);
        }
    }
}
