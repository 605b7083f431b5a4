/*
 * Models one inbox message or notification parsed by Gson, with text, images, a deep link, actions
 * and a read status. Validity comes from the inherited notNull check over four fields. The status
 * string is converted to and from the nested MessageStatus enum, so getMessageStatus, setStatus
 * and isUnread all share that one field.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import android.net.Uri;

import com.google.common.base.Optional;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.google.gson.annotations.SerializedName;
import com.calvafen.mobile.consumer.predictspringapi.model.ValidatableModel;

import java.util.List;

public class NotificationModel extends ValidatableModel {

    @SerializedName("id")
    private String id;

    @SerializedName("attachmentUrl")
    private String attachmentUrl;

    @SerializedName("largeImageUrl")
    private String largeImageUrl;

    @SerializedName("title")
    private String title;

    @SerializedName("subTitle")
    private String subTitle;

    @SerializedName("smallImageIcon")
    private String icon;

    @SerializedName("message")
    private String message;

    @SerializedName("campaignId")
    private String campaignId;

    @SerializedName("deepLink")
    private String deepLink;

    @SerializedName("status")
    private String status;

    @SerializedName("actions")
    private List<NotificationActionModel> actions;

    @SerializedName("deepLinkLabel")
    private String deeplinkLabel;

    @SerializedName("notificationId")
    private String notificationId;

    @Override
    public boolean isValid() {
        // Passes id, campaignId, title and deepLink to the inherited notNull check; the other
        // fields are not checked.
        return notNull(id, campaignId, title, deepLink);
    }

    public String getId() {
        return id;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return Strings.nullToEmpty(message);
    }

    public String getIcon() {
        return icon;
    }

    public String getDeeplinkString() {
        return deepLink == null ? "" : deepLink;
    }

    /**
     * Parses the raw deepLink field, not the empty-string fallback that getDeeplinkString uses.
     */
    public Uri getDeepLink() {
        return Uri.parse(deepLink);
    }

    public String getSubTitle() {
        return subTitle == null ? "" : subTitle;
    }

    public String getAttachmentUrl() {
        return attachmentUrl == null ? "" : attachmentUrl;
    }

    public Optional<String> getLargeImageUrl() {
        return Optional.fromNullable(largeImageUrl);
    }

    public List<NotificationActionModel> getActions() {
        // Stores the new empty list in the field, so items added to the returned list stay on this
        // instance.
        if (actions == null) {
            this.actions = Lists.newArrayList();
        }

        return actions;
    }

    public String getDeeplinkLabel() {
        // A missing label reads as Show.
        return deeplinkLabel == null ? "Show" : deeplinkLabel;
    }

    public MessageStatus getMessageStatus() {
        // A missing status counts as SENT; a string that is not exactly SENT, UNREAD or READ makes
        // valueOf throw IllegalArgumentException.
        return status == null ? MessageStatus.SENT : MessageStatus.valueOf(status);
    }

    public void setStatus(MessageStatus status) {
        // Stores the enum's string, which matches its constant name, so valueOf can read it back.
        this.status = status.getStatus();
    }

    public enum MessageStatus {
        SENT("SENT"), UNREAD("UNREAD"), READ("READ");

        private final String messageStatus;

        MessageStatus(String status) {
            this.messageStatus = status;
        }

        public String getStatus(){
            return messageStatus;
        }
    }

    public boolean isUnread() {
        // A null status counts as unread, and so do SENT and UNREAD; only READ returns false. For
        // example, status "SENT" gives true.
        if (status == null) return true;

        return MessageStatus.valueOf(status) == MessageStatus.UNREAD || MessageStatus.valueOf(status) == MessageStatus.SENT;
    }

    public String getNotificationId() {
        return notificationId;
    }
}
