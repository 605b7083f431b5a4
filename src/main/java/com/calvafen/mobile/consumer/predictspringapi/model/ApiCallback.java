package com.calvafen.mobile.consumer.predictspringapi.model;

import com.calvafen.mobile.consumer.util.Logger;

/**
 * Error side of an API call. onApiError gets the error that the server answered with, onFailure
 * a request that got no usable answer (no connection, time-out, unreadable body). Both only log
 * unless overridden.
 */
public class ApiCallback {
    private static final Logger logger = new Logger(ApiCallback.class);

    public void onApiError(ApiResponse response) {
        logger.warn("API error " + response);
    }

    public void onFailure(ApiResponse response) {
        logger.warn("API failure " + response);
    }
}
