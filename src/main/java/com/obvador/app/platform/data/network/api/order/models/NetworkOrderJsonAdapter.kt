/*
 * Turns a JSON order object into a NetworkOrder and back through Moshi, covering thirty nullable
 * properties, including a list of NetworkOrderItem whose adapter comes from Moshi. fromJson keeps
 * each value in a local and marks which keys appeared by clearing one bit per property in an Int
 * mask. When every key appeared, it calls the constructor with all values. Otherwise it calls the
 * constructor form that also takes the mask, so properties whose keys were missing get the class's
 * declared defaults. That form is found by reflection on first use and cached in constructorRef,
 * and toJson writes all thirty names in option order.
 */
package com.obvador.app.platform.data.network.api.order.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NetworkOrderJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkOrder>() {
  /**
   * The capacity of 34 is the label's exact length: 21 characters of prefix, 12 for the type name
   * and one for the closing parenthesis.
   */
  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("NetworkOrder").append(')')
    }

  /**
   * A name's index here is both the value selectName returns and the mask bit its branch clears,
   * and it matches the parameter's position in NetworkOrder's constructor. For example,
   * "orderItems" at index 23 clears bit 23 with 0xff7fffff. Reordering this list without changing
   * the branches, the masks and the constructor's parameter order together sends values to the
   * wrong properties.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "platform", "orderKey",
      "externalOrderId", "email", "firstName", "lastName", "address", "address2", "postCode", "city",
      "country", "countryCode", "deliveryFirstName", "deliveryLastName", "deliveryAddress",
      "deliveryAddress2", "deliveryCity", "deliveryPostCode", "deliveryCountry",
      "deliveryCountryCode", "state", "dwOrderStatus", "orderItems", "subtotalPrice", "totalPrice",
      "deliveryCost", "voucherAmount", "voucherCode", "dwOrderDate")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "platform")

  /**
   * Built from the parameterized type List<NetworkOrderItem>, so Moshi picks the element adapter
   * for NetworkOrderItem; a JSON null for orderItems decodes to a null list.
   */
  private val nullableListOfNetworkOrderItemAdapter: JsonAdapter<List<NetworkOrderItem>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NetworkOrderItem::class.java),
      emptySet(), "orderItems")

  private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType,
      emptySet(), "subtotalPrice")

  @Volatile
  private var constructorRef: Constructor<NetworkOrder>? = null

  /**
   * A key present with JSON null still clears its bit and passes null, overriding any default,
   * while a missing key keeps its bit set so the default applies. With duplicate keys the last
   * value wins.
   */
  public override fun fromJson(reader: JsonReader): NetworkOrder {
    var id: Int? = null
    var platform: String? = null
    var orderKey: String? = null
    var externalOrderId: String? = null
    var email: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var address: String? = null
    var address2: String? = null
    var postCode: String? = null
    var city: String? = null
    var country: String? = null
    var countryCode: String? = null
    var deliveryFirstName: String? = null
    var deliveryLastName: String? = null
    var deliveryAddress: String? = null
    var deliveryAddress2: String? = null
    var deliveryCity: String? = null
    var deliveryPostCode: String? = null
    var deliveryCountry: String? = null
    var deliveryCountryCode: String? = null
    var state: String? = null
    var dwOrderStatus: String? = null
    var orderItems: List<NetworkOrderItem>? = null
    var subtotalPrice: Float? = null
    var totalPrice: Float? = null
    var deliveryCost: Float? = null
    var voucherAmount: Float? = null
    var voucherCode: String? = null
    var dwOrderDate: String? = null
    // Starts as -1, with all 32 bits set, and property i's branch ANDs it with a value that is all
    // ones except bit i. Only bits 0 to 29 are ever cleared, so bits 30 and 31 stay set in every
    // outcome.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          id = this.nullableIntAdapter.fromJson(reader)

          // 0xfffffffe is all ones except bit 0; if the input holds only "id" and "email", the
          // mask ends as 0xfffffffe and 0xffffffef, which is 0xffffffee.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          platform = this.nullableStringAdapter.fromJson(reader)

          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          orderKey = this.nullableStringAdapter.fromJson(reader)

          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          externalOrderId = this.nullableStringAdapter.fromJson(reader)

          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          email = this.nullableStringAdapter.fromJson(reader)

          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          firstName = this.nullableStringAdapter.fromJson(reader)

          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          lastName = this.nullableStringAdapter.fromJson(reader)

          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          address = this.nullableStringAdapter.fromJson(reader)

          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          address2 = this.nullableStringAdapter.fromJson(reader)

          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          postCode = this.nullableStringAdapter.fromJson(reader)

          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          city = this.nullableStringAdapter.fromJson(reader)

          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          country = this.nullableStringAdapter.fromJson(reader)

          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          countryCode = this.nullableStringAdapter.fromJson(reader)

          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          deliveryFirstName = this.nullableStringAdapter.fromJson(reader)

          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          deliveryLastName = this.nullableStringAdapter.fromJson(reader)

          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> {
          deliveryAddress = this.nullableStringAdapter.fromJson(reader)

          mask0 = mask0 and 0xffff7fff.toInt()
        }
        16 -> {
          deliveryAddress2 = this.nullableStringAdapter.fromJson(reader)

          mask0 = mask0 and 0xfffeffff.toInt()
        }
        17 -> {
          deliveryCity = this.nullableStringAdapter.fromJson(reader)

          mask0 = mask0 and 0xfffdffff.toInt()
        }
        18 -> {
          deliveryPostCode = this.nullableStringAdapter.fromJson(reader)

          mask0 = mask0 and 0xfffbffff.toInt()
        }
        19 -> {
          deliveryCountry = this.nullableStringAdapter.fromJson(reader)

          mask0 = mask0 and 0xfff7ffff.toInt()
        }
        20 -> {
          deliveryCountryCode = this.nullableStringAdapter.fromJson(reader)

          mask0 = mask0 and 0xffefffff.toInt()
        }
        21 -> {
          state = this.nullableStringAdapter.fromJson(reader)

          mask0 = mask0 and 0xffdfffff.toInt()
        }
        22 -> {
          dwOrderStatus = this.nullableStringAdapter.fromJson(reader)

          mask0 = mask0 and 0xffbfffff.toInt()
        }
        23 -> {
          orderItems = this.nullableListOfNetworkOrderItemAdapter.fromJson(reader)

          mask0 = mask0 and 0xff7fffff.toInt()
        }
        24 -> {
          subtotalPrice = this.nullableFloatAdapter.fromJson(reader)

          mask0 = mask0 and 0xfeffffff.toInt()
        }
        25 -> {
          totalPrice = this.nullableFloatAdapter.fromJson(reader)

          mask0 = mask0 and 0xfdffffff.toInt()
        }
        26 -> {
          deliveryCost = this.nullableFloatAdapter.fromJson(reader)

          mask0 = mask0 and 0xfbffffff.toInt()
        }
        27 -> {
          voucherAmount = this.nullableFloatAdapter.fromJson(reader)

          mask0 = mask0 and 0xf7ffffff.toInt()
        }
        28 -> {
          voucherCode = this.nullableStringAdapter.fromJson(reader)

          mask0 = mask0 and 0xefffffff.toInt()
        }
        29 -> {
          dwOrderDate = this.nullableStringAdapter.fromJson(reader)

          // dwOrderDate, at index 29, clears bit 29, the highest bit in use, worth 0x20000000.
          mask0 = mask0 and 0xdfffffff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xc0000000 has only bits 30 and 31 set, which is what remains once each of the thirty keys
    // has been read at least once. Every parameter then holds a value taken from the input,
    // possibly null.
    if (mask0 == 0xc0000000.toInt()) {
      // Non-transient constructor fields are present, invoke constructor directly
      return NetworkOrder(
        id = id,
        platform = platform,
        orderKey = orderKey,
        externalOrderId = externalOrderId,
        email = email,
        firstName = firstName,
        lastName = lastName,
        address = address,
        address2 = address2,
        postCode = postCode,
        city = city,
        country = country,
        countryCode = countryCode,
        deliveryFirstName = deliveryFirstName,
        deliveryLastName = deliveryLastName,
        deliveryAddress = deliveryAddress,
        deliveryAddress2 = deliveryAddress2,
        deliveryCity = deliveryCity,
        deliveryPostCode = deliveryPostCode,
        deliveryCountry = deliveryCountry,
        deliveryCountryCode = deliveryCountryCode,
        state = state,
        dwOrderStatus = dwOrderStatus,
        orderItems = orderItems,
        subtotalPrice = subtotalPrice,
        totalPrice = totalPrice,
        deliveryCost = deliveryCost,
        voucherAmount = voucherAmount,
        voucherCode = voucherCode,
        dwOrderDate = dwOrderDate
      )
    } else {
      // A Kotlin constructor with default arguments also exists on the JVM in a form taking the
      // declared parameters, an int bitmask and a DefaultConstructorMarker, where a set bit means
      // use that parameter's default. With only id and email present, the mask 0xffffffee gives
      // defaults to the other 28. The listed types must match that form exactly:
      // Int::class.javaObjectType for Int?, and Integer.TYPE for the primitive mask. Otherwise
      // getDeclaredConstructor throws NoSuchMethodException. The marker argument is passed as
      // null, and an exception thrown inside the constructor reaches the caller wrapped in
      // InvocationTargetException.
      @Suppress("UNCHECKED_CAST")
      return (this.constructorRef ?: NetworkOrder::class.java.getDeclaredConstructor(
        Int::class.javaObjectType,
        java.lang.String::class.java,
        java.lang.String::class.java,
        java.lang.String::class.java,
        java.lang.String::class.java,
        java.lang.String::class.java,
        java.lang.String::class.java,
        java.lang.String::class.java,
        java.lang.String::class.java,
        java.lang.String::class.java,
        java.lang.String::class.java,
        java.lang.String::class.java,
        java.lang.String::class.java,
        java.lang.String::class.java,
        java.lang.String::class.java,
        java.lang.String::class.java,
        java.lang.String::class.java,
        java.lang.String::class.java,
        java.lang.String::class.java,
        java.lang.String::class.java,
        java.lang.String::class.java,
        java.lang.String::class.java,
        java.lang.String::class.java,
        List::class.java,
        Float::class.javaObjectType,
        Float::class.javaObjectType,
        Float::class.javaObjectType,
        Float::class.javaObjectType,
        java.lang.String::class.java,
        java.lang.String::class.java,
        Integer.TYPE,
        Util.DEFAULT_CONSTRUCTOR_MARKER
      ).also { this.constructorRef = it }).newInstance(
        id,
        platform,
        orderKey,
        externalOrderId,
        email,
        firstName,
        lastName,
        address,
        address2,
        postCode,
        city,
        country,
        countryCode,
        deliveryFirstName,
        deliveryLastName,
        deliveryAddress,
        deliveryAddress2,
        deliveryCity,
        deliveryPostCode,
        deliveryCountry,
        deliveryCountryCode,
        state,
        dwOrderStatus,
        orderItems,
        subtotalPrice,
        totalPrice,
        deliveryCost,
        voucherAmount,
        voucherCode,
        dwOrderDate,
        mask0,
        null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: NetworkOrder?) {
    // This adapter cannot write null itself; callers that must emit null wrap it with nullSafe,
    // which handles null before delegating here.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every property is written, null or not, in the same order as the option list; whether a null
    // becomes a JSON null or its name is left out depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("id")
    this.nullableIntAdapter.toJson(writer, value_.id)
    writer.name("platform")
    this.nullableStringAdapter.toJson(writer, value_.platform)
    writer.name("orderKey")
    this.nullableStringAdapter.toJson(writer, value_.orderKey)
    writer.name("externalOrderId")
    this.nullableStringAdapter.toJson(writer, value_.externalOrderId)
    writer.name("email")
    this.nullableStringAdapter.toJson(writer, value_.email)
    writer.name("firstName")
    this.nullableStringAdapter.toJson(writer, value_.firstName)
    writer.name("lastName")
    this.nullableStringAdapter.toJson(writer, value_.lastName)
    writer.name("address")
    this.nullableStringAdapter.toJson(writer, value_.address)
    writer.name("address2")
    this.nullableStringAdapter.toJson(writer, value_.address2)
    writer.name("postCode")
    this.nullableStringAdapter.toJson(writer, value_.postCode)
    writer.name("city")
    this.nullableStringAdapter.toJson(writer, value_.city)
    writer.name("country")
    this.nullableStringAdapter.toJson(writer, value_.country)
    writer.name("countryCode")
    this.nullableStringAdapter.toJson(writer, value_.countryCode)
    writer.name("deliveryFirstName")
    this.nullableStringAdapter.toJson(writer, value_.deliveryFirstName)
    writer.name("deliveryLastName")
    this.nullableStringAdapter.toJson(writer, value_.deliveryLastName)
    writer.name("deliveryAddress")
    this.nullableStringAdapter.toJson(writer, value_.deliveryAddress)
    writer.name("deliveryAddress2")
    this.nullableStringAdapter.toJson(writer, value_.deliveryAddress2)
    writer.name("deliveryCity")
    this.nullableStringAdapter.toJson(writer, value_.deliveryCity)
    writer.name("deliveryPostCode")
    this.nullableStringAdapter.toJson(writer, value_.deliveryPostCode)
    writer.name("deliveryCountry")
    this.nullableStringAdapter.toJson(writer, value_.deliveryCountry)
    writer.name("deliveryCountryCode")
    this.nullableStringAdapter.toJson(writer, value_.deliveryCountryCode)
    writer.name("state")
    this.nullableStringAdapter.toJson(writer, value_.state)
    writer.name("dwOrderStatus")
    this.nullableStringAdapter.toJson(writer, value_.dwOrderStatus)
    writer.name("orderItems")
    // The list adapter writes a JSON array and hands each element to Moshi's adapter for
    // NetworkOrderItem; a null list is written as a null value, subject to serializeNulls.
    this.nullableListOfNetworkOrderItemAdapter.toJson(writer, value_.orderItems)
    writer.name("subtotalPrice")
    this.nullableFloatAdapter.toJson(writer, value_.subtotalPrice)
    writer.name("totalPrice")
    this.nullableFloatAdapter.toJson(writer, value_.totalPrice)
    writer.name("deliveryCost")
    this.nullableFloatAdapter.toJson(writer, value_.deliveryCost)
    writer.name("voucherAmount")
    this.nullableFloatAdapter.toJson(writer, value_.voucherAmount)
    writer.name("voucherCode")
    this.nullableStringAdapter.toJson(writer, value_.voucherCode)
    writer.name("dwOrderDate")
    this.nullableStringAdapter.toJson(writer, value_.dwOrderDate)
    writer.endObject()
  }
}
