/*
 * Converts NetworkOnboardingPage to and from JSON, with one nested adapter per key, each built
 * once from the given Moshi. fromJson collects the three optional values while scanning a single
 * object and builds the page when the object ends. toJson writes them back in the same fixed
 * order. A missing key leaves its property null.
 */
package com.obvador.platform.component.launchpages.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class NetworkOnboardingPageJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NetworkOnboardingPage>() {
  private val options: JsonReader.Options = JsonReader.Options.of("behavior", "isSkipEnabled",
      "pageContent")

  private val behaviorAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "behavior")

  private val isSkipEnabledAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isSkipEnabled")

  private val pageContentAdapter: JsonAdapter<NetworkLaunchPageContent?> =
      moshi.adapter(NetworkLaunchPageContent::class.java, emptySet(), "pageContent")

  public override fun fromJson(reader: JsonReader): NetworkOnboardingPage {
    var behavior: String? = null
    var isSkipEnabled: Boolean? = null
    var pageContent: NetworkLaunchPageContent? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Example: {"isSkipEnabled":true,"color":"red"} yields index 1 and stores true, then -1 for
      // "color", which is skipped; behavior and pageContent stay null.
      when (reader.selectName(options)) {
        0 -> behavior = behaviorAdapter.fromJson(reader)
        1 -> isSkipEnabled = isSkipEnabledAdapter.fromJson(reader)
        2 -> pageContent = pageContentAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // endObject consumes the closing brace, so an enclosing reader such as the pages list can
    // continue with the next element.
    reader.endObject()
    return NetworkOnboardingPage(
        behavior = behavior,
        isSkipEnabled = isSkipEnabled,
        pageContent = pageContent
    )
  }

  public override fun toJson(writer: JsonWriter, value_: NetworkOnboardingPage?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("behavior")
    behaviorAdapter.toJson(writer, value_.behavior)
    writer.name("isSkipEnabled")
    isSkipEnabledAdapter.toJson(writer, value_.isSkipEnabled)
    writer.name("pageContent")
    pageContentAdapter.toJson(writer, value_.pageContent)
    writer.endObject()
  }

  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("NetworkOnboardingPage").append(')') }
}
