/*
 * Reads a JSON string with Gson into ConfigJson and copies its optional, field and maxPhotos keys
 * into a fresh PhotoConfig.ConfigBuilder. The caller then calls build().
 */
package com.calvafen.mobile.consumer.views.uploadphotoview;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class PhotoConfigParser {

  private final Gson gson = new Gson();

  public PhotoConfig.ConfigBuilder parse(String configValues) {
    // Keys absent from the JSON keep the field defaults false, null and 0.
    final ConfigJson jsonConfig = gson.fromJson(configValues, ConfigJson.class);
    return new PhotoConfig.ConfigBuilder()
        .setOptional(jsonConfig.optional)
        .setField(jsonConfig.field)
        .setMaxPhotos(jsonConfig.maxPhotos);
  }

  private class ConfigJson {
    @SerializedName("optional")
    private boolean optional;

    @SerializedName("field")
    private String field;

    @SerializedName("maxPhotos")
    private int maxPhotos;
  }
}
