/*
 * Holds the immutable body that Gson serialises for collection create and update calls. The id and
 * name come from an existing CollectionItem when one is given. Otherwise they come from the name
 * argument for a new collection. The author id, author type, deep link and cover images are always
 * taken from the constructor arguments.
 */
package com.calvafen.mobile.consumer.v2.collections.request;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.calvafen.mobile.consumer.v2.collections.model.CollectionItem;

import java.util.Objects;

public class CollectionRequest {

    @SerializedName("id")
    private final String id;

    @SerializedName("name")
    private final String name;

    @SerializedName("coverImage2")
    private final String coverImage2;

    @SerializedName("coverImage1")
    private final String coverImage1;

    @SerializedName("deepLink")
    private final String deepLink;

    @SerializedName("authorID")
    private final String authorId;

    @SerializedName("authorType")
    private final String authorType;

    /**
     * A non-null item wins, and the name argument is ignored. With no item, the id stays null and
     * the name is kept only if non-empty. For example, passing null and "" gives a null name.
     */
    public CollectionRequest(CollectionItem item, String authorId, String authorType, String deepLink, String coverImage1, String coverImage2, String name) {
        if (item != null) {
            this.id = item.getId();
            this.name = item.getName();
        } else if (!TextUtils.isEmpty(name)) {
            this.id = null;
            this.name = name;
        } else {
            this.id = null;
            this.name = null;
        }
        // The cover images, deep link, author id and author type are stored whatever the item
        // branch was.
        this.coverImage2 = coverImage2;
        this.coverImage1 = coverImage1;
        this.deepLink = deepLink;
        this.authorId = authorId;
        this.authorType = authorType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CollectionRequest that = (CollectionRequest) o;
        // Equality compares id, name, both cover images and deepLink only. Two requests that
        // differ only in authorId or authorType compare equal.
        return !(!Objects.equals(id, that.id) ||
                !Objects.equals(name, that.name) ||
                !Objects.equals(coverImage1, that.coverImage1) ||
                !Objects.equals(coverImage2, that.coverImage2) ||
                !Objects.equals(deepLink, that.deepLink));
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares.
        return Objects.hash(id, name, coverImage1, coverImage2, deepLink);
    }
}
