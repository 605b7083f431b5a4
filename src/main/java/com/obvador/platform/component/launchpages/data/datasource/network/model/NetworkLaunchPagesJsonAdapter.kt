/*
 * Converts NetworkLaunchPages to and from JSON with Moshi, passing each of the four keys to a
 * nested adapter that is built once from the supplied Moshi. fromJson reads one object into local
 * variables and builds the model when the object ends. toJson writes the keys back in a fixed
 * order. Every property is optional, so a key missing from the input leaves its value null.
 */
package com.obvador.platform.component.launchpages.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class NetworkLaunchPagesJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NetworkLaunchPages>() {
  /**
   * The position of each name here is the index that selectName returns, so the when branches in
   * fromJson must follow this exact order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("onboarding", "forceUpdate",
      "maintenance", "customData")

  private val onboardingAdapter: JsonAdapter<NetworkOnboarding?> =
      moshi.adapter(NetworkOnboarding::class.java, emptySet(), "onboarding")

  private val forceUpdateAdapter: JsonAdapter<NetworkForceUpdate?> =
      moshi.adapter(NetworkForceUpdate::class.java, emptySet(), "forceUpdate")

  private val maintenanceAdapter: JsonAdapter<NetworkMaintenance?> =
      moshi.adapter(NetworkMaintenance::class.java, emptySet(), "maintenance")

  /**
   * Values are read as untyped Any, so with Moshi's defaults JSON numbers arrive as Double and
   * nested objects arrive as maps.
   */
  private val customDataAdapter: JsonAdapter<Map<String, Any>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      Any::class.java), emptySet(), "customData")

  public override fun fromJson(reader: JsonReader): NetworkLaunchPages {
    var onboarding: NetworkOnboarding? = null
    var forceUpdate: NetworkForceUpdate? = null
    var maintenance: NetworkMaintenance? = null
    var customData: Map<String, Any>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Example: for {"maintenance":{},"x":1}, "maintenance" gives 2 and is parsed, "x" gives -1
      // and is skipped, and the other three fields stay null. If a key appears twice, the later
      // value wins.
      when (reader.selectName(options)) {
        0 -> onboarding = onboardingAdapter.fromJson(reader)
        1 -> forceUpdate = forceUpdateAdapter.fromJson(reader)
        2 -> maintenance = maintenanceAdapter.fromJson(reader)
        3 -> customData = customDataAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NetworkLaunchPages(
        onboarding = onboarding,
        forceUpdate = forceUpdate,
        maintenance = maintenance,
        customData = customData
    )
  }

  public override fun toJson(writer: JsonWriter, value_: NetworkLaunchPages?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("onboarding")
    onboardingAdapter.toJson(writer, value_.onboarding)
    writer.name("forceUpdate")
    forceUpdateAdapter.toJson(writer, value_.forceUpdate)
    writer.name("maintenance")
    maintenanceAdapter.toJson(writer, value_.maintenance)
    writer.name("customData")
    customDataAdapter.toJson(writer, value_.customData)
    writer.endObject()
  }

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("NetworkLaunchPages").append(')') }
}
