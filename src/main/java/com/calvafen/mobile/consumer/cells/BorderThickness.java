/*
 * Border weights a cell can take; THIN shows a tinted border overlay and NONE hides it.
 */
package com.calvafen.mobile.consumer.cells;

public enum BorderThickness {
    NONE,
    THIN
}
