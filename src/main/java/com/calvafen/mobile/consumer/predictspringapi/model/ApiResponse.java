package com.calvafen.mobile.consumer.predictspringapi.model;

import com.google.gson.annotations.SerializedName;

/**
 * An error answer of the API ({"errorCode": ..., "errorMessage": ...}) or an error made up on the
 * client for a response it could not use.
 */
public class ApiResponse {
    @SerializedName("errorCode")
    private String errorCode;
    @SerializedName("errorMessage")
    private String errorMessage;

    public ApiResponse(String errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public static ApiResponse fromInvalidJson(String json) {
        return new ApiResponse("INVALID_JSON", "Invalid response: " + json);
    }

    public static ApiResponse fromInvalidModel(Object model) {
        return new ApiResponse("INVALID_MODEL", "Invalid " + (model == null ? "null" : model.getClass().getSimpleName()));
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return errorCode + ": " + errorMessage;
    }
}
