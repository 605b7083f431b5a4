/*
 * Builds collection bodies from CollectionItem data and comma-separated deep-link text, then sends
 * them through the CollectionRequestQueue that the inherited provider returns for an author.
 * Delete, update and save each call reset() and then look up the fetcher with the author id and
 * this class. If the fetcher is any other Fetcher type, nothing is sent and neither callback
 * fires. removeItems edits deep-link text by removing ids, and saveCollection appends new ids.
 */
package com.calvafen.mobile.consumer.v2.collections;

import com.android.volley.Response;
import com.calvafen.mobile.consumer.deeplink.ProductsDeepLink;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.v2.loader.Fetcher;
import com.calvafen.mobile.consumer.v2.loader.LazyLoader;
import com.calvafen.mobile.consumer.v2.loader.ServiceProvider;
import com.calvafen.mobile.consumer.v2.collections.model.CollectionItem;
import com.calvafen.mobile.consumer.v2.collections.model.CollectionOverview;
import com.calvafen.mobile.consumer.v2.collections.request.CollectionRequest;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

public class CollectionService extends LazyLoader<CollectionOverview> {
    public CollectionService(ServiceProvider lookup) {
        super(lookup);
    }

    /**
     * Goes through deleteById, which issues a DELETE for collectionDeepLink. If the provider's
     * fetcher is not a CollectionRequestQueue, nothing is sent and neither callback fires.
     */
    public void deleteCollection(String authorId, String collectionDeepLink, Response.Listener<CollectionOverview> onSuccess, ApiCallback onFailure) {
        reset();
        // The fetcher is looked up per author id, so each author's request ids are tracked by that
        // author's queue.
        Fetcher<?> fetcher = provider.get(authorId, this.getClass());
        if (fetcher instanceof CollectionRequestQueue) {
            ((CollectionRequestQueue) fetcher).deleteById(authorId, collectionDeepLink, onSuccess, onFailure);
        }
    }

    /**
     * Removes every id in removeItemsList from the item's deep link and sends an update. item must
     * be non-null. Its deep link must also be non-null unless removeItemsList is empty, because
     * removeItems calls contains on it.
     */
    public void updateCollection(String authorId, List<String> removeItemsList, CollectionItem item, String coverImage1, String coverImage2, Response.Listener<CollectionOverview> onSuccess, ApiCallback onFailure) {
        reset();
        String updatedDeepLinks = removeItems(removeItemsList, item.getDeepLink());
        // The name argument is null here, but CollectionRequest takes the name and id from item
        // because item is non-null.
        CollectionRequest request = new CollectionRequest(item, authorId, "CUSTOMER", updatedDeepLinks, coverImage1, coverImage2, null);
        Fetcher<?> fetcher = provider.get(authorId, this.getClass());
        if (fetcher instanceof CollectionRequestQueue) {
            ((CollectionRequestQueue) fetcher).updateById(item.getId(), request, onSuccess, onFailure);
        }
    }

    /**
     * A null item creates a new collection named collectionName, whose deep link is built from
     * newDeepLinks. A non-null item updates that collection, keeping its existing link text minus
     * oldDeepLinks and adding the new ids.
     */
    public void saveCollection(String authorId, String collectionName, List<String> newDeepLinks, Set<String> oldDeepLinks, String coverImage1, String coverImage2, CollectionItem item, Response.Listener<CollectionOverview> onSuccess, ApiCallback onFailure) {
        String updatedDeepLinks;
        if (item == null) {
            // A null newDeepLinks becomes an empty list here. The update branch below has no such
            // guard.
            ProductsDeepLink deepLink = new ProductsDeepLink(newDeepLinks == null ? new ArrayList<>() : newDeepLinks);
            updatedDeepLinks = deepLink.toUri().toString();
        } else {
            String oldDeepLink = oldDeepLinks != null ? removeItems(oldDeepLinks, item.getDeepLink()) : item.getDeepLink();
            StringBuilder sb = new StringBuilder();
            // Ids already present in the remaining link text are skipped. Each other id is
            // appended followed by a comma.
            for (String id : newDeepLinks) {
                if (!oldDeepLink.contains(id)) {
                    sb.append(id).append(",");
                }
            }
            String idsToAdd = sb.toString();
            // Worked example: with old "x/a,b" and new id "c", idsToAdd is "c," and the result is
            // "x/a,b,c,". If old ends in a comma, as in "x/a,", the result is "x/a,c,". If old is
            // empty, the result is ",c,".
            if (idsToAdd.isEmpty()) {
                updatedDeepLinks = oldDeepLink;
            } else if (oldDeepLink.isEmpty() || !oldDeepLink.substring(oldDeepLink.length() - 1).equals(","))
                updatedDeepLinks = oldDeepLink + "," + idsToAdd;
            else
                updatedDeepLinks = oldDeepLink + idsToAdd;
        }
        // collectionName is used only when item is null. Otherwise the name comes from item.
        CollectionRequest request = new CollectionRequest(item, authorId, "CUSTOMER", updatedDeepLinks, coverImage1, coverImage2, collectionName);
        reset();
        if (item == null) {
            Fetcher<?> fetcher = provider.get(authorId, this.getClass());
            if (fetcher instanceof CollectionRequestQueue) {
                ((CollectionRequestQueue) fetcher).create(request, onSuccess, onFailure);
            }
        } else {
            Fetcher<?> fetcher = provider.get(authorId, this.getClass());
            if (fetcher instanceof CollectionRequestQueue) {
                ((CollectionRequestQueue) fetcher).updateById(item.getId(), request, onSuccess, onFailure);
            }
        }
    }

    /**
     * Removes every occurrence of each text. It uses the form with a trailing comma when that form
     * appears, and the bare text otherwise. For example, removing "2" from "p/1,2,3" gives
     * "p/1,3", but removing "3" gives "p/1,2," with the comma left in place.
     */
    private String removeItems(Collection<String> textsToRemove, String originalText) {
        String updated = originalText;
        for (String text : textsToRemove) {
            String textWithComma = text + ",";
            if (updated.contains(textWithComma)) {
                updated = updated.replaceAll(textWithComma, "");
            } else {
                updated = updated.replaceAll(text, "");
            }
        }
        return updated;
    }

    public void clearCollection(String authorId) {
        // Works for any Fetcher type the provider returns. No instanceof check is made.
        provider.get(authorId, this.getClass()).cancelOutstandingRequests();
    }
}
