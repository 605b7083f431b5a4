/*
 * Request body holding one image string under "image", set once in the constructor and never
 * changed.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import com.google.gson.annotations.SerializedName;

/**
 * A new profile picture, base64 encoded.
 */
public class UploadProfileImageRequest {
    @SerializedName("image")
    private final String image;

    public UploadProfileImageRequest(String image) {
        this.image = image;
    }
}
