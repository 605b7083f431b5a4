/*
 * Maps a loader class to the Fetcher for its data, creating each of the five fetchers on first use
 * and reusing it afterwards with the new key. Because instances are shared, a key set for one call
 * also applies to anyone still holding that fetcher.
 */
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

public final class ServiceProvider {
    /**
     * One cached fetcher per supported loader class, null until first requested.
     */
    private OrderRequests orderFetcher;
    private WishlistService wishlistFetcher;
    private CardService cardFetcher;
    private AddressRemoteSource addressFetcher;
    private CollectionRequestQueue collectionFetcher;

    /**
     * key is the customer id, except for CollectionService where it is the author id; a class not
     * matched exactly, including a subclass, gives null.
     */
    public Fetcher get(String key, Class<?> clazz) {
        if (OrderManager.class.equals(clazz)) {
            if (orderFetcher != null) {
                orderFetcher.setCustomerId(key);
            } else {
                orderFetcher = new OrderRequests(key);
            }
            return orderFetcher;
        } else if (WishlistManager.class.equals(clazz)) {
            if (wishlistFetcher != null) {
                wishlistFetcher.setCustomerId(key);
            } else {
                wishlistFetcher = new WishlistService(key);
            }
            return wishlistFetcher;
        } else if (CardStore.class.equals(clazz)) {
            if (cardFetcher != null) {
                cardFetcher.setCustomerId(key);
            } else {
                cardFetcher = new CardService(key);
            }
            return cardFetcher;
        } else if (AddressManager.class.equals(clazz)) {
            if (addressFetcher != null) {
                addressFetcher.setCustomerId(key);
            } else {
                addressFetcher = new AddressRemoteSource(key);
            }
            return addressFetcher;
        } else if (CollectionService.class.equals(clazz)) {
            if (collectionFetcher != null) {
                // Collections are keyed by author rather than customer.
                collectionFetcher.setAuthorId(key);
            } else {
                collectionFetcher = new CollectionRequestQueue(key);
            }
            return collectionFetcher;
        } else {
            return null;
        }
    }
}
