/*
 * Holds settings for a photo upload field: the form field name its keys go under and the photo
 * limit. The constructor is private, so instances come only from ConfigBuilder, whose setters are
 * package-private and are filled by PhotoConfigParser.
 */
package com.calvafen.mobile.consumer.views.uploadphotoview;

public class PhotoConfig {

  private int maxPhotos;
  private boolean optional;
  private final String field;

  private PhotoConfig(boolean optional, String field, int maxPhotos) {
    this.optional = optional;
    this.field = field;
    this.maxPhotos = maxPhotos;
  }

  public static class ConfigBuilder {

    private boolean optional;
    private int maxPhotos;
    private String field;

    ConfigBuilder setOptional(boolean optional) {
      this.optional = optional;
      return this;
    }

    ConfigBuilder setField(String field) {
      this.field = field;
      return this;
    }

    ConfigBuilder setMaxPhotos(int maxPhotos) {
      this.maxPhotos = maxPhotos;
      return this;
    }

    /**
     * Setters never called leave Java defaults in place: false, 0 and null.
     */
    public PhotoConfig build() {
      return new PhotoConfig(optional, field, maxPhotos);
    }
  }

  public String getField() {
    return field;
  }

  public int getMaxPhotos() {
    return maxPhotos;
  }
}
