package com.calvafen.mobile.consumer.predictspringapi.model;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.calvafen.mobile.consumer.util.Logger;

import java.nio.charset.StandardCharsets;

/**
 * Turns a Volley error into an ApiCallback call: an error body from the server goes to
 * onApiError, anything else (no answer, unreadable answer) to onFailure.
 */
public class ApiErrorListener implements Response.ErrorListener {
    private static final Logger logger = new Logger(ApiErrorListener.class);
    private final String tag;
    private final ApiCallback callback;

    public ApiErrorListener(String tag, ApiCallback callback) {
        this.tag = tag;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ApiClient.requestDone(tag);
        ApiResponse apiError = toApiResponse(error);
        logger.warn(tag + " failed: " + apiError);
        if (callback == null) {
            return;
        }
        if (apiError.getErrorCode() != null) {
            callback.onApiError(apiError);
        } else {
            callback.onFailure(apiError);
        }
    }

    /**
     * An answer with a body holding errorCode or errorMessage gives that error; otherwise the
     * error code stays null and the message says what went wrong.
     */
    static ApiResponse toApiResponse(VolleyError error) {
        NetworkResponse response = error.networkResponse;
        if (response != null && response.data != null && response.data.length > 0) {
            String body = new String(response.data, StandardCharsets.UTF_8);
            try {
                ApiResponse parsed = new Gson().fromJson(body, ApiResponse.class);
                if (parsed != null && (parsed.getErrorCode() != null || parsed.getErrorMessage() != null)) {
                    return new ApiResponse(parsed.getErrorCode() != null ? parsed.getErrorCode()
                            : String.valueOf(response.statusCode), parsed.getErrorMessage());
                }
            } catch (JsonParseException ignored) {
                // not an error body of the API
            }
            return new ApiResponse(null, body);
        }
        return new ApiResponse(null, error.getMessage() != null ? error.getMessage() : error.getClass().getSimpleName());
    }
}
