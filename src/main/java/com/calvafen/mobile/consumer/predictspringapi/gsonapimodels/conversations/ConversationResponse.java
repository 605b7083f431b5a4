package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.conversations;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A stylist conversation as listed in the message center: its image, last message text, the
 * outfits asked for, when it last changed (epoch millis) and how many messages are unread.
 */
public class ConversationResponse {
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
}
