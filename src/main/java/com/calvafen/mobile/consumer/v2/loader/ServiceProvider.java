package com.calvafen.mobile.consumer.v2.loader;

import com.calvafen.mobile.consumer.v2.data.source.address.AddressManager;
import com.calvafen.mobile.consumer.v2.data.source.address.AddressRemoteSource;
import com.calvafen.mobile.consumer.v2.bundles.WishlistManager;
import com.calvafen.mobile.consumer.v2.bundles.WishlistService;
import com.calvafen.mobile.consumer.v2.card.CardService;
import com.calvafen.mobile.consumer.v2.card.CardStore;
import com.calvafen.mobile.consumer.v2.collections.CollectionRequestQueue;
import com.calvafen.mobile.consumer.v2.collections.CollectionService;
import com.calvafen.mobile.consumer.v2.order.OrderManager;
import com.calvafen.mobile.consumer.v2.order.OrderRequests;

/**
 * Keeps one fetcher per loader class and reuses it. Each get() re-keys the shared instance, so the
 * last key passed wins.
 */
public final class ServiceProvider {
    private OrderRequests profileFetcher;
    private WishlistService listFetcher;
    private CardService orderFetcher;
    private AddressRemoteSource storeFetcher;
    private CollectionRequestQueue imageBuilder;

    /**
     * The key is the customer id, or the author id for CollectionService. A class not listed here
     * yields null.
     */
    public Fetcher get(String key, Class<?> clazz) {
        if (OrderManager.class.equals(clazz)) {
            if (profileFetcher != null) {
                profileFetcher.setCustomerId(key);
            } else {
                profileFetcher = new OrderRequests(key);
            }
            return profileFetcher;
        } else if (WishlistManager.class.equals(clazz)) {
            if (listFetcher != null) {
                listFetcher.setCustomerId(key);
            } else {
                listFetcher = new WishlistService(key);
            }
            return listFetcher;
        } else if (CardStore.class.equals(clazz)) {
            if (orderFetcher != null) {
                orderFetcher.setCustomerId(key);
            } else {
                orderFetcher = new CardService(key);
            }
            return orderFetcher;
        } else if (AddressManager.class.equals(clazz)) {
            if (storeFetcher != null) {
                storeFetcher.setCustomerId(key);
            } else {
                storeFetcher = new AddressRemoteSource(key);
            }
            return storeFetcher;
        } else if (CollectionService.class.equals(clazz)) {
            if (imageBuilder != null) {
                imageBuilder.setAuthorId(key);
            } else {
                imageBuilder = new CollectionRequestQueue(key);
            }
            return imageBuilder;
        } else {
            // LazyLoader skips the fetch when it gets null.
            return null;
        }
    }
}
