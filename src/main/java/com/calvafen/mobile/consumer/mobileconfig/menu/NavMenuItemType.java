package com.calvafen.mobile.consumer.mobileconfig.menu;

/**
 * What a menu entry of the config does: open its deep link or a sub-menu of its children.
 */
public enum NavMenuItemType {
    DEEP_LINK,
    SUB_MENU,
    UNKNOWN
}
