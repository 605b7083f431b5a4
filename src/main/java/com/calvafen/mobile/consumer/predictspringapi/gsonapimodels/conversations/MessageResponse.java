/*
 * Represents one chat message that Gson reads from the API, that the Builder creates locally as
 * plain text, or that Parcel restores. The chat list reads it through Message2 and
 * MessageContentType.Image. getUser turns the sender flag into the user id. equals and hashCode
 * identify a message by five of its fields only.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.conversations;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.calvafen.mobile.consumer.v2.messageCenter.messages.models.Message2;
import com.stfalcon.chatkit.commons.models.IUser;
import com.stfalcon.chatkit.commons.models.MessageContentType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * One message of a stylist conversation. A stylist message may carry products (the attachment),
 * shown with a caption, an image and the price range of the products.
 */
public class MessageResponse implements Message2, MessageContentType.Image, Parcelable {
    @SerializedName("messageId")
    private String id;
    @SerializedName("conversationId")
    private String conversationId;
    @SerializedName("createdOn")
    private Long createdOn;
    @SerializedName("userId")
    private String userId;
    @SerializedName("userAvatar")
    private String userAvatar;
    @SerializedName("text")
    private String text;
    @SerializedName("link")
    private String link;
    /**
     * Primitive, so false when the JSON lacks it; it decides the id from getUser and takes part in
     * equals and hashCode.
     */
    @SerializedName("isSender")
    private boolean sender;
    @SerializedName("attachmentCaption")
    private String attachmentCaption;
    @SerializedName("attachmentImageUrl")
    private String imageUrl;
    @SerializedName("lowestPrice")
    private Double lowestPrice;
    @SerializedName("highestPrice")
    private Double highestPrice;
    /**
     * Gson uses the private no-argument constructor, so this initializer runs: a missing key
     * leaves an empty list, while an explicit JSON null sets it to null.
     */
    @SerializedName("attachmentItems")
    private List<AttachmentItem> attachmentItemsList = new ArrayList<>();

    /**
     * Instances come only from Gson, the Builder or the Parcel constructor, and field defaults
     * such as the empty attachment list are in place in each case except the Parcel one.
     */
    private MessageResponse() {
    }

    @Override
    public String getId() {
        return id;
    }

    public String getConversationId() {
        return conversationId;
    }

    @Override
    public Long getCreatedOn() {
        return createdOn;
    }

    @Override
    public Date getCreatedAt() {
        // A new Date is made on each call, for example createdOn 0 gives the start of the epoch,
        // and a null createdOn gives null.
        return createdOn == null ? null : new Date(createdOn);
    }

    public String getUserId() {
        return userId;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public String getLink() {
        return link;
    }

    public boolean isSender() {
        return sender;
    }

    /**
     * Changing the flag changes getUser's id and the result of equals and hashCode, so it must not
     * be changed while the message sits in a hash-based collection.
     */
    public void setSender(boolean sender) {
        this.sender = sender;
    }

    /**
     * The chat user of this message. Its id is "true" for the customer's own messages, matching
     * the sender id that the message list is given (Message2.TRUE_VALUE).
     */
    @Override
    public IUser getUser() {
        // String.valueOf gives "true" or "false"; each call returns a new IUser object, whose name
        // is userId and whose avatar is userAvatar.
        final String userKey = String.valueOf(sender);
        return new IUser() {
            @Override
            public String getId() {
                return userKey;
            }

            @Override
            public String getName() {
                return userId;
            }

            @Override
            public String getAvatar() {
                return userAvatar;
            }
        };
    }

    @Override
    public boolean hasAttachment() {
        // A caption or image URL without attachment items still gives false.
        return attachmentItemsList != null && !attachmentItemsList.isEmpty();
    }

    public String getAttachmentCaption() {
        return attachmentCaption;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Double getLowestPrice() {
        return lowestPrice;
    }

    public Double getHighestPrice() {
        return highestPrice;
    }

    public List<AttachmentItem> getAttachmentItemsList() {
        // On null a new empty list is returned and not stored.
        return attachmentItemsList == null ? new ArrayList<>() : attachmentItemsList;
    }

    /**
     * Builds a plain text message (no attachment).
     */
    public static class Builder {
        /**
         * Messages built here keep sender false, link null and an empty attachment list, so
         * hasAttachment is false and getUser's id is "false" unless setSender is called.
         */
        private final MessageResponse message = new MessageResponse();

        public Builder setMessageId(String id) {
            message.id = id;
            return this;
        }

        public Builder setConversationId(String conversationId) {
            message.conversationId = conversationId;
            return this;
        }

        public Builder setCreatedOn(Long createdOn) {
            message.createdOn = createdOn;
            return this;
        }

        public Builder setSenderId(String userId) {
            message.userId = userId;
            return this;
        }

        public Builder setText(String text) {
            message.text = text;
            return this;
        }

        public Builder setSenderProfileImage(String userAvatar) {
            message.userAvatar = userAvatar;
            return this;
        }

        public MessageResponse build() {
            return message;
        }
    }

    /**
     * Reads the thirteen fields in exactly the order writeToParcel writes them; adding a field
     * means changing both methods in step.
     */
    protected MessageResponse(Parcel in) {
        id = in.readString();
        conversationId = in.readString();
        // readValue and writeValue are used for the boxed time and prices so that null values
        // survive.
        createdOn = (Long) in.readValue(Long.class.getClassLoader());
        userId = in.readString();
        userAvatar = in.readString();
        text = in.readString();
        link = in.readString();
        sender = in.readByte() != 0;
        attachmentCaption = in.readString();
        imageUrl = in.readString();
        lowestPrice = (Double) in.readValue(Double.class.getClassLoader());
        highestPrice = (Double) in.readValue(Double.class.getClassLoader());
        // Returns null if a null list was written; AttachmentItem.CREATOR rebuilds each item.
        attachmentItemsList = in.createTypedArrayList(AttachmentItem.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(conversationId);
        dest.writeValue(createdOn);
        dest.writeString(userId);
        dest.writeString(userAvatar);
        dest.writeString(text);
        dest.writeString(link);
        dest.writeByte((byte) (sender ? 1 : 0));
        dest.writeString(attachmentCaption);
        dest.writeString(imageUrl);
        dest.writeValue(lowestPrice);
        dest.writeValue(highestPrice);
        dest.writeTypedList(attachmentItemsList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MessageResponse> CREATOR = new Creator<MessageResponse>() {
        @Override
        public MessageResponse createFromParcel(Parcel in) {
            return new MessageResponse(in);
        }

        @Override
        public MessageResponse[] newArray(int size) {
            return new MessageResponse[size];
        }
    };

    /**
     * Messages are the same when id, conversation, time, sender and text match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass rather than instanceof, so an instance of a subclass is never equal to a
        // MessageResponse.
        if (o == null || getClass() != o.getClass()) return false;
        MessageResponse that = (MessageResponse) o;
        // link, userId, userAvatar, the prices and attachments are ignored, so two messages that
        // differ only in these compare equal.
        return sender == that.sender
                && Objects.equals(id, that.id)
                && Objects.equals(conversationId, that.conversationId)
                && Objects.equals(createdOn, that.createdOn)
                && Objects.equals(text, that.text);
    }

    @Override
    public int hashCode() {
        // Uses the same five fields as equals, so equal messages have equal hash codes; both
        // methods must change together.
        return Objects.hash(id, conversationId, createdOn, sender, text);
    }
}
