/*
 * Template choices that PdpLayoutModel.getTemplateId matches by exact constant name.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

public enum PdpTemplateId {
    scrollingSwatches, pdpSwatchesTopImage, pdpSwatchesTopImageV2, classicImageTop, classic, classicV2
}
