/*
 * Holds a list of conversation responses and an unread count, filled by Gson from "conversations"
 * and "unreadCount" or rebuilt from a Parcel. writeToParcel writes the list and then the count,
 * and the Parcel constructor that CREATOR uses reads them back in that order.
 */
package com.calvafen.mobile.consumer.v2.messageCenter.overview.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.conversations.ConversationResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The customer's stylist conversations and how many of their messages are unread in all. Kept
 * across configuration changes as a Parcelable.
 */
public class ConversationOverviewWrapper implements Parcelable {
    @SerializedName("conversations")
    private List<ConversationResponse> conversations = new ArrayList<>();
    @SerializedName("unreadCount")
    private int unreadCount;

    public List<ConversationResponse> getConversations() {
        // Gson sets the field to null when the JSON holds an explicit null, and callers then get a
        // new empty list that is not stored on the object.
        return conversations == null ? new ArrayList<>() : conversations;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    protected ConversationOverviewWrapper(Parcel in) {
        // Must read in the order writeToParcel writes: list first, then count.
        conversations = in.createTypedArrayList(ConversationResponse.CREATOR);
        unreadCount = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(conversations);
        dest.writeInt(unreadCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ConversationOverviewWrapper> CREATOR = new Creator<ConversationOverviewWrapper>() {
        @Override
        public ConversationOverviewWrapper createFromParcel(Parcel in) {
            return new ConversationOverviewWrapper(in);
        }

        @Override
        public ConversationOverviewWrapper[] newArray(int size) {
            return new ConversationOverviewWrapper[size];
        }
    };
}
