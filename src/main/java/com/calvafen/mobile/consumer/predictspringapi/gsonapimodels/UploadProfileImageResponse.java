package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import com.google.gson.annotations.SerializedName;

/**
 * Where the uploaded profile picture can be loaded from.
 */
public class UploadProfileImageResponse {
    @SerializedName("imagePresignedUrl")
    private String imagePresignedUrl;

    public String getImagePresignedUrl() {
        return imagePresignedUrl;
    }
}
