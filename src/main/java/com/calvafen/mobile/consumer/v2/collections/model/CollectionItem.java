/*
 * Holds one collection as read by Gson: its id, name, two cover images and deep-link text.
 * getDeepLinkTarget parses the link into a ProductsDeepLink. Equality and hashing use all five
 * fields.
 */
package com.calvafen.mobile.consumer.v2.collections.model;

import android.net.Uri;

import com.google.gson.annotations.SerializedName;
import com.calvafen.mobile.consumer.deeplink.DeepLink;
import com.calvafen.mobile.consumer.deeplink.ProductsDeepLink;

import java.util.Objects;

public class CollectionItem {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("coverImage1")
    private String coverImage1;

    @SerializedName("coverImage2")
    private String coverImage2;

    @SerializedName("deepLink")
    private String deepLink;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCoverImage1() {
        return coverImage1;
    }

    public String getCoverImage2() {
        return coverImage2;
    }

    public String getDeepLink() {
        return deepLink;
    }


    /**
     * Returns null when deepLink is null or when the parsed link is some other DeepLink type.
     */
    public ProductsDeepLink getDeepLinkTarget() {
        if (deepLink != null) {
            DeepLink linkObject = DeepLink.parse(Uri.parse(deepLink));
            if (linkObject instanceof ProductsDeepLink) {
                return (ProductsDeepLink) linkObject;
            }
        }
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CollectionItem that = (CollectionItem) o;
        // The negated OR is true only when all five fields are equal under Objects.equals, which
        // treats two nulls as equal.
        return !(!Objects.equals(id, that.id) ||
                !Objects.equals(name, that.name) ||
                !Objects.equals(coverImage1, that.coverImage1) ||
                !Objects.equals(coverImage2, that.coverImage2) ||
                !Objects.equals(deepLink, that.deepLink));
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields as equals, so equal items get equal hashes.
        return Objects.hash(id, name, coverImage1, coverImage2, deepLink);
    }
}
