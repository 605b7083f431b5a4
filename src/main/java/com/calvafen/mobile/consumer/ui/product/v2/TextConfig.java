/*
 * Holds a primary and a secondary string, assembled through a chainable builder. ProductJsonMapper
 * fills them from the mediaURL and selectedMediaUrl keys.
 */
package com.calvafen.mobile.consumer.ui.product.v2;

public class TextConfig {

  private final String primaryText;
  private final String secondaryText;

  public TextConfig(String primaryText, String secondaryText) {
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }

  public static class TextConfigBuilder {
    private String primaryText;
    private String secondaryText;

    public TextConfigBuilder setPrimaryText(String primaryText) {
      this.primaryText = primaryText;
      return this;
    }

    public TextConfigBuilder setSecondaryText(String secondaryText) {
      this.secondaryText = secondaryText;
      return this;
    }

    /**
     * Passes on whatever was set, so an unset text stays null.
     */
    public TextConfig build() {
      return new TextConfig(primaryText, secondaryText);
    }
  }
}
