/*
 * Banner content kind; Gson matches the JSON text TEXT or IMAGE by name.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

public enum BannerType {
    TEXT, IMAGE
}
