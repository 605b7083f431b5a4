/*
 * Holds a product's review summary from JSON: average rating, review count, rating distribution
 * and review list. Getters wrap an absent distribution in Optional and replace an absent list with
 * a new empty list, while isValid checks the raw list field.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import com.google.common.base.Optional;
import com.google.common.collect.Lists;
import com.google.gson.annotations.SerializedName;
import com.calvafen.mobile.consumer.predictspringapi.model.ValidatableModel;

import java.util.List;

public class ProductReviewsResponse extends ValidatableModel {

    @SerializedName("avgRating")
    private Double avgRating;

    /**
     * Primitive, so 0 when numReviews is absent.
     */
    @SerializedName("numReviews")
    private int totalReviewCount;

    @SerializedName("ratings")
    private ProductRatingsDistributionModel ratings;

    @SerializedName("reviews")
    private List<ProductReviewModel> reviews;

    public int getTotalReviewCount() {
        return totalReviewCount;
    }

    public Optional<ProductRatingsDistributionModel> getRatings() {
        return Optional.fromNullable(ratings);
    }

    public List<ProductReviewModel> getReviews() {
        return reviews == null ? Lists.<ProductReviewModel>newArrayList() : reviews;
    }

    /**
     * Boxed Double, so this returns null when avgRating is absent.
     */
    public Double getAvgRating() {
        return avgRating;
    }

    @Override
    public boolean isValid() {
        return notNull(reviews);
    }
}
