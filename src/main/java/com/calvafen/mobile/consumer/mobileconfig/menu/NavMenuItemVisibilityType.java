package com.calvafen.mobile.consumer.mobileconfig.menu;

/**
 * When a menu entry shows: always, only when signed in, or only when signed out.
 */
public enum NavMenuItemVisibilityType {
    ALWAYS,
    SIGNED_IN,
    SIGNED_OUT
}
