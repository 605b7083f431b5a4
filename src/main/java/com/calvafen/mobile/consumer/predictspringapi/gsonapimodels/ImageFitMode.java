/*
 * The two image fit values, matched by constant name.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

public enum ImageFitMode {
    CENTER_FIT, CENTER_CROP
}
