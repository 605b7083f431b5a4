/*
 * A notification button filled by Gson. It answers the ValidatableModel check through notNull on
 * its fields and turns its stored deep link string into a Uri when asked.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import android.net.Uri;

import com.google.gson.annotations.SerializedName;
import com.calvafen.mobile.consumer.predictspringapi.model.ValidatableModel;

/**
 * A button of a notification: its label, icon name and the deep link it opens.
 */
public class NotificationActionModel extends ValidatableModel {
    @SerializedName("text")
    private String text;
    @SerializedName("icon")
    private String icon;
    @SerializedName("deepLink")
    private String deepLink;

    @Override
    public boolean isValid() {
        // icon is not passed to the check, so a button without an icon can still be valid.
        return notNull(text, deepLink);
    }

    public String getText() {
        return text;
    }

    public String getIcon() {
        return icon;
    }

    public Uri getDeepLink() {
        // Parses the stored string on every call; no Uri is kept between calls.
        return Uri.parse(deepLink);
    }

    @Override
    public String toString() {
        return "NotificationActionModel{text=" + text + ", icon=" + icon + ", deepLink=" + deepLink + "}";
    }
}
