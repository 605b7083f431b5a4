/*
 * Converts NetworkWebCheckout to and from a JSON object with eight optional keys. Construction
 * fetches one delegate adapter per value type from Moshi. The nested order, settings, cookie and
 * header adapters do their own decoding, and the list adapters apply the element adapter to each
 * array entry. fromJson fills nullable locals while walking the keys and builds the object only
 * after endObject. toJson writes the keys back in the order of the options table.
 */
package com.obvador.platform.component.webcheckout.data.datasource.network.model

import com.obvador.app.platform.data.network.api.models.NetworkCookie
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class NetworkWebCheckoutJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NetworkWebCheckout>() {
  /**
   * selectName returns positions in this list, so customData must stay at index 7 to match its
   * when branch in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("order", "url", "httpMethod",
      "body", "cookies", "headers", "checkoutSettings", "customData")

  private val orderAdapter: JsonAdapter<NetworkWebCheckoutOrder?> =
      moshi.adapter(NetworkWebCheckoutOrder::class.java, emptySet(), "order")

  /**
   * One string adapter serves url, httpMethod and body.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "url")

  private val cookiesAdapter: JsonAdapter<List<NetworkCookie>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NetworkCookie::class.java),
      emptySet(), "cookies")

  /**
   * Each array element is decoded as a NetworkHeader; a JSON null array leaves headers null rather
   * than empty.
   */
  private val headersAdapter: JsonAdapter<List<NetworkHeader>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NetworkHeader::class.java),
      emptySet(), "headers")

  private val checkoutSettingsAdapter: JsonAdapter<NetworkWebCheckoutSettings?> =
      moshi.adapter(NetworkWebCheckoutSettings::class.java, emptySet(), "checkoutSettings")

  /**
   * customData values are untyped, so numbers inside it decode as Double and nested objects as
   * maps.
   */
  private val customDataAdapter: JsonAdapter<Map<String, Any?>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      Any::class.java), emptySet(), "customData")

  override fun fromJson(reader: JsonReader): NetworkWebCheckout {
    var order: NetworkWebCheckoutOrder? = null
    var url: String? = null
    var httpMethod: String? = null
    var body: String? = null
    var cookies: List<NetworkCookie>? = null
    var headers: List<NetworkHeader>? = null
    var checkoutSettings: NetworkWebCheckoutSettings? = null
    var customData: Map<String, Any?>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown keys return -1 and are skipped with their values; a repeated key keeps its last
      // value.
      when (reader.selectName(options)) {
        0 -> order = orderAdapter.fromJson(reader)

        1 -> url = stringAdapter.fromJson(reader)

        2 -> httpMethod = stringAdapter.fromJson(reader)

        3 -> body = stringAdapter.fromJson(reader)

        4 -> cookies = cookiesAdapter.fromJson(reader)

        5 -> headers = headersAdapter.fromJson(reader)

        6 -> checkoutSettings = checkoutSettingsAdapter.fromJson(reader)

        7 -> customData = customDataAdapter.fromJson(reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // endObject must run before returning, so the reader is left after this object for any
    // enclosing adapter that continues reading.
    reader.endObject()
    return NetworkWebCheckout(
        order = order,
        url = url,
        httpMethod = httpMethod,
        body = body,
        cookies = cookies,
        headers = headers,
        checkoutSettings = checkoutSettings,
        customData = customData
    )
  }

  /**
   * A null object is refused here, whereas null fields are written as JSON null through the
   * nullable delegates.
   */
  override fun toJson(writer: JsonWriter, value: NetworkWebCheckout?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("order")
    orderAdapter.toJson(writer, value.order)

    writer.name("url")
    stringAdapter.toJson(writer, value.url)

    writer.name("httpMethod")
    stringAdapter.toJson(writer, value.httpMethod)

    writer.name("body")
    stringAdapter.toJson(writer, value.body)

    writer.name("cookies")
    cookiesAdapter.toJson(writer, value.cookies)

    writer.name("headers")
    headersAdapter.toJson(writer, value.headers)

    writer.name("checkoutSettings")
    checkoutSettingsAdapter.toJson(writer, value.checkoutSettings)

    writer.name("customData")
    customDataAdapter.toJson(writer, value.customData)

    writer.endObject()
  }

  override fun toString(): String =
      StringBuilder(40).append("GeneratedJsonAdapter(").append("NetworkWebCheckout").append(')')
      .toString()
}
