/*
 * Banner width; Gson matches the JSON text FULL or HALF by name.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

public enum BannerWidth {
    FULL, HALF
}
