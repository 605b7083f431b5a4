/*
 * The two cell border roundness values, matched by constant name.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

public enum CellBorderRoundness {
    SHARP, ROUNDED
}
