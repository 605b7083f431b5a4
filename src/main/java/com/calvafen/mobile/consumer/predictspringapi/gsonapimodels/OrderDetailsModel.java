/*
 * Holds a full order as returned by the API and parsed by Gson: amounts, products, shipments,
 * addresses, payment card, currency and return details. The money getters turn missing amounts
 * into BigDecimal.ZERO, so totals can be shown or added without null checks, while most other
 * getters return fields as parsed. The nested Product and Store types describe each line item and
 * its store, and OrderDetailsShipment carries tracking data. Validity needs only orderId, which
 * goes to the inherited notNull check.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.predictspringapi.model.ValidatableModel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

public class OrderDetailsModel extends ValidatableModel {

    @SerializedName("orderId")
    private String orderId;

    @SerializedName("displayOrderId")
    private String displayOrderId;

    @SerializedName("orderStatus")
    private String status;

    @SerializedName("creationDate")
    private String creationDate;

    /**
     * The amount fields are BigDecimal, so decimal values from the JSON keep their exact scale;
     * each has a getter that maps null to BigDecimal.ZERO.
     */
    @SerializedName("productSubTotal")
    private BigDecimal productSubTotal;

    @SerializedName("shippingSubTotal")
    private BigDecimal shippingSubTotal;

    @SerializedName("taxSubTotal")
    private BigDecimal taxSubTotal;

    @SerializedName("totalAmount")
    private BigDecimal totalAmount;

    @SerializedName("discount")
    private BigDecimal discount;

    @SerializedName("giftWrapTotal")
    private BigDecimal giftWrapTotal;

    /**
     * Initialised to an empty list, so an order whose JSON lacks productList still returns a list
     * from getProductList.
     */
    @SerializedName("productList")
    private List<Product> productList = new ArrayList<>();

    @SerializedName("paymentCard")
    private CustomerCardModel paymentCard;

    @SerializedName("shippingAddress")
    private CustomerAddressModel shippingAddress;

    @SerializedName("billingAddress")
    private CustomerAddressModel billingAddress;

    @SerializedName("shippingMethod")
    private String shippingMethod;

    @SerializedName("currencyCode")
    private String currencyCode;

    @SerializedName("email")
    private String email;

    @SerializedName("canReturn")
    private boolean canReturn;

    @SerializedName("returnUrl")
    private String returnUrl;

    @SerializedName("orderStatusText")
    private String orderStatusText;

    /**
     * Public as well as exposed by getShipments, and empty by default when the key is absent.
     */
    @SerializedName("shipments")
    public List<OrderDetailsShipment> shipments = new ArrayList<>();

    /**
     * Tracking data for one shipment, read through the link and number getters.
     */
    public final class OrderDetailsShipment {
        @SerializedName("trackingLink")
        private String trackingLink;

        @SerializedName("trackingNumber")
        private String trackingNumber;

        @SerializedName("shippingVendor")
        private String shippingVenter;

        public String getTrackingLink() {
            return trackingLink;
        }

        public String getTrackingNumber() {
            return trackingNumber;
        }
    }

    public String getDisplayOrderId() {
        return displayOrderId;
    }

    public List<OrderDetailsShipment> getShipments() {
        return shipments;
    }

    @Override
    public boolean isValid() {
        return notNull(orderId);
    }

    public String getId() {
        return orderId;
    }

    public String getStatus() {
        return status;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public BigDecimal getProductSubTotal() {
        // Null becomes BigDecimal.ZERO; the shipping, tax, total, discount and gift-wrap getters
        // below follow the same rule.
        return productSubTotal == null ? BigDecimal.ZERO : productSubTotal;
    }

    public boolean isCanReturn() {
        // An order is returnable only when the server flag is true and returnUrl is non-empty; for
        // example, canReturn true with a null or empty URL gives false.
        return !TextUtils.isEmpty(returnUrl) && canReturn;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public BigDecimal getShippingSubTotal() {
        return shippingSubTotal == null ? BigDecimal.ZERO : shippingSubTotal;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount == null ? BigDecimal.ZERO : totalAmount;
    }

    public BigDecimal getTaxSubTotal() {
        return taxSubTotal == null ? BigDecimal.ZERO : taxSubTotal;
    }

    public BigDecimal getDiscount() {
        return discount == null ? BigDecimal.ZERO : discount;
    }

    public BigDecimal getGiftWrapTotal() {
        return giftWrapTotal == null ? BigDecimal.ZERO : giftWrapTotal;
    }

    public String getOrderStatusText() {
        return orderStatusText;
    }

    public CustomerCardModel getPaymentCard() {
        return paymentCard;
    }

    public CustomerAddressModel getShippingAddress() {
        return shippingAddress;
    }

    public String getShippingMethod() {
        return shippingMethod;
    }

    public CustomerAddressModel getBillingAddress() {
        return billingAddress;
    }

    public List<Product> getProductList() {
        return productList;
    }

    public Currency getCurrencyCode() {
        // Uses the order's own ISO 4217 code when present, and otherwise the application's
        // currency code. Currency.getInstance throws IllegalArgumentException for an unknown code,
        // and the catch then falls back to the application's code, so a null field and a bad code
        // both end with the same currency.
        try {
            return Currency.getInstance(currencyCode == null ? CalvaFenApplication.getCurrencyCode() : currencyCode);
        } catch (IllegalArgumentException e) {
            return Currency.getInstance(CalvaFenApplication.getCurrencyCode());
        }
    }

    /**
     * A store referenced by a product line. Its isValid is its own method, not the inherited
     * check, and it needs a non-null, non-empty storeId.
     */
    public static class Store {

        @SerializedName("storeId")
        private String storeId;

        @SerializedName("name")
        private String name;

        public String getName() {
            return name;
        }

        public String getStoreId() {
            return storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public boolean isValid() {
            return storeId != null && !storeId.isEmpty();
        }
    }


    public static class Product {

        /**
         * Gson accepts either productId or ProductID as the key for this field.
         */
        @SerializedName(value = "productId", alternate = {"ProductID"})
        private String id;

        @SerializedName("name")
        private String name;

        /**
         * A boxed Integer, so a line without a quantity returns null from getQuantity rather than
         * 0.
         */
        @SerializedName("quantity")
        private Integer quantity;

        @SerializedName("store")
        private Store store;

        @SerializedName("price")
        private BigDecimal price;

        @SerializedName("orderStatus")
        private String orderStatus;

        @SerializedName("imageURL")
        private String imageUrl;

        @SerializedName("orderStatusText")
        private String orderStatusText;

        public String getName() {
            return name;
        }

        public String getId() {
            return id;
        }

        public Integer getQuantity() {
            return quantity;
        }

        public BigDecimal getPrice() {
            return price;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public String getOrderStatusText() {
            return orderStatusText;
        }

        public String getStoreName() {
            // Returns null when the line has no store object, instead of throwing.
            return store == null ? null : store.getName();
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
