/*
 * The three cell margin values, matched by constant name.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

public enum CellMargins {
    DEFAULT, HALF, NONE
}
