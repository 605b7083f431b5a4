/*
 * Cell corner shapes; ROUNDED also turns on a corner mask tinted with the background colour.
 */
package com.calvafen.mobile.consumer.cells;

public enum CornerStyle {
    SHARP,
    ROUNDED
}
