package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

/**
 * Instagram feed layouts; the names are the config's "InstagramTemplateId" values.
 */
public enum InstagramRowType {
    onePerRow, twoPerRow, threePerRow, collage, oneColumnShop
}
