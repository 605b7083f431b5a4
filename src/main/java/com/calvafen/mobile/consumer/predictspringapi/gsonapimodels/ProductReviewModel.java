/*
 * Holds one product review as Gson reads it and shapes missing values for display: user id and
 * date come back as Guava Optional, headline and text as empty strings, and a missing rating as 1.
 * isValid hands the raw headline, text and rating fields to the inherited notNull check.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import com.google.common.base.Optional;
import com.google.common.base.Strings;
import com.google.gson.annotations.SerializedName;
import com.calvafen.mobile.consumer.predictspringapi.model.ValidatableModel;

import java.util.List;

public class ProductReviewModel extends ValidatableModel {

    @SerializedName("userId")
    private String userId;

    @SerializedName("userName")
    private String userName;

    @SerializedName("reviewDate")
    private String  reviewDate;

    @SerializedName("productSize")
    private String productSize;

    @SerializedName("productColor")
    private String productColor;

    /**
     * Boxed Long, so getReviewDateMillis returns null when the key is absent.
     */
    @SerializedName("reviewDateMillis")
    private Long reviewDateMillis;

    @SerializedName("reviewText")
    private String text;

    @SerializedName("photos")
    private List<String> photosUrlList;

    /**
     * Boxed so absence can be seen; getRating maps null to 1, while isValid receives the null
     * itself.
     */
    @SerializedName("rating")
    private Integer rating;

    @SerializedName("reviewHeadline")
    private String reviewHeadline;

    @SerializedName("userFit")
    private String userfit;

    @SerializedName("overallFit")
    private String overallFit;

    public Long getReviewDateMillis() {
        return reviewDateMillis;
    }

    public Optional<String> getUserId() {
        return Optional.fromNullable(userId);
    }

    public Optional<String> getReviewDate() {
        return Optional.fromNullable(reviewDate);
    }

    public String getReviewHeadline() {
        return Strings.nullToEmpty(reviewHeadline);
    }

    public String getText() {
        return Strings.nullToEmpty(text);
    }

    /**
     * Example: JSON without "rating" makes this return 1, not 0.
     */
    public int getRating() {
        return rating == null ? 1 : rating;
    }

    public List<String> getPhotosUrlList() {
        return photosUrlList;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserfit() {
        return userfit;
    }

    public String getProductSize() {
        return productSize;
    }

    public String getProductColor() {
        return productColor;
    }

    public String getOverallFit() {
        return overallFit;
    }

    /**
     * Works on the stored fields, not the getters' fallbacks, so the empty-string and rating-1
     * substitutes play no part in validation.
     */
    @Override
    public boolean isValid() {
        return notNull(reviewHeadline, text, rating);
    }
}
