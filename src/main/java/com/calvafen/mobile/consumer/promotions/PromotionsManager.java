/*
 * Process-wide singleton that holds the in-memory list of saved promotions, keyed change listeners
 * and an LRU cache of fetched promotions. Saving or unsaving updates the list, notifies every
 * listener with the live list, then mirrors the change to WishlistManager. fetchPromotion answers
 * synchronously from the cache when it can. Otherwise it sends an API request tagged with the
 * promotion id, caches the parsed result and then hands it to the listener.
 */
package com.calvafen.mobile.consumer.promotions;

import android.util.LruCache;

import com.android.volley.Response;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiClient;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiResponse;
import com.calvafen.mobile.consumer.util.Logger;
import com.calvafen.mobile.consumer.wishlist.WishlistManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PromotionsManager {

    public interface SavedPromotionsListener {
        public void onSavedPromotionsChange(List<Promotion> promotions);
    }
    /**
     * savePromotion adds without checking, so the same id can appear twice. isSaved and
     * unsavePromotion act on the first match only.
     */
    private ArrayList<Promotion> savedPromotions;
    /**
     * Keyed by a caller-chosen string, so adding again with the same key replaces the earlier
     * listener.
     */
    private Map<String, SavedPromotionsListener> listeners;
    /**
     * Holds up to 20 fetched promotions by id and evicts the least recently used one when full.
     */
    private LruCache<String, Promotion> cache;

    private static PromotionsManager instance;
    private static final Logger logger = new Logger(PromotionsManager.class);

    private PromotionsManager() {
        savedPromotions = new ArrayList<Promotion>();
        listeners = new HashMap<>();
        cache = new LruCache<>(20);
    }

    public void addListener(String key, SavedPromotionsListener listener) {
        listeners.put(key, listener);
    }

    /**
     * Every listener receives the same live list object that getSavedPromotions returns.
     */
    private void notifyListeners() {
        logger.info("Calling saved promotions change listeners");
        for(String key: listeners.keySet()) {
            logger.debug(key);
        }
        for(SavedPromotionsListener listener: listeners.values()) {
            listener.onSavedPromotionsChange(getSavedPromotions());
        }
    }

    /**
     * Returns the internal list itself, so a caller's changes to it alter the manager's state.
     */
    public List<Promotion> getSavedPromotions() {
        return savedPromotions;
    }

    public boolean isSaved(String promoId) {
        for(Promotion promo: savedPromotions) {
            // getPromotionId never returns null, because it defaults to "", so a null promoId
            // simply gives false.
            if(promo.getPromotionId().equals(promoId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The order is fixed: the list is updated, listeners are notified, and then the wishlist is
     * told.
     */
    public void savePromotion(Promotion promotion) {
        logger.debug("Saving promotion: " + promotion.getPromotionId());
        savedPromotions.add(promotion);
        notifyListeners();
        WishlistManager.getInstance().addToWishlist(promotion.getPromotionId());
    }

    public void unsavePromotion(String promoId) {
        logger.debug("Unsaving promotion: " + promoId);
        // -1 marks "not found". An unknown id changes nothing, notifies no one and makes no
        // wishlist call.
        int removeIndex = -1;
        for(int i = 0; i < savedPromotions.size(); i++) {
            if(savedPromotions.get(i).getPromotionId().equals(promoId)) {
                removeIndex = i;
                break;
            }
        }
        if(removeIndex >= 0) {
            savedPromotions.remove(removeIndex);
            notifyListeners();
            WishlistManager.getInstance().removeFromWishlist(promoId);
        }
    }

    /**
     * On a cache hit the listener is called before this method returns, and the result is null.
     * Otherwise the result is the request tag to pass to cancelRequests, which ignores null.
     */
    public String fetchPromotion(final String promoId,
                                 final com.android.volley.Response.Listener<Promotion> listener,
                                 final ApiCallback callback) {
        logger.debug("Getting promotion: " + promoId);
        final Promotion cachedPromo = cache.get(promoId);
        if(cachedPromo != null) {
            logger.debug("Found in cache: " + promoId);
            listener.onResponse(cachedPromo);
            return null;
        }
        logger.debug("Going to network: " + promoId);
        HashMap<String, String> params = new HashMap<>();
        params.put("merchantID", CalvaFenApplication.getInstance().merchantId);
        params.put("promotionID", promoId);
        // For example, promoId "P42" gives "PromotionsManager_P42". Concurrent fetches of one id
        // share a tag, so cancelling it cancels all of them.
        String tag = "PromotionsManager_" + promoId;
        // Wraps the caller's callback so that a null callback can be passed safely. Errors are
        // only forwarded and are never cached.
        ApiCallback wrappedCallback = new ApiCallback() {
            @Override
            public void onApiError(ApiResponse apiResponse) {
                if (callback != null) {
                    callback.onApiError(apiResponse);
                }
            }

            @Override
            public void onFailure(ApiResponse apiResponse) {
                if (callback != null) {
                    callback.onFailure(apiResponse);
                }
            }
        };
        ApiClient.sendRequest(tag, false, params, "promotion",
                new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        // The raw listener casts the response, so the "promotion" endpoint is
                        // expected to deliver a JSONObject.
                        parsePromotion((JSONObject) response);
                    }

                    public void parsePromotion(JSONObject jsonObject) {
                        Promotion promo = new Promotion(jsonObject);
                        // The promotion is cached before the listener runs, so a fetch of the same
                        // id made from inside the listener is served from the cache.
                        cache.put(promoId, promo);
                        listener.onResponse(promo);
                    }
                }, wrappedCallback);
        return tag;
    }

    public void cancelRequests(String tag) {
        if (tag != null) {
            ApiClient.getRequestQueue().cancelAll(tag);
        }
    }

    /**
     * Created lazily on the first call. The method is synchronized, so concurrent first calls
     * still produce a single instance.
     */
    public static synchronized PromotionsManager getInstance() {
        if(instance == null) {
            instance = new PromotionsManager();
        }
        return instance;
    }
}
