/*
 * Holds one entry of a navigation menu tree read from JSON by Gson, with nested entries in
 * children. Getters replace missing fields with defaults: UNKNOWN for type and icon type, ALWAYS
 * for visibility, an empty list for children, and an absent Optional for a null or empty icon URL
 * or deep link.
 */
package com.calvafen.mobile.consumer.mobileconfig.menu;

import android.net.Uri;

import com.google.common.base.Optional;
import com.google.gson.annotations.SerializedName;
import com.calvafen.mobile.consumer.deeplink.DeepLink;

import java.util.LinkedList;
import java.util.List;

public class NavMenuItem {

  @SerializedName("type")
  private NavMenuItemType type;

  @SerializedName("iconType")
  private NavMenuItemIconType iconType;

  @SerializedName("visibility")
  private NavMenuItemVisibilityType visibility;

  /**
   * The JSON key menuName fills this field.
   */
  @SerializedName("menuName")
  private String text;

  @SerializedName("icon")
  private String iconUrl;

  @SerializedName("deeplink")
  private String deepLink;

  @SerializedName("children")
  private List<NavMenuItem> children;

  public NavMenuItem() {}

  public NavMenuItemType getType() {
    return type == null ? NavMenuItemType.UNKNOWN : type;
  }

  public void setType(NavMenuItemType type) {
    this.type = type;
  }

  public NavMenuItemIconType getIconType() {
    return iconType == null ? NavMenuItemIconType.UNKNOWN : iconType;
  }

  public void setIconType(NavMenuItemIconType iconType) {
    this.iconType = iconType;
  }

  public void setVisibilityType(NavMenuItemVisibilityType visibility) {
    this.visibility = visibility;
  }

  public NavMenuItemVisibilityType getVisibilityType() {
    return visibility == null ? NavMenuItemVisibilityType.ALWAYS : visibility;
  }

  public Optional<String> getIconUrl() {
    if (iconUrl == null || iconUrl.isEmpty()) {
      return Optional.absent();
    } else {
      return Optional.of(iconUrl);
    }
  }

  public void setIconUrl(String iconUrl) {
    this.iconUrl = iconUrl;
  }

  /**
   * Only null counts as missing here, so empty text comes back as present.
   */
  public Optional<String> getText() {
    return Optional.fromNullable(text);
  }

  public void setText(String text) {
    this.text = text;
  }

  public Optional<String> getDeepLinkUri() {
    if (deepLink == null || deepLink.isEmpty()) {
      return Optional.absent();
    } else {
      return Optional.of(deepLink);
    }
  }

  public void setDeepLink(String deepLink) {
    this.deepLink = deepLink;
  }

  /**
   * Parses the stored string on every call; an empty or missing deep link yields absent without
   * parsing.
   */
  public Optional<DeepLink> getDeepLink() {
    if (getDeepLinkUri().isPresent()) {
      DeepLink destination = DeepLink.parse(Uri.parse(getDeepLinkUri().get()));
      return Optional.of(destination);
    } else {
      return Optional.absent();
    }
  }

  /**
   * When no children were set, a fresh empty list is returned on each call, so adding to it does
   * not change this item.
   */
  public List<NavMenuItem> getChildren() {
    return children == null ? new LinkedList<NavMenuItem>() : children;
  }

  public void setChildren(List<NavMenuItem> children) {
    this.children = children;
  }
}
