/*
 * Immutable, parcelable visual description of a button. It holds a named variant, rounding and
 * underline flags, a border width in dp, and optional background, text and border colors.
 * ButtonForm.applyStyle reads it and lets a recognised variant take precedence over the explicit
 * colors. Nullable colors are parcelled as a presence flag followed by the int only when present,
 * and the Builder supplies "primary" when no variant is given.
 */
package com.calvafen.mobile.consumer.views.form.button;

import android.os.Parcel;
import android.os.Parcelable;

public class StyleConfigModel implements Parcelable {
    private final String variant;
    private final boolean rounded;
    private final boolean underlined;
    /**
     * In dp; ButtonForm draws a border only when this is above 0 and borderColor is set.
     */
    private final double borderWidth;

    /**
     * ARGB color ints; null means fall back to the MobileConfig palette for background and text,
     * and no stroke for the border.
     */
    private final Integer backgroundColor;
    private final Integer textColor;
    private final Integer borderColor;

    public StyleConfigModel(String variant, boolean rounded, boolean underlined, double borderWidth,
                     Integer backgroundColor, Integer textColor, Integer borderColor) {
        this.variant = variant;
        this.rounded = rounded;
        this.underlined = underlined;
        this.borderWidth = borderWidth;
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.borderColor = borderColor;
    }

    /**
     * Mirrors writeToParcel field for field. Each color is preceded by a flag byte, where 0 means
     * null, so the int is read only when the flag is non-zero; reading in any other order
     * misaligns every later value.
     */
    protected StyleConfigModel(Parcel in) {
        variant = in.readString();
        rounded = in.readByte() != 0;
        underlined = in.readByte() != 0;
        borderWidth = in.readDouble();

        if (in.readByte() == 0) {
            backgroundColor = null;
        } else {
            backgroundColor = in.readInt();
        }

        if (in.readByte() == 0) {
            textColor = null;
        } else {
            textColor = in.readInt();
        }

        if (in.readByte() == 0) {
            borderColor = null;
        } else {
            borderColor = in.readInt();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(variant);
        dest.writeByte((byte) (rounded ? 1 : 0));
        dest.writeByte((byte) (underlined ? 1 : 0));
        dest.writeDouble(borderWidth);

        // For example, a null background and a text color of 0xff000000 write flag 0 alone for the
        // background, then flag 1 followed by the text color int.
        if (backgroundColor == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(backgroundColor);
        }

        if (textColor == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(textColor);
        }

        if (borderColor == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(borderColor);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<StyleConfigModel> CREATOR = new Creator<StyleConfigModel>() {
        @Override
        public StyleConfigModel createFromParcel(Parcel source) {
            return new StyleConfigModel(source);
        }

        @Override
        public StyleConfigModel[] newArray(int size) {
            return new StyleConfigModel[size];
        }
    };

    public String getVariant() {
        return variant;
    }

    public boolean isRounded() {
        return rounded;
    }

    public boolean isUnderlined() {
        return underlined;
    }

    public double getBorderWidth() {
        return borderWidth;
    }

    public Integer getBackgroundColor() {
        return backgroundColor;
    }

    public Integer getTextColor() {
        return textColor;
    }

    public Integer getBorderColor() {
        return borderColor;
    }

    /**
     * Unset fields default to false, 0.0 and null.
     */
    public static class Builder {
        private String variant;
        private boolean rounded;
        private boolean underlined;
        private double borderWidth;
        private Integer backgroundColor;
        private Integer textColor;
        private Integer borderColor;

        public StyleConfigModel.Builder setVariant(String variant) {
            this.variant = variant;
            return this;
        }

        public StyleConfigModel.Builder setRounded(boolean rounded) {
            this.rounded = rounded;
            return this;
        }

        public StyleConfigModel.Builder setUnderlined(boolean underlined) {
            this.underlined = underlined;
            return this;
        }

        public StyleConfigModel.Builder setBorderWidth(double borderWidth) {
            this.borderWidth = borderWidth;
            return this;
        }

        public StyleConfigModel.Builder setBackgroundColor(Integer backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public StyleConfigModel.Builder setTextColor(Integer textColor) {
            this.textColor = textColor;
            return this;
        }

        public StyleConfigModel.Builder setBorderColor(Integer borderColor) {
            this.borderColor = borderColor;
            return this;
        }

        public StyleConfigModel build() {
            // A null variant becomes "primary", so ButtonForm applies the primary palette and any
            // background or text color set here is overridden.
            return new StyleConfigModel(variant == null ? "primary" : variant, rounded, underlined, borderWidth, backgroundColor, textColor, borderColor);
        }
    }
}
