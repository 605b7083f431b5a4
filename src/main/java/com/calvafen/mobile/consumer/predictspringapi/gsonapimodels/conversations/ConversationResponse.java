/*
 * Holds one conversation summary that Gson reads from JSON and that is passed between Android
 * components as a Parcelable. The Parcel constructor reads the fields back in exactly the order
 * writeToParcel writes them, and CREATOR is what Parcel uses to rebuild an instance.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.conversations;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A stylist conversation as listed in the message center: its image, last message text, the
 * outfits asked for, when it last changed (epoch millis) and how many messages are unread.
 */
public class ConversationResponse implements Parcelable {
    @SerializedName("conversationId")
    private String conversationId;
    @SerializedName("image")
    private String image;
    @SerializedName("text")
    private String text;
    @SerializedName("outfits")
    private List<String> outfits = new ArrayList<>();
    @SerializedName("modifiedOn")
    private Long modifiedOn;
    @SerializedName("unreadCount")
    private int unreadCount;
    @SerializedName("isExpired")
    private boolean expired;

    public String getConversationId() {
        return conversationId;
    }

    public String getImage() {
        return image;
    }

    public String getText() {
        return text;
    }

    public List<String> getOutfits() {
        // On null a new empty list is returned and not stored, so anything added to it is lost.
        return outfits == null ? new ArrayList<>() : outfits;
    }

    public Long getModifiedOn() {
        return modifiedOn;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public boolean isExpired() {
        return expired;
    }

    protected ConversationResponse(Parcel in) {
        conversationId = in.readString();
        image = in.readString();
        text = in.readString();
        // Returns null when a null list was written, so outfits can be null after unparcelling
        // too.
        outfits = in.createStringArrayList();
        // Paired with writeValue rather than readLong, so a null modifiedOn comes back as null.
        modifiedOn = (Long) in.readValue(Long.class.getClassLoader());
        unreadCount = in.readInt();
        // The boolean travels as one byte, 1 for true and 0 for false, matching writeToParcel.
        expired = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(conversationId);
        dest.writeString(image);
        dest.writeString(text);
        dest.writeStringList(outfits);
        dest.writeValue(modifiedOn);
        dest.writeInt(unreadCount);
        dest.writeByte((byte) (expired ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ConversationResponse> CREATOR = new Creator<ConversationResponse>() {
        @Override
        public ConversationResponse createFromParcel(Parcel in) {
            return new ConversationResponse(in);
        }

        @Override
        public ConversationResponse[] newArray(int size) {
            return new ConversationResponse[size];
        }
    };
}
