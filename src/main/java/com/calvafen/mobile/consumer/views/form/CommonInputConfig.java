/*
 * Immutable holder for the settings every form input shares: field key, display text, optional
 * flag, and group label and sublabel. It can travel through a Parcel. writeToParcel and the Parcel
 * constructor must handle the five values in the same order, and CREATOR lets the platform rebuild
 * instances from that stream.
 */
package com.calvafen.mobile.consumer.views.form;

import android.os.Parcel;
import android.os.Parcelable;

public class CommonInputConfig implements Parcelable {

    private final String field;
    private final String display;
    private final boolean optional;

    private final String groupLabel;
    private final String groupSublabel;

    public CommonInputConfig(String field, String display, boolean optional, String groupLabel, String groupSublabel) {
        this.field = field;
        this.display = display;
        this.optional = optional;
        this.groupLabel = groupLabel;
        this.groupSublabel = groupSublabel;
    }

    protected CommonInputConfig(Parcel in) {
        field = in.readString();
        display = in.readString();
        // The boolean travels as one byte: written as 1 or 0, and any nonzero byte reads back as
        // true.
        optional = in.readByte() != 0;
        groupLabel = in.readString();
        groupSublabel = in.readString();
    }

    public String getField() {
        return field;
    }

    public String getDisplay() {
        return display;
    }

    public boolean isOptional() {
        return optional;
    }

    public String getGroupLabel() {
        return groupLabel;
    }

    public String getGroupSublabel() {
        return groupSublabel;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order must match the Parcel constructor exactly; a new field has to be added
        // at the same place in both.
        parcel.writeString(field);
        parcel.writeString(display);
        parcel.writeByte((byte) (optional ? 1 : 0));
        parcel.writeString(groupLabel);
        parcel.writeString(groupSublabel);
    }

    /**
     * The platform looks up this static field to unparcel the type; the overridden methods
     * delegate to fromParcel and newArrayOf.
     */
    public static final Creator<CommonInputConfig> CREATOR = new Creator<CommonInputConfig>() {

        public CommonInputConfig fromParcel(Parcel source) {
            return new CommonInputConfig(source);
        }

        public CommonInputConfig[] newArrayOf(int len) {
            return new CommonInputConfig[len];
        }

        @Override
        public CommonInputConfig createFromParcel(Parcel source) {
            return fromParcel(source);
        }

        @Override
        public CommonInputConfig[] newArray(int size) {
            return newArrayOf(size);
        }
    };
}
