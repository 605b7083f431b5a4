/*
 * Converts LocalAppStyleComponent to and from a JSON object with five required keys, each handled
 * by its own nested adapter that is fetched from Moshi once at construction. fromJson gathers
 * values in nullable locals while scanning keys in any order. It builds the object after endObject
 * and throws for any missing key or explicit null, while toJson writes the five keys in
 * declaration order.
 */
package com.obvador.platform.appstyle.data.datasource.local.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class LocalAppStyleComponentJsonAdapter(moshi: Moshi) :
    JsonAdapter<LocalAppStyleComponent>() {
  /**
   * The order of these names fixes the indices 0 to 4 that the when in fromJson switches on;
   * "pricing" is index 3 and must stay paired with the pricingAdapter branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("button", "bar", "pageControl",
      "pricing", "promoBanner")

  /**
   * The five adapters are resolved once per instance and reused on every call, each typed to its
   * matching property.
   */
  private val buttonAdapter: JsonAdapter<LocalAppStylePoqButtons> = moshi.adapter(LocalAppStylePoqButtons::class.java, emptySet(), "button")

  private val barAdapter: JsonAdapter<LocalAppStylePoqBar> = moshi.adapter(LocalAppStylePoqBar::class.java, emptySet(), "bar")

  private val pageControlAdapter: JsonAdapter<LocalAppStylePageControl> =
      moshi.adapter(LocalAppStylePageControl::class.java, emptySet(), "pageControl")

  private val pricingAdapter: JsonAdapter<LocalAppStylePricing> = moshi.adapter(LocalAppStylePricing::class.java, emptySet(), "pricing")

  private val promoBannerAdapter: JsonAdapter<LocalAppStylePromotionBars> =
      moshi.adapter(LocalAppStylePromotionBars::class.java, emptySet(), "promoBanner")

  public override fun fromJson(reader: JsonReader): LocalAppStyleComponent {
    var button: LocalAppStylePoqButtons? = null
    var bar: LocalAppStylePoqBar? = null
    var pageControl: LocalAppStylePageControl? = null
    var pricing: LocalAppStylePricing? = null
    var promoBanner: LocalAppStylePromotionBars? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
              // A button key whose value is JSON null throws here rather than leaving the field
              // unset.
              button = buttonAdapter.fromJson(reader) ?: throw Util.unexpectedNull("button", "button", reader)
            }
        1 -> {
              bar = barAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bar", "bar", reader)
            }
        2 -> {
              pageControl = pageControlAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageControl",
                  "pageControl", reader)
            }
        3 -> {
              pricing = pricingAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pricing",
                  "pricing", reader)
            }
        4 -> {
              promoBanner = promoBannerAdapter.fromJson(reader) ?: throw Util.unexpectedNull("promoBanner",
                  "promoBanner", reader)
            }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the whole value of an unrecognised key, even a nested object or
          // array, leaving the reader at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any key that never appeared leaves its local null, so construction throws; for an empty
    // object {} the first one reported is button.
    return LocalAppStyleComponent(
        button = button ?: throw Util.missingProperty("button", "button", reader),
        bar = bar ?: throw Util.missingProperty("bar", "bar", reader),
        pageControl = pageControl ?: throw Util.missingProperty("pageControl", "pageControl",
            reader),
        pricing = pricing ?: throw Util.missingProperty("pricing", "pricing", reader),
        promoBanner = promoBanner ?: throw Util.missingProperty("promoBanner", "promoBanner",
            reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: LocalAppStyleComponent?) {
    if (value == null) {
      // A null component is rejected before anything is emitted, so the writer is left untouched.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("button")
    buttonAdapter.toJson(writer, value.button)
    writer.name("bar")
    barAdapter.toJson(writer, value.bar)
    writer.name("pageControl")
    pageControlAdapter.toJson(writer, value.pageControl)
    writer.name("pricing")
    pricingAdapter.toJson(writer, value.pricing)
    writer.name("promoBanner")
    promoBannerAdapter.toJson(writer, value.promoBanner)
    writer.endObject()
  }

  /**
   * 44 is the exact length: 21 for the prefix, 22 for LocalAppStyleComponent and 1 for the
   * parenthesis.
   */
  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("LocalAppStyleComponent").append(')') }
}
