/*
 * Models a catalogue product, cart line or order item whose values come from two sources: fields
 * that Gson fills through their serialized names, and a raw org.json object held in the transient
 * json field. Most getters prefer one source and fall back to the other, and several of them cache
 * what they read from json back into the field. The JSONObject constructor and the setJson
 * overloads that take an object assign json first, then copy price, variant group and product id
 * into the fields, then read gift-card attributes. The attachment setters work the other way: they
 * fill fields and rebuild json by serializing the object itself. Cart and display prices are
 * derived from adjusted, sales and list prices and formatted with the application's currency and
 * decimal places.
 */
package com.calvafen.mobile.consumer.product;

import android.text.TextUtils;
import android.util.Patterns;
import android.webkit.URLUtil;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.AppPreferences;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.AdditionalCharges;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.conversations.AttachmentItem;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.conversations.MessageResponse;
import com.calvafen.mobile.consumer.util.CurrencyFormatter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Currency;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Product2 {
    /**
     * Paired spellings of the gift-card and custom-attribute keys. The readers below try one
     * spelling and fall back to the other, so both must match what the payloads send.
     */
    private static final String IS_VIRTUAL_KEY = "isVirtual";
    private static final String IS_VIRTUAL_SEARCH_KEY = "IsVirtual";
    private static final String PATTERN_KEY = "Pattern";
    private static final String CUSTOM_FIELDS_FOR_READING_KEY = "CustomFields";
    private static final String CUSTOM_FIELDS_FOR_REQUEST_KEY = "customFields";
    private static final String PRODUCT_CUSTOM_FIELDS_KEY = "productCustomAttributes";
    private static final String PRODUCT_CUSTOM_FIELDS_KEY_2 = "ProductCustomAttributes";
    private static final String ALLOW_CUSTOM_AMOUNT_KEY = "AllowCustomAmount";
    public static final String ITEM_TYPE_VARIANT = "VARIANT";
    private boolean pbBuyItem = false;
    /**
     * Transient, so Gson neither reads nor writes sizeList and colorList.
     */
    public transient String sizeList;
    public transient String colorList;
    @SerializedName("LikeCount")
    private Integer likeCount;
    @SerializedName("VariantGroupID")
    protected String variantGroupID;
    protected int oldQuantity;

    /**
     * Empty by default rather than null, so callers reading the selected variant get an empty
     * string until one is set.
     */
    protected String selectedPLPProductVariantID = "";

    private String selectedPLPProductVariantColor = "";


    /**
     * Multiplier used by getGiftCardPriceFormat and getTotalPriceText. At its default of zero,
     * both show a zero amount.
     */
    @SerializedName(value = "quantity")
    protected int quantity;
    @SerializedName("ItemType")
    private String itemType;
    /**
     * The variant group id is held under two JSON spellings. setVariantGroupID and
     * setNecessaryProperties write both fields, so either spelling serializes the same value.
     */
    @SerializedName("variantGroupId")
    protected String variantGroupId;

    /**
     * The product id is paired the same way. getProductID reads json ProductID first, then
     * productId, then productID.
     */
    @SerializedName(value = "ProductID")
    protected String productID;
    @SerializedName(value = "productId")
    protected String productId;
    @SerializedName("Title")
    protected String title;
    @SerializedName(value = "AdditionalImageURL")
    private List<String> additionalImageUrls;
    @SerializedName("ImageURL")
    private String imageURL;
    @SerializedName("ListPrice")
    private BigDecimal listPrice;
    /**
     * Optional overrides. When null, getMinVariantPrice and getMaxVariantPrice read
     * VariantMinPrice and VariantMaxPrice from json and default to 0.
     */
    @SerializedName("VariantMinPrice")
    private Double minVariantPrice;
    @SerializedName("VariantMaxPrice")
    private Double maxVariantPrice;
    @SerializedName("price")
    private Double price;
    @SerializedName(value = "SalesPrice")
    private BigDecimal salesPrice;
    @SerializedName("sku")
    private String sku;
    @SerializedName("Size")
    private String size;
    @SerializedName("Color")
    private String color;
    @SerializedName("SubVariantGroupID")
    private String subVariantGroupId;
    @SerializedName("IsOnSale")
    private Boolean isOnSale;
    @SerializedName("ProductCondition")
    private String productCondition;
    @SerializedName("MPN")
    private String mpn;
    @SerializedName("GTIN")
    private String gtin;
    @SerializedName("MerchantCategory")
    private List<String> merchantCategory;
    /**
     * Gson accepts either the camel-case or the capitalised key when reading, and writes
     * hasGiftBox.
     */
    @SerializedName(value = "hasGiftBox", alternate = {"HasGiftBox"})
    private boolean hasGiftBox;
    @SerializedName("orderStatusText")
    private String orderStatusText;
    @SerializedName("orderStatus")
    private String orderStatus;
    private boolean isSelectedForCollections;

    /**
     * Gson accepts either key. getMaxAllowedCount returns this cached value before it looks at
     * json.
     */
    @SerializedName(value = "maxAllowedCount", alternate = {"MaxQuantity"})
    private Integer maxAllowedCount;

    @SerializedName(value = "AllowCustomAmount")
    private Boolean allowCustomAmount;

    @SerializedName(value = "name")
    private String name;
    @SerializedName(value = "Description")
    private String description;

    public boolean isPbBuyItem() {
        return pbBuyItem;
    }

    public void setPbBuyItem(boolean b) {
        pbBuyItem = b;
    }

    public String getSize() {
        // A non-null field wins, even when it is empty. Otherwise the json Size key is used, and
        // an empty string when neither exists.
        return (size != null ? size : (json != null ? json.optString("Size", "") : ""));
    }

    public String getColor() {
        return (color != null ? color : (json != null ? json.optString("Color", "") : ""));

    }

    /**
     * A json ProductID key wins whenever it is present, even if its value is empty. Otherwise
     * productId, then productID, then an empty string. setNecessaryProperties copies this result
     * into both id fields.
     */
    public String getProductID() {
        if (this.json != null && this.json.has("ProductID")) {
            return this.json.optString("ProductID", "");
        }
        if (this.productId != null) {
            return this.productId;
        }
        if (this.productID != null) {
            return this.productID;
        }

        return "";
    }

    @SerializedName("onlineInventory")
    private Integer onlineInventory;

    public Integer getOnlineInventory() {
        // The json value refreshes the field on every call. A missing key throws inside the try
        // and is swallowed, leaving the field as it was. The lower-case key is tried only while
        // the field is still null. Example: a Gson-filled value of 4 with no OnlineInventory key
        // returns 4 without reading onlineInventory.
        if (json != null) {
            try {
                onlineInventory = json.getInt("OnlineInventory");
            } catch (JSONException e) {
            }
            if (onlineInventory == null) {
                try {
                    onlineInventory = json.getInt("onlineInventory");
                } catch (JSONException e) {
                }
            }
        }
        return onlineInventory;
    }

    @SerializedName("storeInventory")
    private Integer storeInventory;

    public Integer getStoreInventory() {
        // Follows the same refresh and fallback rules as getOnlineInventory, using the
        // StoreInventory and storeInventory keys.
        if (json != null) {
            try {
                storeInventory = json.getInt("StoreInventory");
            } catch (JSONException e) {
            }
            if (storeInventory == null) {
                try {

                    storeInventory = json.getInt("storeInventory");
                } catch (JSONException e) {
                }
            }
        }
        return storeInventory;
    }

    public String getSubVariantGroupId() {
        if (json != null) {
            try {
                subVariantGroupId = json.getString("SubVariantGroupID");
            } catch (JSONException e) {
            }
            // TextUtils.isEmpty makes an empty value trigger the lower-case lookup, not just a
            // missing one.
            if (TextUtils.isEmpty(subVariantGroupId)) {
                try {
                    subVariantGroupId = json.getString("subVariantGroupID");
                } catch (JSONException e) {
                }
            }
        }
        return subVariantGroupId;
    }

    @SerializedName("ReviewAction")
    private String reviewAction;

    public String getReviewAction() {
        // When json lacks ReviewAction, the value already held in the field is returned.
        if (json != null) {
            try {
                reviewAction = json.getString("ReviewAction");
            } catch (JSONException e) {
            }
        }
        return reviewAction;
    }

    @SerializedName("ReviewFormType")
    private String reviewFormType;

    public String getReviewFormType() {
        if (json != null) {
            try {
                reviewFormType = json.getString("ReviewFormType");
            } catch (JSONException e) {
            }
        }
        return reviewFormType;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    // Product bundle attributes
    @SerializedName("BundleId")
    private String productBundleId;
    /**
     * getBrand ignores this field whenever json is set.
     */
    @SerializedName("Brand")
    private String brand;
    /**
     * Written by setProductBundleImageUrl together with imageURL. getProductBundleImage reads
     * imageURL, not this field.
     */
    @SerializedName("ImageUrl")
    private String productBundleImageUrl;
    /**
     * getNumberOfProductsInPB reads NumVariantGroups from json rather than this field, so the
     * count only shows once json carries it.
     */
    @SerializedName("NumVariantGroups")
    private Integer numVariantGroups;


    // All gift card attributes
    @SerializedName(alternate = {IS_VIRTUAL_SEARCH_KEY}, value = IS_VIRTUAL_KEY)
    protected Boolean isVirtualGiftCard;
    /**
     * Filled from the Pattern key by setEGiftCustomAttributesFields and returned as is by
     * getGiftCardAttributePattern.
     */
    @SerializedName(value = PATTERN_KEY)
    private String giftCardAttributePattern;
    /**
     * Request-side custom fields, serialized under customFields as name/value pairs.
     */
    @SerializedName(value = CUSTOM_FIELDS_FOR_REQUEST_KEY)
    private CustomField[] customFieldsForRequest;
    /**
     * No serialized name matches the CustomFields key, so only setEGiftCustomAttributesFields
     * fills this. Each element must be an object with a field string and an optional boolean, as
     * areCustomFieldsFilled reads it.
     */
    private JsonArray customFieldsForReading;
    /**
     * When this object is non-null, every formatted price getter returns the gift-card price
     * instead.
     */
    @SerializedName(alternate = {PRODUCT_CUSTOM_FIELDS_KEY_2}, value = PRODUCT_CUSTOM_FIELDS_KEY)
    private JsonObject productCustomAttributes;
    /**
     * Set from the price attribute. setGiftCardPrice also copies a non-null value into price.
     */
    private Double giftCardPrice;

    public void setLikeCount(Integer count) {
        likeCount = count;
        if (likeCount != null) {
            try {
                // Mirrors the count into json, because getLikeCount prefers json and would
                // otherwise return the old count. When json is null the put throws and is
                // swallowed, so only the field is set.
                json.put("LikeCount", likeCount);
            } catch (Exception e) {
            }
        }
    }

    /**
     * A json LikeCount value wins and is cached in the field. With no key or no json, the field
     * value is returned, possibly null.
     */
    public Integer getLikeCount() {
        Integer newLikeCount;
        try {
            newLikeCount = json != null ? json.getInt("LikeCount") : null;
        } catch (JSONException e) {
            newLikeCount = null;
        }
        if (newLikeCount != null) {
            likeCount = newLikeCount;
        }

        return likeCount;
    }

    /**
     * Transient, so Gson skips it both when reading and when serializing this object. That is what
     * lets the attachment setters rebuild json from the other fields with toJson(this).
     */
    private transient JSONObject json;

    @SerializedName("store")
    private Store store;

    public void setStore(Store store) {
        this.store = store;
    }

    @SerializedName("PromotionTitle")
    private String promotionTitle;

    /**
     * Both store getters go through getStore, which may parse the store value from json on first
     * use.
     */
    public String getStoreName() {
        return (getStore() == null ? null : getStore().getName());
    }

    public String getStoreId() {
        return (getStore() == null ? null : getStore().getStoreId());
    }

    public boolean isStoreValid() {
        return getStore() != null && getStore().isValid();
    }

    /**
     * Store reference parsed by Gson from the product's store value. It counts as valid only when
     * storeId is non-null and non-empty.
     */
    public static class Store {
        @SerializedName(value = "name")
        private String name;

        @SerializedName(value = "storeId")
        private String storeId;

        public String getName() {
            return this.name;
        }

        public String getStoreId() {
            return this.storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }
        
        public boolean isValid() {
            return this.storeId != null && !this.storeId.isEmpty();
        }
    }

    /**
     * Name/value pair sent under customFields. areCustomFieldsFilled matches its name
     * case-insensitively against the required reading fields.
     */
    public static class CustomField {
        @SerializedName("name")
        private String name;
        @SerializedName("value")
        private String value;

        public CustomField(String name, String value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }

    public String getProductCondition() {
        return productCondition;
    }

    public String getMpn() {
        return mpn;
    }

    public String getGtin() {
        // Cached after the first call, including an empty string when json lacks GTIN, so later
        // changes to json are not seen.
        if (gtin == null) {
            gtin = json != null ? json.optString("GTIN", "") : "";
        }
        return gtin;
    }

    public List<String> getMerchantCategory() {
        return merchantCategory;
    }

    public void setHasGiftBox(boolean hasGiftBox) {
        this.hasGiftBox = hasGiftBox;
    }

    public boolean hasGiftBox() {
        return hasGiftBox;
    }

    public String getOrderStatusText() {
        return orderStatusText;
    }

    public void setSelectedForCollections(boolean selectedForCollections) {
        isSelectedForCollections = selectedForCollections;
    }

    public boolean isSelectedForCollections() {
        return isSelectedForCollections;
    }

    public String getOrderStatus() {
        return orderStatus;
    }


    /**
     * A cached value wins. Otherwise json maxAllowedCount is tried, then MaxQuantity, and the
     * first hit is kept in the field. Returns null when neither exists.
     */
    public Integer getMaxAllowedCount() {
        if (maxAllowedCount != null) {
            return maxAllowedCount;
        }
        if (json != null) {
            try {
                maxAllowedCount = json.getInt("maxAllowedCount");
            } catch (JSONException e) {

            }
            if (maxAllowedCount == null) {
                try {
                    maxAllowedCount = json.getInt("MaxQuantity");
                } catch (JSONException e) {
                }
            }
        }

        return maxAllowedCount;
    }

    // CONSTRUCTOR for parsing JSON
    public Product2(final JSONObject json) {
        // Rejects null with a NullPointerException carrying this message. setJson(JSONObject) then
        // runs setNecessaryProperties and reads gift-card attributes from the same object.
        Preconditions.checkNotNull(json, "Product JSON cannot be null");
        this.setJson(json);
    }

    /**
     * Builds a product from a conversation attachment. The one attachment price goes into price,
     * adjustedPrice, salesPrice and listPrice, and the sku becomes both variant group ids. The
     * colour is stored both as the colour and as the selected variant colour.
     */
    public void setFromAttachmentItem(AttachmentItem attachmentItem) {
        setTitle(attachmentItem.getTitle());
        setImageURL(attachmentItem.getImage());
        setDescription(attachmentItem.getDescription());
        setPrice(attachmentItem.getPrice());
        // adjustedQuantity stays 0 here, so getCartPriceDouble returns this full price undivided.
        adjustedPrice = new BigDecimal(attachmentItem.getPrice());
        salesPrice = adjustedPrice;
        listPrice = adjustedPrice;
        variantGroupID = attachmentItem.getSku();
        variantGroupId = attachmentItem.getSku();
        setSelectedPLPProductVariantColor(attachmentItem.getColor());
        color = attachmentItem.getColor();
        // Serialized last, so the rebuilt json carries every field set above under its serialized
        // name for the getters that read json first. This setJson(String) overload does not run
        // setNecessaryProperties.
        setJson(new Gson().toJson(this));

    }

    //JUST SETTERS
    public void setTitle(String title) {
        this.title = title;
    }

    private void setDescription(String description) {
        this.description = description;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setProductID(String id) {
        // Both spellings get the id, so it serializes under ProductID and productId alike.
        this.productID = id;
        this.productId = id;
    }

    public void setMinVariantPrice(Double price) {
        this.minVariantPrice = price;
    }

    public void setMaxVariantPrice(Double price) {
        this.maxVariantPrice = price;
    }

    /**
     * Builds a bundle tile from a message. The caption becomes the title, the attachment item
     * count becomes numVariantGroups, and the lowest and highest prices become the variant min and
     * max. Example: three attachment items make getNumberOfProductsInPB return 3 once json is
     * rebuilt below.
     */
    public void setProductBundleFromAttachmentMessage(MessageResponse attachment) {
        setTitle(attachment.getAttachmentCaption());
        setProductBundleId(null);
        setNumVariantGroups(attachment.getAttachmentItemsList().size());
        setProductBundleImageUrl(attachment.getImageUrl());
        setMinVariantPrice(attachment.getLowestPrice());
        setMaxVariantPrice(attachment.getHighestPrice());
        setJson(new Gson().toJson(this));
    }

    public void setJson(String json) {
        // A null string is replaced before parsing. Any parse failure is swallowed and leaves the
        // previous json in place.
        try {
            if (json == null) {
                json = "";
            }
            final JSONObject productObject = new JSONObject(json);
            this.json = productObject;
        } catch (JSONException e) {
        }
    }

    public void setProductBundleId(String productBundleId) {
        this.productBundleId = productBundleId;
    }

    private void setProductBundleImageUrl(String imageUrl) {
        this.productBundleImageUrl = imageUrl;
        // imageURL is set too, so getImageUrl and getProductBundleImage both show the bundle
        // image.
        this.imageURL = imageUrl;
    }

    private void setNumVariantGroups(Integer numVariantGroups) {
        this.numVariantGroups = numVariantGroups;
    }

    public Boolean isVirtualGiftCard() {
        return isVirtualGiftCard;
    }

    public boolean hasProductCustomAttributes() {
        return productCustomAttributes != null;
    }

    public boolean hasCustomFields() {
        // True only for a non-null, non-empty array.
        return customFieldsForRequest != null && customFieldsForRequest.length != 0;

    }

    /**
     * Copies gift-card attributes from a JSON object. Each key is read in its own try, so a
     * missing or mistyped key skips only that attribute. setJson(JSONObject, JSONObject) calls
     * this after setNecessaryProperties.
     */
    public void setEGiftCustomAttributesFields(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }

        try {
            // IsVirtual is tried first and isVirtual only while the field is still null, so a
            // value left from an earlier call also blocks the fallback.
            isVirtualGiftCard = jsonObject.getBoolean(IS_VIRTUAL_SEARCH_KEY);
        } catch (final JSONException ignore) {

        }
        if (isVirtualGiftCard == null) {
            try {
                isVirtualGiftCard = jsonObject.getBoolean(IS_VIRTUAL_KEY);
            } catch (final JSONException ignore) {

            }
        }

        try {
            giftCardAttributePattern = jsonObject.getString(PATTERN_KEY);
        } catch (final JSONException ignore) {

        }



        try {
            allowCustomAmount = jsonObject.getBoolean(ALLOW_CUSTOM_AMOUNT_KEY);
        } catch (final JSONException e) {


        }

        try {
            // CustomFields is read as a string and reparsed by Gson into an array. Any failure
            // keeps the previous value.
            customFieldsForReading = new Gson().fromJson(jsonObject.getString(CUSTOM_FIELDS_FOR_READING_KEY), JsonArray.class);
        } catch (final Exception ignore) {
        }

        try {
            // The lower-case key is tried first and the capitalised one only when nothing was
            // parsed.
            productCustomAttributes = new Gson().fromJson(jsonObject.getString(PRODUCT_CUSTOM_FIELDS_KEY), JsonObject.class);
        } catch (final Exception ignore) {
        }
        if (productCustomAttributes == null) {
            try {
                productCustomAttributes = new Gson().fromJson(jsonObject.getString(PRODUCT_CUSTOM_FIELDS_KEY_2), JsonObject.class);
            } catch (final Exception ignore) {
            }
        }
        try {
            // A price attribute sets giftCardPrice, price, salesPrice and listPrice, and writes
            // SalesPrice and ListPrice into json so the json-first getters agree. Example: a price
            // of 25.0 makes getSalesPriceDouble and getPriceDouble both return 25.0. A failure at
            // any step is swallowed, keeping the steps already done.
            setGiftCardPrice(jsonObject.getDouble("price"));
            salesPrice = new BigDecimal(jsonObject.getDouble("price"));
            listPrice = salesPrice;
            getJson().put("SalesPrice", getGiftCardPrice());
            getJson().put("ListPrice", getGiftCardPrice());
        } catch (final Exception ignore) {
        }
    }

    public String getGiftCardAttributePattern() {
        return giftCardAttributePattern;
    }

    public JsonArray getCustomFieldsForReading() {
        // Never returns null; with no reading fields, a new empty array is returned.
        return customFieldsForReading == null ? new JsonArray() : customFieldsForReading;
    }

    public void setVirtual(Boolean b) {
        isVirtualGiftCard = b;
    }

    /**
     * True when every non-optional reading field has a request entry whose name matches
     * case-insensitively. Values are not checked. Example: reading fields To and Note (optional
     * true) with one request entry named to gives true. With no request array it gives false.
     */
    public boolean areCustomFieldsFilled() {
        if (getCustomFieldsForReading() == null && getCustomFieldsForReading().size() == 0) {
            return true;
        }
        for (JsonElement customField : getCustomFieldsForReading()) {
            // Each element must be an object with a string field entry, and optional, when
            // present, must be a boolean.
            String fieldName = customField.getAsJsonObject().get("field").getAsString();
            boolean isOptional = false;
            JsonElement optionalJson = customField.getAsJsonObject().get("optional");
            if (optionalJson != null) {
                isOptional = optionalJson.getAsBoolean();
            }
            if (isOptional) {
                continue;
            }
            if (getCustomFieldsForRequest() == null) {
                return false;
            }
            boolean isFound = false;
            // The scan does not stop at a match, which only costs extra iterations; the outcome is
            // the same.
            for (CustomField modifiedCustomField : getCustomFieldsForRequest()) {
                if (modifiedCustomField.getName().equalsIgnoreCase(fieldName)) {
                    isFound = true;
                }
            }
            if (!isFound) {
                return false;
            }
        }

        return true;
    }

    public CustomField[] getCustomFieldsForRequest() {
        return customFieldsForRequest;
    }

    public void setCustomFieldsForRequest(CustomField[] customFieldsForRequest) {
        this.customFieldsForRequest = customFieldsForRequest;
    }

    public Double getGiftCardPrice() {
        return giftCardPrice;
    }

    /**
     * Multiplies by quantity, so the result is a line total rather than a unit price. Example:
     * 50.0 with quantity 2 formats 100.0. A null gift price formats zero.
     */
    public String getGiftCardPriceFormat() {
        if (getGiftCardPrice() == null) {
            return getFormatted(0.0, CalvaFenApplication.getInstance().getDecimalPlaces());
        }
        return getFormatted(getGiftCardPrice() * quantity, CalvaFenApplication.getInstance().getDecimalPlaces());
    }

    public void setGiftCardPrice(Double giftCardPrice) {
        this.giftCardPrice = giftCardPrice;
        // A null gift price leaves price unchanged.
        if (giftCardPrice != null) {
            this.price = giftCardPrice;
        }
    }

    // Maintain an additional integer showcasing the old quantity
    public void setOldQuantity(int oldQuantity) {
        this.oldQuantity = oldQuantity;
    }

    public int getOldQuantity() {
        return oldQuantity;
    }

    // CONSTRUCTOR for use by third party libs (Gson)
    protected Product2() {
    }

    public void setOrderItemId(String orderItemId) {
        this.orderItemId = orderItemId;

    }

    public int getQuantity() {
        return quantity;
    }

    public String getOrderItemId() {
        return orderItemId;
    }

    public JSONObject getJson() {
        return json;
    }

    public void setJson(final JSONObject json, final JSONObject customAttributes) {
        // json must be assigned before setNecessaryProperties, which reads through the json-first
        // getters. customAttributes is applied afterwards so gift-card values override, and a null
        // skips that step.
        this.json = json;
        setNecessaryProperties();
        if (customAttributes != null) {
            setEGiftCustomAttributesFields(customAttributes);
        }
    }

    public void setJson(final JSONObject json, final String customAttributes) {
        try {
            // If this string does not parse, the product json itself becomes the attribute source.
            final JSONObject attributes = new JSONObject(customAttributes);
            setJson(json, attributes);
        } catch (final JSONException ignore) {
            setJson(json, json);
        }
    }

    public void setJson(final JSONObject json) {
        setJson(json, json);
    }

    /**
     * Normalizes fields from json. price becomes the sales price (SalesPrice, else ListPrice, else
     * 0), and both spellings of the variant group id and the product id get the same value.
     */
    private void setNecessaryProperties() {
        this.price = getSalesPriceDouble();
        // getVariantGroupId returns variantGroupID when it is already set, so an existing value
        // survives this copy.
        this.variantGroupID = getVariantGroupId();
        this.variantGroupId = getVariantGroupId();
        this.productID = getProductID();
        this.productId = getProductID();
    }

    /**
     * Removes a `SalesPrice` value of zero from the JSON.
     */
    public void nullOutSalesPriceIfNecessary() {
        if (json != null && json.has("SalesPrice")) {
            // Example: SalesPrice 0 with ListPrice 25 makes getSalesPriceDouble return 25 after
            // the removal, not 0. A SalesPrice that optDouble cannot read as a number also falls
            // to the default 0 and is removed.
            final BigDecimal jsonSalesPrice = new BigDecimal(json.optDouble("SalesPrice", 0));
            if (BigDecimal.ZERO.compareTo(jsonSalesPrice) == 0) {
                json.remove("SalesPrice");
            }
        }
    }

    // PB HELPER METHODS

    public boolean isProductBundle() {
        // productBundleId might be set directly before json is available;
        // otherwise it is read from the json
        boolean isProductBundle = !TextUtils.isEmpty(productBundleId);
        if (isProductBundle) {
            return true;
        }
        if (json != null) {
            // BundleId is tried, then bundleId. The result replaces productBundleId even when
            // empty, so json is re-read on each call until a non-empty id is found.
            productBundleId = json.optString("BundleId", json.optString("bundleId", ""));
        }
        return (productBundleId != null && !productBundleId.isEmpty());
    }

    public String getProductBundleId() {
        if (productBundleId == null || productBundleId.isEmpty()) {
            productBundleId = json != null ? json.optString("BundleId", json.optString("bundleId", "")) : "";
        }
        return productBundleId;
    }

    public int getNumberOfProductsInPB() {
        // Reads json only; without NumVariantGroups or without json, the count is 0.
        return json != null ? json.optInt("NumVariantGroups", 0) : 0;
    }

    public String getProductBundleImage() {
        // imageURL wins even for bundles, then json ImageUrl, then imageUrl, then an empty string.
        return imageURL != null ? imageURL : json != null ? json.optString("ImageUrl", json.optString("imageUrl","")) : "";
    }

    public void setVariantGroupID(String variantGroupID) {
        this.variantGroupID = variantGroupID;
        this.variantGroupId = variantGroupID;
    }

    // Getters
    public boolean isValid() {
        // Valid means getProductID yields a non-empty id from json or either field.
        return (getProductID() != null && !getProductID().isEmpty());
    }

    public String getOrderItemProductName() {
        return name;
    }

    public String getName() {
        // Unlike most getters, an empty title also falls back to the json Title.
        return (title != null && !title.isEmpty()) ? this.title : (json != null ? json.optString("Title", "") : "");
    }

    public String getPromotionTitle() {
        return (promotionTitle != null) ? this.promotionTitle : (json != null ? json.optString("PromotionTitle", "") : "");
    }

    public List<String> getPromotions() {
        // Splits on a literal bar. A missing title gives a list with one empty string, since
        // splitting empty text returns a single element.
        return new ArrayList<>(Arrays.asList(getPromotionTitle().split("\\|")));
    }

    public List<String> getCurrentPromotions() {
        List<String> promotions = new ArrayList<>();
        // Splits only when a current promotion exists; otherwise the list is empty.
        if (getCurrentPromotionText().isPresent()) {
            promotions = new ArrayList<>(Arrays.asList(getCurrentPromotionText().get().split("\\|")));
        }
        return promotions;
    }

    public long getPromotionStart() {
        return (json != null) ? json.optLong("PromotionStart", 0) : 0;
    }

    public long getPromotionEnd() {
        return (json != null) ? json.optLong("PromotionEnd", 0) : 0;
    }

    // get current promotion text (null check for promo start and end, and if no promo start/end must be active)
    public Optional<String> getCurrentPromotionText() {
        Date currentDate = new Date();
        long currentTime = currentDate.getTime();
        // A promotion is active when now lies strictly between start and end in epoch milliseconds
        // and the title is non-empty. Equal start and end, including both missing as 0, count as
        // having no window and return the title even when it is empty. Example: start 1000 and end
        // 5000 give the title at 3000 and absent at 6000.
        if (currentTime > getPromotionStart() && currentTime < getPromotionEnd() && !getPromotionTitle().isEmpty()) {
            return Optional.of(getPromotionTitle());
        }
        else {
            if (getPromotionStart() == getPromotionEnd()) {
                return Optional.of(getPromotionTitle());
            }
            return Optional.absent();
        }
    }




    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public String getImageUrl() {
        return (imageURL != null) ? this.imageURL : (json != null ? json.optString("ImageURL", "") : "");
    }

    public String getImageUrl(int position) {
        // Position 0 is the main image, and positions 1 to n map to additional image index
        // position minus one. Any position past the end falls back to the main image. Example:
        // with two additional images, position 2 gives the second and position 3 gives the main
        // image.
        if (position == 0) {
            return getImageUrl();
        } else {
            if (getAdditionalImages().size() < position) {
                return getImageUrl();
            } else {
                return getAdditionalImages().get(position - 1);
            }
        }
    }

    public List<String> getAdditionalImages() {
        //In case additionalImageUrls is set directly by us
        if (additionalImageUrls != null) {
            return additionalImageUrls;
        }

        //If this.json is set that gives some additional images
        final JSONArray imageArray = json != null ? json.optJSONArray("AdditionalImageURL") : null;
        if (imageArray == null) return Lists.newArrayList();

        // Rebuilt on every call and not stored in additionalImageUrls. An entry is kept when
        // URLUtil accepts it or it fully matches Patterns.WEB_URL.
        final List<String> images = Lists.newLinkedList();
        Pattern pattern = Patterns.WEB_URL;
        for (int i = 0; i < imageArray.length(); i++) {
            final String url = imageArray.optString(i);
            Matcher matcher = pattern.matcher(url);
            boolean isValidUrl = URLUtil.isValidUrl(url) || matcher.matches();

            if (url != null && isValidUrl) {
                images.add(imageArray.optString(i));
            }
        }
        return images;
    }

    // Use this method to get the image url and additional images
    public List<String> getImages() {
        // Copies first, so inserting the main image at index 0 never alters a list held in
        // additionalImageUrls.
        final List<String> additionalImages = new ArrayList<>(getAdditionalImages());
        additionalImages.add(0, getImageUrl());
        return additionalImages;
    }

    // Product bundle using enhanced format images
    public List<String> getVariantSwatches() {
        final List<String> variantSwatches = Lists.newLinkedList();
        if (json != null) {
            // A missing array gives a new empty list, and so does a null json.
            final JSONArray VariantSwatchURLs = json.optJSONArray("VariantSwatchURLs");
            if (VariantSwatchURLs == null) {
                return Lists.newArrayList();
            }
            for (int i = 0; i < VariantSwatchURLs.length(); i++) {
                variantSwatches.add(VariantSwatchURLs.optString(i));
            }
        }
        return variantSwatches;
    }

    // Product bundle using enhanced format images
    public List<String> getVariantImages() {
        final List<String> variantImages = Lists.newLinkedList();
        if (json != null) {
            final JSONArray VariantImageURLs = json.optJSONArray("VariantImageURLs");
            if (VariantImageURLs == null) {
                return Lists.newArrayList();
            }
            for (int i = 0; i < VariantImageURLs.length(); i++) {
                variantImages.add(VariantImageURLs.optString(i));
            }
        }
        return variantImages;
    }

    // Enhanced PLP Swatches
    public List<String> getEnhancedPLPVariantProductIDs() {
        // Entries are read with optString in array order.
        final JSONArray VariantProductIDs = json != null ? json.optJSONArray("VariantProductIDs") : null;
        if (VariantProductIDs == null) return Lists.newArrayList();

        final List<String> variantProductIDs = Lists.newLinkedList();
        for (int i = 0; i < VariantProductIDs.length(); i++) {
            variantProductIDs.add(VariantProductIDs.optString(i));
        }
        return variantProductIDs;
    }

    public void setSelectedPLPProductVariantID(String selectedVariantProductID) {
        this.selectedPLPProductVariantID = selectedVariantProductID;
    }

    public String getSelectedPLPProductVariantID() {
        return this.selectedPLPProductVariantID;
    }

    public void setSelectedPLPProductVariantColor(String selectedVariantProductColor) {
        this.selectedPLPProductVariantColor = selectedVariantProductColor;
    }

    public String getSelectedPLPProductVariantColor() {
        return this.selectedPLPProductVariantColor;
    }

    public List<String> getEnhancedPLPVariantColors() {
        // Entries are read with optString in array order; a missing array or null json gives an
        // empty list.
        final JSONArray VariantColors = json != null ? json.optJSONArray("VariantColors") : null;
        if (VariantColors == null) return Lists.newArrayList();

        final List<String> variantColors = Lists.newLinkedList();
        for (int i = 0; i < VariantColors.length(); i++) {
            variantColors.add(VariantColors.optString(i));
        }
        return variantColors;
    }

    @SerializedName(value = "ProductURL")
    private String productURL;

    public String getProductUrl() {
        // An empty field counts as unset and falls back to the json ProductURL.
        if (!TextUtils.isEmpty(productURL)) {
            return productURL;
        }
        return (json != null) ? json.optString("ProductURL", "") : "";
    }

    public String getDescription() {
        return (description != null) ? this.description : (json != null ? json.optString("Description", "") : "");
    }

    public Store getStore() {
        if (store != null) {
            return this.store;
        }
        try {
            if (json != null) {
                // Parses the string form of json store with Gson and caches it. A missing key is
                // swallowed, so the store stays null and later calls retry.
                this.store = new Gson().fromJson(json.getString("store"), Store.class);
            }
        } catch (final JSONException ignore) {
        }
        return this.store;
    }

    public String getVariantGroupId() {
        // variantGroupID wins when set. Otherwise, if json exists, json variantGroupId overwrites
        // variantGroupId (with null if the key is absent). The result is then variantGroupId, else
        // json VariantGroupID, else empty. Without json, the variantGroupId field is used as it
        // stands.
        if (variantGroupID != null) {
            return this.variantGroupID;
        }

        if (json != null) {
            variantGroupId = json.optString("variantGroupId", null);
        }

        return (variantGroupId != null) ? this.variantGroupId : (json != null ? json.optString("VariantGroupID", "") : "");
    }

    public String getSizeGuideUrl(String category) {
        // The category string itself is the json key, and its value is returned, or empty when
        // absent.
        return (json != null) ? json.optString(category, "") : "";
    }

    // Get a video url using a key.
    public String getVideoUrl(final String key) {
        return (json != null) ? json.optString(key, "") : "";
    }

    public Optional<String> getPrimaryCategory() {
        // The application's brandName is used as the json key. An empty brand name or no json
        // gives an empty string.
        return json == null || CalvaFenApplication.getInstance().brandName.isEmpty() ? Optional.fromNullable("") : Optional.fromNullable(json.optString(CalvaFenApplication.getInstance().brandName, ""));
    }

    public Optional<String> getCategory() {
        // MerchantCategory is tried, then GoogleCategory. When neither exists the result is
        // absent.
        return Optional.fromNullable(json.optString("MerchantCategory", json.optString("GoogleCategory", null)));
    }

    public List<String> getCategories() {
        List<String> categoryList = new ArrayList<>();
        if (json != null && json.optJSONArray("MerchantCategory") != null) {
            JSONArray categories = json.optJSONArray("MerchantCategory");
            for (int i = 0; i < categories.length(); i++) {
                try {
                    // Entries that getString rejects are skipped, so the list can be shorter than
                    // the array.
                    categoryList.add(categories.getString(i));
                }catch (Exception e) {
                }
            }
        }
        return categoryList;
    }

    public Optional<String> getBrand() {
        // When json exists, only its Brand key counts and the brand field is ignored.
        return (json == null ? Optional.fromNullable(brand) : Optional.fromNullable(json.optString("Brand", null)));
    }

    public String getAttrValue(final String key) {
        return json != null ? json.optString(key, "") : "";
    }

    public String getDeeplink() {
        return (AppPreferences.getConfigString(AppPreferences.ConfigKey.APP_SCHEME) + "://product/") + getProductID();
    }

    public void setQuantity(int q) {
        this.quantity = q;
    }

    public BigDecimal getCartPriceBigDecimal() {
        return new BigDecimal(getCartPriceDouble());
    }

    public double getCartPriceDouble() {
        // adjustedPrice is a total for adjustedQuantity units. Below 2 it is returned whole;
        // otherwise it is divided. Example: 30 over 3 gives 10. Without an adjusted price, the
        // sales price is used.
        if (adjustedPrice != null) {
            //return the adjusted price depending on if there's a multiplier
            if (adjustedQuantity < 2) {
                return adjustedPrice.doubleValue();
            }
            return adjustedPrice.doubleValue() / adjustedQuantity;
        } else {
            return getSalesPriceDouble();
        }
    }

    public double getCartPriceTotalDouble() {
        // totalAdjustedPrice is preferred over adjustedPrice, with the same division. Example: a
        // total of 45 with adjustedQuantity 3 gives 15 per unit, which getTotalPriceText then
        // multiplies by quantity.
        BigDecimal priceToCompute = totalAdjustedPrice != null ? totalAdjustedPrice : adjustedPrice;
        if (priceToCompute != null) {
            if (adjustedQuantity < 2) {
                return priceToCompute.doubleValue();
            }
            // otherwise, divide the adjusted price by the adjusted quantity to get the unit price
            return priceToCompute.doubleValue() / adjustedQuantity;
        } else {
            return getSalesPriceDouble();
        }
    }

    public double getSalesPriceDouble() {
        // Without json, salesPrice is used, then listPrice, then price, then 0. With json, the
        // fields are ignored and SalesPrice is read, then ListPrice, then 0.
        if (json == null) {
            if (salesPrice != null) {
                return salesPrice.doubleValue();
            } else if (listPrice != null) {
                return listPrice.doubleValue();
            } else if (price != null) {
                return price;
            } else {
                return 0.0;
            }
        } else {
            return json.optDouble("SalesPrice", json.optDouble("ListPrice", 0));
        }
    }

    public double getPriceDouble() {
        // Without json, price is used before listPrice. With json, only ListPrice counts,
        // defaulting to 0.
        if (json == null) {
            if (price != null) {
                return price;
            } else if (listPrice != null) {
                return listPrice.doubleValue();
            } else {
                return 0.0;
            }
        } else {
            return json.optDouble("ListPrice", 0);
        }
    }

    // if the formatted cart price does not match the formatted list price, then this
    // product is discounted.
    public boolean hasDiscount() {
        // Comparing formatted strings means differences lost when rounding to the configured
        // decimal places do not count, and a zero cart price never counts. With custom attributes,
        // both sides format the gift price, so the result is false.
        return BigDecimal.ZERO.compareTo(new BigDecimal(getCartPriceDouble())) != 0 &&
                !getFormattedCartPrice().equals(getFormattedPrice());
    }

    public BigDecimal getPriceBigDecimal() {
        return new BigDecimal(getPriceDouble());
    }

    public String getPrice() {
        return Double.toString(getPriceDouble());
    }

    public String getFormattedCartPrice() {
        if (hasProductCustomAttributes()) {
            return getGiftCardPriceFormat();
        }
        return getFormatted(getCartPriceDouble(), CalvaFenApplication.getInstance().getDecimalPlaces());
    }

    public String getFormattedPrice() {
        if (hasProductCustomAttributes()) return getGiftCardPriceFormat();
        return getFormatted(getPriceDouble(), CalvaFenApplication.getInstance().getDecimalPlaces());
    }

    public String getFormattedSalesPrice() {
        if (hasProductCustomAttributes()) {
            return getGiftCardPriceFormat();
        }
        return getFormatted(getSalesPriceDouble(), CalvaFenApplication.getInstance().getDecimalPlaces());
    }



    public String getTotalPriceText() {
        if (hasProductCustomAttributes()) {
            return getGiftCardPriceFormat();
        }
        // The per-unit total is multiplied by quantity. Example: 15 per unit with quantity 3
        // formats 45 in the currency resolved from json.
        return CurrencyFormatter.formatCurrencyWithPrecision(
                new BigDecimal(getCartPriceTotalDouble() * quantity),
                CalvaFenApplication.getInstance().resolveCurrency(json),
                CalvaFenApplication.getInstance().getDecimalPlaces());
    }

    public String getFormatted(final Double price) {
        return CurrencyFormatter.formatCurrencyWithPrecision(new BigDecimal(price), getCurrency(), CalvaFenApplication.getInstance().getDecimalPlaces());
    }

    public String getFormatted(final Double price, int decimalPlaces) {
        return CurrencyFormatter.formatCurrencyWithPrecision(new BigDecimal(price), getCurrency(), decimalPlaces);
    }

    public String getFormatted(final BigDecimal price) {
        return CurrencyFormatter.formatCurrencyWithPrecision(price, getCurrency(), CalvaFenApplication.getInstance().getDecimalPlaces());
    }

    public double getMinVariantPrice() {
        return minVariantPrice == null ? (json != null ? json.optDouble("VariantMinPrice", 0) : 0) : minVariantPrice;
    }

    public double getMaxVariantPrice() {
        return maxVariantPrice == null ? (json != null ? json.optDouble("VariantMaxPrice", 0) : 0) : maxVariantPrice;
    }

    public Currency getCurrency() {
        // Resolved from json on each call, so every formatting getter follows what json holds.
        return CalvaFenApplication.getInstance().resolveCurrency(json);
    }

    /**
     * A priced total for adjustedQuantity units, read by getCartPriceDouble and
     * getCartPriceTotalDouble.
     */
    @SerializedName("adjustedPrice")
    private BigDecimal adjustedPrice;
    @SerializedName("totalAdjustedPrice")
    private BigDecimal totalAdjustedPrice;
    /**
     * At its default of zero, or at one, the price getters return the adjusted price undivided.
     */
    @SerializedName("adjustedQuantity")
    private int adjustedQuantity;
    /**
     * No serialized name, so Gson maps it under the field name additionalCharges.
     */
    private List<AdditionalCharges> additionalCharges;

    public void setAdjustedPrice(BigDecimal adjustedPrice) {
        this.adjustedPrice = adjustedPrice;
    }

    public void setAdjustedQuantity(int adjustedQuantity) {
        this.adjustedQuantity = adjustedQuantity;
    }

    public void setAdditionalCharges(List<AdditionalCharges> additionalCharges) {
        this.additionalCharges = additionalCharges;
    }

    public void setTotalAdjustedPrice(BigDecimal totalAdjustedPrice) {
        this.totalAdjustedPrice = totalAdjustedPrice;
    }

    public List<AdditionalCharges> getAdditionalCharges() {
        return additionalCharges;
    }

    /**
     * Set through setOrderItemId and returned unchanged by getOrderItemId.
     */
    @SerializedName(value = "orderItemId")
    private String orderItemId;

}
