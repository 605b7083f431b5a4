/*
 * Wraps the inbox response: the message list and an unread count, which setUnread can overwrite
 * after parsing.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MessageInboxGetResponse {

    @SerializedName("messageList")
    private List<NotificationModel> messages;

    @SerializedName("unreadCount")
    private int unreadCount;

    public List<NotificationModel> getMessages() {
        // A null list becomes a new empty ArrayList on each call and is not kept in the field.
        return messages == null ? new ArrayList<NotificationModel>() : messages;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnread(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
