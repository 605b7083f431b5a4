/*
 * Chat message contract for this screen that adds an optional link, the createdOn paging cursor
 * and an attachment flag.
 */
package com.calvafen.mobile.consumer.v2.messageCenter.messages.models;

import com.stfalcon.chatkit.commons.models.IMessage;

import javax.annotation.Nullable;

public interface Message2 extends IMessage {
    @Nullable
    String getLink();
    Long getCreatedOn();
    boolean hasAttachment();

    String TRUE_VALUE = Boolean.TRUE.toString();
}
