package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

/**
 * Text type named in layout JSON: a typeface style or a decoration.
 */
public enum Type {
    REGULAR, BOLD, ITALIC, STRIKETHROUGH, UPPERCASE, UNDERLINE
}
