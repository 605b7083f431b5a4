/*
 * Holds one attached product read from JSON and lets it travel between Android components as a
 * Parcelable: writeToParcel flattens the fields and CREATOR rebuilds an item through the Parcel
 * constructor.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.conversations;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One product a stylist attached to a message.
 */
public class AttachmentItem implements Parcelable {
    @SerializedName("sku")
    private String sku;
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    @SerializedName("image")
    private String image;
    @SerializedName("color")
    private String color;
    @SerializedName("price")
    private double price;

    public String getSku() {
        return sku;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getColor() {
        return color;
    }

    public double getPrice() {
        return price;
    }

    /**
     * Reads in exactly the order writeToParcel writes, five strings and then the price as a
     * double; a field added to one side must be added at the same position on the other, or later
     * values land in the wrong fields.
     */
    protected AttachmentItem(Parcel in) {
        sku = in.readString();
        title = in.readString();
        description = in.readString();
        image = in.readString();
        color = in.readString();
        price = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sku);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(image);
        dest.writeString(color);
        dest.writeDouble(price);
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR field by name to unparcel items; newArray only
     * allocates, leaving every slot null.
     */
    public static final Creator<AttachmentItem> CREATOR = new Creator<AttachmentItem>() {
        @Override
        public AttachmentItem createFromParcel(Parcel in) {
            return new AttachmentItem(in);
        }

        @Override
        public AttachmentItem[] newArray(int size) {
            return new AttachmentItem[size];
        }
    };
}
