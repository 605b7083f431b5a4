/*
 * Holds the message list that Gson reads from the "messages" key and carries it through a Parcel.
 * expandAttachments swaps in a new, longer list in which each attachment message is followed by a
 * copy. A list obtained earlier from getMessages is not updated by that swap. writeToParcel and
 * the Parcel constructor handle the single list field in the same order, and equality and hashing
 * depend only on the list's contents.
 */
package com.calvafen.mobile.consumer.v2.messageCenter.messages.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.conversations.MessageResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MessageListWrapper implements Parcelable {
    @SerializedName("messages")
    private List<MessageResponse> messages = new ArrayList<>();

    public List<MessageResponse> getMessages() {
        return messages;
    }

    /**
     * Looks through {@link MessageListWrapper#messages} and expands anything with
     * {@link MessageResponse#hasAttachment()} to true into two messages
     * one for the text and one for the image.
     */
    public void expandAttachments() {
        List<MessageResponse> expanded = new ArrayList<>();
        // A null list is left null, and the empty expanded list is discarded.
        if (messages != null) {
            for (MessageResponse msg : messages) {
                expanded.add(msg);
                if (msg.hasAttachment()) {
                    // The copy is built only from these fields plus the sender flag. For example,
                    // [A with attachment, B] becomes [A, copy of A, B].
                    MessageResponse image = new MessageResponse.Builder()
                            .setMessageId(msg.getId())
                            .setConversationId(msg.getConversationId())
                            .setCreatedOn(msg.getCreatedOn())
                            .setSenderId(msg.getUserId())
                            .setText(msg.getText())
                            .setSenderProfileImage(msg.getUserAvatar())
                            .build();
                    image.setSender(msg.isSender());
                    expanded.add(image);
                }
            }
            messages = expanded;
        }
    }

    /**
     * readList appends into the list created by the field initializer, so this constructor starts
     * from an empty, non-null list.
     */
    protected MessageListWrapper(Parcel in) {
        in.readList(messages, MessageResponse.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(messages);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MessageListWrapper that = (MessageListWrapper) o;
        return Objects.equals(messages, that.messages);
    }

    @Override
    public int hashCode() {
        return Objects.hash(messages);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MessageListWrapper> CREATOR = new Creator<MessageListWrapper>() {
        @Override
        public MessageListWrapper createFromParcel(Parcel in) {
            return new MessageListWrapper(in);
        }

        @Override
        public MessageListWrapper[] newArray(int size) {
            return new MessageListWrapper[size];
        }
    };
}
