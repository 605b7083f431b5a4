/*
 * Carries countdown-timer display settings, filled either by Gson through the no-argument
 * constructor or in code with the Builder, whose build passes its seven values to the full
 * constructor. The getters return most values as stored, possibly null. The two colours are the
 * exception: they are converted through ColorModel.toAndroidColor and replaced by fixed ints when
 * absent. Several JSON keys differ from the field names, such as expiryTime for expireTime and
 * androidFont for font.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import com.google.gson.annotations.SerializedName;

public class LayoutTimerModel {
    @SerializedName("bgColor")
    private ColorModel bgColor;
    @SerializedName("expiryTime")
    private Long expireTime;
    @SerializedName("androidFont")
    private String font;
    @SerializedName("color")
    private ColorModel fontColor;
    @SerializedName("fontSize")
    private Integer fontSize;
    @SerializedName("displayTextFormat")
    private String displayTextFormat;
    @SerializedName("timerIsExpiredText")
    private String expiredText;

    public LayoutTimerModel(ColorModel bgColor, Long expireTime, String font, ColorModel fontColor,
                             Integer fontSize, String displayTextFormat, String expiredText) {
        this.bgColor = bgColor;
        this.expireTime = expireTime;
        this.font = font;
        this.fontColor = fontColor;
        this.fontSize = fontSize;
        this.displayTextFormat = displayTextFormat;
        this.expiredText = expiredText;
    }

    /**
     * Gson uses a no-argument constructor when one exists, so deserialised instances start here
     * with every field null before the JSON values are set.
     */
    public LayoutTimerModel() {
        // Use builder
    }

    public static class Builder {
        private ColorModel bgColor;
        private Long expireTime;
        private String font;
        private ColorModel fontColor;
        private Integer fontSize;
        private String displayTextFormat;
        private String expiredText;

        public Builder setBgColor(ColorModel bgColor) {
            this.bgColor = bgColor;
            return this;
        }

        public Builder setExpireTime(Long expireTime) {
            this.expireTime = expireTime;
            return this;
        }

        public Builder setFont(String font) {
            this.font = font;
            return this;
        }

        public Builder setFontColor(ColorModel fontColor) {
            this.fontColor = fontColor;
            return this;
        }

        public Builder setFontSize(Integer fontSize) {
            this.fontSize = fontSize;
            return this;
        }

        public Builder setDisplayTextFormat(String displayTextFormat) {
            this.displayTextFormat = displayTextFormat;
            return this;
        }

        public Builder setExpiredText(String expiredText) {
            this.expiredText = expiredText;
            return this;
        }

        public LayoutTimerModel build() {
            return new LayoutTimerModel(bgColor, expireTime, font, fontColor, fontSize, displayTextFormat,
                    expiredText);
        }
    }

    /**
     * Returns 0 when no background colour was given; read as a packed ARGB int, 0 has zero alpha.
     */
    public Integer getBgColor() {
        if (bgColor != null) {
            return bgColor.toAndroidColor();
        }
        return 0;
    }

    public Long getExpireTime() {
        return expireTime;
    }

    public String getFont() {
        return font;
    }

    public Integer getFontColor() {
        if (fontColor != null) {
            return fontColor.toAndroidColor();
        }

        // Without a font colour this falls back to 0xFF000000, which as packed ARGB is full alpha
        // with zero red, green and blue, that is opaque black. This differs from the 0 used for a
        // missing background.
        return 0xFF000000;
    }

    public Integer getFontSize() {
        return fontSize;
    }

    public String getExpiredText() {
        return expiredText;
    }

    public String getDisplayTextFormat() {
        return displayTextFormat;
    }

    /**
     * Pairs a display text with an enable time. Its no-argument constructor serves Gson and leaves
     * both fields null until they are set from JSON.
     */
    public static class DisplayRule {
        @SerializedName("displayText")
        private String displayText;
        @SerializedName("enableTime")
        private Long enableTime;

        public DisplayRule (final String displayText, final Long enableTime) {
            this.displayText = displayText;
            this.enableTime = enableTime;
        }

        public DisplayRule() { }

        public String getDisplayText() {
            return displayText;
        }

        /**
         * Unboxes the stored Long, mapping a missing or null enableTime to 0 instead of throwing
         * on unboxing.
         */
        public long getEnableTime() {
            return enableTime == null ? 0 : enableTime;
        }
    }
}
