/*
 * Holds one product field name, set through a nested builder whose setter returns the builder so
 * calls can chain before build() creates the immutable config.
 */
package com.calvafen.mobile.consumer.ui.product.v2;

public class CarouselConfig {

  private final String fieldName;

  private CarouselConfig(String fieldName) {
    this.fieldName = fieldName;
  }

  String getFieldName() {
    return fieldName;
  }

  public static class CarouselConfigBuilder {
    private String fieldName;

    CarouselConfigBuilder setFieldName(String fieldName) {
      this.fieldName = fieldName;
      return this;
    }

    public CarouselConfig build() {
      return new CarouselConfig(fieldName);
    }
  }
}
