/*
 * Padding choice for a screen: the default padding, or none.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

public enum ScreenPadding {
    DEFAULT, NONE
}
