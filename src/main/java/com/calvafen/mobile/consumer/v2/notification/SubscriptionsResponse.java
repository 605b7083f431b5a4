/*
 * Gson model of the subscription list reply, holding the set of Subscription entries read from
 * "subscriptions".
 */
package com.calvafen.mobile.consumer.v2.notification;

import com.google.gson.annotations.SerializedName;

import java.util.HashSet;
import java.util.Set;

/**
 * Class to define response.
 */
public class SubscriptionsResponse {

    @SerializedName("subscriptions") private Set<Subscription> subscriptions;

    /**
     * Starts empty, so the set stays non-null when the JSON omits the key.
     */
    public SubscriptionsResponse() {
        subscriptions = new HashSet<Subscription>();
    }

    public Set<Subscription> getSubscriptions() {
        return subscriptions;
    }
}
