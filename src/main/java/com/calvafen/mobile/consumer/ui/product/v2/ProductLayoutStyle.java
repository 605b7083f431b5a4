package com.calvafen.mobile.consumer.ui.product.v2;

import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.ColorModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.LayoutTextModel;

/**
 * Immutable text, color and image settings for one product layout element.
 */
public class ProductLayoutStyle {

    private final String imageUrl;
    private final String title;
    private final String subtitle;
    private final LayoutTextModel layoutText;
    private final boolean visible;
    private final ColorModel color;
    private final ColorModel secondaryColor;
    private final float textSize;
    private final String fontFamily;
    private final String alignment;
    private final String fontWeight;
    private final String letterSpacing;
    private final String textTransform;
    private final float lineHeight;
    private final String caption;

    /**
     * Parameter order differs from field order: title and subtitle come before imageUrl, and
     * secondaryColor comes last. Adjacent String and ColorModel parameters would compile even if
     * swapped.
     */
    public ProductLayoutStyle(String title, String subtitle, String imageUrl, LayoutTextModel layoutText, boolean visible,
                              ColorModel color, float textSize, String fontFamily, String alignment, String fontWeight,
                              String letterSpacing, String textTransform, float lineHeight, String caption,
                              ColorModel secondaryColor) {
        this.title = title;
        this.subtitle = subtitle;
        this.imageUrl = imageUrl;
        this.layoutText = layoutText;
        this.visible = visible;
        this.color = color;
        this.textSize = textSize;
        this.fontFamily = fontFamily;
        this.alignment = alignment;
        this.fontWeight = fontWeight;
        this.letterSpacing = letterSpacing;
        this.textTransform = textTransform;
        this.lineHeight = lineHeight;
        this.caption = caption;
        this.secondaryColor = secondaryColor;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public LayoutTextModel getLayoutText() {
        return layoutText;
    }

    public boolean isVisible() {
        return visible;
    }

    public ColorModel getColor() {
        return color;
    }

    public float getTextSize() {
        return textSize;
    }

    public String getFontFamily() {
        return fontFamily;
    }

    public String getAlignment() {
        return alignment;
    }

    public String getFontWeight() {
        return fontWeight;
    }

    public String getLetterSpacing() {
        return letterSpacing;
    }

    public String getTextTransform() {
        return textTransform;
    }

    public float getLineHeight() {
        return lineHeight;
    }

    public String getCaption() {
        return caption;
    }

    public ColorModel getSecondaryColor() {
        return secondaryColor;
    }

    /**
     * Unset values default to null, false or 0f, so a style is invisible unless setVisible(true)
     * is called. Letter spacing is kept as a String and not parsed.
     */
    public static class Builder {

        private String imageUrl;
        private String title;
        private String subtitle;
        private LayoutTextModel layoutText;
        private boolean visible;
        private ColorModel color;
        private ColorModel secondaryColor;
        private float textSize;
        private String fontFamily;
        private String alignment;
        private String fontWeight;
        private String letterSpacing;
        private String textTransform;
        private float lineHeight;
        private String caption;

        public Builder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public Builder setLayoutText(LayoutTextModel layoutText) {
            this.layoutText = layoutText;
            return this;
        }

        public Builder setVisible(boolean visible) {
            this.visible = visible;
            return this;
        }

        public Builder setColor(ColorModel color) {
            this.color = color;
            return this;
        }

        public Builder setSecondaryColor(ColorModel secondaryColor) {
            this.secondaryColor = secondaryColor;
            return this;
        }

        public Builder setTextSize(float textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder setFontFamily(String fontFamily) {
            this.fontFamily = fontFamily;
            return this;
        }


        public Builder setAlignment(String alignment) {
            this.alignment = alignment;
            return this;
        }

        public Builder setFontWeight(String fontWeight) {
            this.fontWeight = fontWeight;
            return this;
        }


        public Builder setLetterSpacing(String letterSpacing) {
            this.letterSpacing = letterSpacing;
            return this;
        }

        public Builder setTextTransform(String textTransform) {
            this.textTransform = textTransform;
            return this;
        }

        public Builder setLineHeight(float lineHeight) {
            this.lineHeight = lineHeight;
            return this;
        }

        public Builder setCaption(String caption) {
            this.caption = caption;
            return this;
        }

        /**
         * Arguments follow the constructor's order, not the field order.
         */
        public ProductLayoutStyle build() {
            return new ProductLayoutStyle(title, subtitle, imageUrl, layoutText, visible, color, textSize, fontFamily,
                    alignment, fontWeight, letterSpacing, textTransform, lineHeight, caption, secondaryColor);
        }
    }

}
