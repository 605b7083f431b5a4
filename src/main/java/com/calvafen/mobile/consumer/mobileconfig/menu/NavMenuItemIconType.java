package com.calvafen.mobile.consumer.mobileconfig.menu;

/**
 * Icon of a menu entry: one from the config's URL, the app's default one, or none known.
 */
public enum NavMenuItemIconType {
    CUSTOM,
    DEFAULT,
    UNKNOWN
}
