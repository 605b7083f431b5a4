/*
 * Pairs a validated notification model with its source type and can round-trip both through an
 * Android Bundle, the model as Gson JSON and the type as its enum ordinal. fromBundle rebuilds
 * through the constructor, so a restored notification passes the same null and validity checks as
 * a new one.
 */
package com.calvafen.mobile.consumer.notification;

import android.os.Bundle;

import com.google.common.base.Preconditions;
import com.google.gson.Gson;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.NotificationModel;
import com.calvafen.mobile.consumer.util.IconHelper;

public class PushNotification {
    private final NotificationModel model;
    private final NotificationType type;

    /**
     * Checks run in order, so a null model fails on the null check before isValid is called, and a
     * null type is caught only after the model passes.
     */
    public PushNotification(NotificationType type, NotificationModel model) {
        Preconditions.checkNotNull(model);
        Preconditions.checkArgument(model.isValid());
        Preconditions.checkNotNull(type);
        this.model = model;
        this.type = type;
    }

    public NotificationType getType() {
        return type;
    }

    public String getId() {
        return model.getId();
    }

    public String getCampaignId() {
        return model.getCampaignId();
    }

    public int getIconResource() {
        return IconHelper.getIconResource(model.getIcon(), R.drawable.ic_stat_promo1);
    }

    public String getTitle() {
        return model.getTitle();
    }

    public NotificationModel getModel() {
        return model;
    }

    public Bundle toBundle() {
        Gson gson = new Gson();
        Bundle bundle = new Bundle();
        bundle.putString("model", gson.toJson(model));
        bundle.putInt("type", type.ordinal());
        return bundle;
    }

    public static PushNotification fromBundle(Bundle bundle) {
        Gson gson = new Gson();
        // A missing type key reads as 0 and so gives the first constant; an out-of-range ordinal
        // throws ArrayIndexOutOfBoundsException.
        return new PushNotification(NotificationType.values()[bundle.getInt("type")],
                gson.fromJson(bundle.getString("model"), NotificationModel.class));
    }

    @Override
    public String toString() {
        return "Notification{" +
                "model=" + model +
                ", type=" + type +
                '}';
    }
}
