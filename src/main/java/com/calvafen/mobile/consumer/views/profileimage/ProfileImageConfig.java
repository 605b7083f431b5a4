/*
 * Holds how a profile image should be drawn, as a circle or a square, and lets that choice travel
 * between Android components in a Parcel. The outer config writes its style with writeParcelable
 * and reads it back with readParcelable, so the style enum is itself Parcelable and has its own
 * creator. Reads must mirror writes in order: the constructor that takes a Parcel consumes exactly
 * what writeToParcel produced.
 */
package com.calvafen.mobile.consumer.views.profileimage;

import android.os.Parcel;
import android.os.Parcelable;

public class ProfileImageConfig implements Parcelable {

    public static enum DisplayStyle implements Parcelable {

        /**
         * Each label equals its constant's name. Unparcelling passes the stored label to valueOf,
         * so a label that differed from the name would throw IllegalArgumentException when read
         * back.
         */
        CIRCLE("CIRCLE"), SQUARE("SQUARE");

        public static final Parcelable.Creator<DisplayStyle> CREATOR =
                new Parcelable.Creator<DisplayStyle>() {
                    @Override
                    public DisplayStyle createFromParcel(Parcel in) {
                        return readStyle(in);
                    }

                    public DisplayStyle readStyle(Parcel in) {
                        return DisplayStyle.valueOf(in.readString());
                    }

                    @Override
                    public DisplayStyle[] newArray(int size) {
                        return newStyleArray(size);
                    }

                    public DisplayStyle[] newStyleArray(int size) {
                        return new DisplayStyle[size];
                    }
                };

        private String label;

        private DisplayStyle(String label) {
            this.label = label;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes only the label, and createFromParcel reads that one string back: SQUARE
            // writes "SQUARE", and valueOf("SQUARE") returns SQUARE.
            dest.writeString(this.label);
        }
    }

    private DisplayStyle displayStyle;

    public ProfileImageConfig(DisplayStyle displayStyle) {
        this.displayStyle = displayStyle;
    }

    public ProfileImageConfig(Parcel src) {
        // Uses the enum's class loader so readParcelable can resolve the class name that
        // writeParcelable stored ahead of the style's label.
        this.displayStyle = src.readParcelable(DisplayStyle.class.getClassLoader());
    }

    public static final Parcelable.Creator<ProfileImageConfig> CREATOR =
            new Parcelable.Creator<ProfileImageConfig>() {
                @Override
                public ProfileImageConfig createFromParcel(Parcel in) {
                    return readConfig(in);
                }

                public ProfileImageConfig readConfig(Parcel in) {
                    return new ProfileImageConfig(in);
                }

                @Override
                public ProfileImageConfig[] newArray(int size) {
                    return newConfigArray(size);
                }

                public ProfileImageConfig[] newConfigArray(int size) {
                    return new ProfileImageConfig[size];
                }
            };

    @Override
    public int describeContents() {
        // Returns 0 because neither this object nor its style holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.displayStyle, flags);
    }

    public DisplayStyle getDisplayStyle() {
        return displayStyle;
    }
}
