/*
 * The two cell border thickness values, matched by constant name.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

public enum CellBorderThickness {
    NONE, THIN
}
