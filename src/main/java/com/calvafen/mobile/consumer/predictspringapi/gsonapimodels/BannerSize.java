/*
 * Banner size; Gson matches the JSON text S, M or L to these constants by name.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

public enum BannerSize {
    S, M, L
}
