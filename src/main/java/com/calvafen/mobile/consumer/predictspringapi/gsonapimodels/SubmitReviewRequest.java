/*
 * Three constructors fill different subsets of the review fields; whatever a constructor does not
 * set keeps its default, null for the object and Integer fields. rating is a primitive, and every
 * constructor sets it.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A product review. Which fields are filled depends on the form the merchant's review service
 * takes; the others stay null and are left out of the JSON.
 */
public class SubmitReviewRequest {
    @SerializedName("productId")
    private String productId;
    @SerializedName("catalogItems")
    private List<CatalogItemModel> catalogItems;
    @SerializedName("rating")
    private int rating;
    @SerializedName("qualityRating")
    private Integer qualityRating;
    @SerializedName("styleRating")
    private Integer styleRating;
    @SerializedName("reviewHeadline")
    private String title;
    @SerializedName("reviewText")
    private String text;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("user")
    private WriteReviewUserModel user;

    /**
     * Product-scoped form: sets product id, rating, headline, text and nickname, while
     * qualityRating and styleRating stay null.
     */
    public SubmitReviewRequest(String productId, int rating, String title, String text, String nickname) {
        this.productId = productId;
        this.rating = rating;
        this.title = title;
        this.text = text;
        this.nickname = nickname;
    }

    /**
     * No product id here; the int quality and style ratings are boxed, e.g. (5, 4, 3, ...) gives
     * rating 5, qualityRating 4 and styleRating 3.
     */
    public SubmitReviewRequest(int rating, int qualityRating, int styleRating, String title, String text,
                               String nickname) {
        this.rating = rating;
        this.qualityRating = qualityRating;
        this.styleRating = styleRating;
        this.title = title;
        this.text = text;
        this.nickname = nickname;
    }

    /**
     * Catalog-item form: no title or nickname, and the reviewer goes in the user field.
     */
    public SubmitReviewRequest(List<CatalogItemModel> catalogItems, int rating, String text, WriteReviewUserModel user) {
        this.catalogItems = catalogItems;
        this.rating = rating;
        this.text = text;
        this.user = user;
    }
}
