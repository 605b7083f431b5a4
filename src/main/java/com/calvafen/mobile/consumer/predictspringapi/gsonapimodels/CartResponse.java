/*
 * Holds the cart service's reply as mapped by Gson: totals, items, shipping methods, payment ids,
 * error fields, gift cards, rewards and promotions. Several getters substitute a default when the
 * key was missing, such as an empty list, zero or true, so callers need fewer null checks, while
 * the rest return the raw field, which may be null. Three lookup methods scan the promotions list
 * for visible entries to give a coupon-specific entry or error message, or the first error
 * message.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import com.google.gson.annotations.SerializedName;
import com.calvafen.mobile.consumer.predictspringapi.model.ProductError;
import com.calvafen.mobile.consumer.product.Product2;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CartResponse {

    @SerializedName("cartId")
    private String cartId;
    @SerializedName("giftMessage")
    private String giftMessage;
    @SerializedName("deviceFingerprint")
    private String deviceFingerprint;
    @SerializedName("giftWrapTotal")
    private BigDecimal giftWrapTotal;
    @SerializedName("discount")
    private BigDecimal discount;
    @SerializedName("subTotal")
    private BigDecimal subTotal;
    @SerializedName("shippingMethodList")
    private List<ShippingMethodModel> shippingMethodList;
    @SerializedName("cartItemList")
    private List<Product2> cartItemList;
    @SerializedName("session")
    private String session;
    @SerializedName("orderNo")
    private String orderNo;
    @SerializedName("orderId")
    private String orderId;

    @SerializedName("paymentMerchantId")
    private String paymentMerchantId;
    @SerializedName("paymentOrganizationId")
    private String paymentOrganizationId;

    /**
     * These two keys are capitalized, unlike the rest, and carry a top-level error code and
     * message.
     */
    @SerializedName("ErrorCode")
    private String errorCode;
    @SerializedName("ErrorMessage")
    private String errorMessage;
    @SerializedName("token")
    private String token;
    @SerializedName("taxCalculationDone")
    private boolean taxCalculationDone;
    /**
     * Starts empty through the implicit no-argument constructor, so a response without "errors"
     * still gives a non-null list.
     */
    @SerializedName("errors")
    private List<ProductError> errors = new ArrayList<ProductError>();
    @SerializedName("productPriceAdjustments")
    private List<ProductPriceAdjustment> productPriceAdjustments;
    @SerializedName("tax")
    private BigDecimal tax;
    @SerializedName("giftCardList")
    private List<GiftCard> giftCardList;
    @SerializedName("appliedStoreCredit")
    private Double appliedStoreCredit;
    @SerializedName("availableStoreCredit")
    private Double availableStoreCredit;
    @SerializedName("giftCardAppliedTotal")
    private BigDecimal giftCardAppliedTotal;
    @SerializedName("giftCardRemainingTotal")
    private BigDecimal giftCardRemainingTotal;
    /**
     * Read through getDollarRewards, which replaces null with an empty list.
     */
    @SerializedName("rewardList")
    private List<DollarReward> dollarRewards;
    @SerializedName("rewardTotal")
    private BigDecimal rewardTotal;
    @SerializedName("hybridCheckoutUrl")
    private String hybridCheckoutUrl;

    /**
     * Stays null when the key is absent; the three lookup methods check for that before scanning.
     */
    @SerializedName("promotions")
    private List<Promotions> promotionsList;
    @SerializedName("loyaltyPointsRedeemed")
    private Integer loyaltyPointsRedeemed;
    @SerializedName("showDeliverySlot")
    private Boolean showDeliverySlot;


    /**
     * A missing key counts as showing the slot: null maps to true, while an explicit false from
     * the server is kept.
     */
    public Boolean getShowDeliverySlot() {
        return null != showDeliverySlot ? showDeliverySlot : true;
    }

    public String getDeviceFingerprint() {
        return deviceFingerprint;
    }

    public String getGiftMessage() {
        return giftMessage;
    }

    public BigDecimal getGiftWrapTotal() {
        return giftWrapTotal;
    }

    public String getCartId() {
        return cartId;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public List<Product2> getCartItemList() {
        return cartItemList;
    }

    public BigDecimal getSubTotal() {
        return subTotal;
    }

    /**
     * A missing list yields a fresh empty list on each call, so items added to the returned list
     * are not kept when the field was null.
     */
    public List<ShippingMethodModel> getShippingMethodList() {
        if (shippingMethodList == null) {
            return new ArrayList<>();
        } else {
            return shippingMethodList;
        }
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * Null becomes BigDecimal.ZERO, so a response without "discount" reports 0 instead of null.
     */
    public BigDecimal getDiscount() {
        if (discount == null)
            return BigDecimal.ZERO;
        else
            return discount;
    }

    public List<ProductError> getErrors() {
        return errors;
    }

    public List<ProductPriceAdjustment> getProductPriceAdjustments() {
        return productPriceAdjustments;
    }


    public List<GiftCard> getGiftCardList() {
        return giftCardList;
    }

    public Double getAppliedStoreCredit() {
        return appliedStoreCredit;
    }

    public Double getAvailableStoreCredit() {
        return availableStoreCredit;
    }

    public void setGiftCardList(List<GiftCard> giftCardList) {
        this.giftCardList = giftCardList;
    }

    public BigDecimal getGiftCardAppliedTotal() {
        return giftCardAppliedTotal;
    }

    public String getPaymentMerchantId() {
        return paymentMerchantId;
    }

    public void setPaymentMerchantId(String paymentMerchantId) {
        this.paymentMerchantId = paymentMerchantId;
    }

    public String getPaymentOrganizationId() {
        return paymentOrganizationId;
    }

    public void setPaymentOrganizationId(String paymentOrganizationId) {
        this.paymentOrganizationId = paymentOrganizationId;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public boolean getTaxCalculationDone() {
        return taxCalculationDone;
    }

    /**
     * Returns the same subTotal field as getSubTotal.
     */
    public BigDecimal getSubtotal() {
        return subTotal;
    }

    public BigDecimal getTax() {
        return tax;
    }

    public BigDecimal getGiftCardRemainingTotal() {
        return giftCardRemainingTotal;
    }

    /**
     * Missing rewards give a new empty list on each call rather than a stored one.
     */
    public List<DollarReward> getDollarRewards() {
        if (dollarRewards == null)
            return new ArrayList<>();
        else
            return dollarRewards;

    }

    /**
     * Reads rewardTotal, defaulting to zero when absent; setRewardApplied writes that same field.
     */
    public BigDecimal getRewardApplied() {
        return rewardTotal == null ? BigDecimal.ZERO : rewardTotal;
    }

    public void setRewardApplied(BigDecimal rewardTotal) {
        this.rewardTotal = rewardTotal;
    }

    public List<Promotions> getPromotionsList() {
        return promotionsList;
    }

    /**
     * Returns the error message of the first visible promotion whose code equals couponCode
     * ignoring case, and that message may itself be null; with no promotions list or no match it
     * returns null. For example, "save10" matches a visible "SAVE10" entry but skips a hidden one.
     */
    public String getErrorMessageForCouponCode(String couponCode) {

        if(null != promotionsList) {
            for(Promotions promotion : promotionsList) {
                if(promotion.getCode().equalsIgnoreCase(couponCode) && promotion.isVisible()) {
                    return promotion.getErrorMessage();
                }
            }
        }
        return null;
    }

    /**
     * Uses the same match rule as getErrorMessageForCouponCode but returns the whole Promotions
     * entry, or null.
     */
    public Promotions getCouponObjectFromList(String couponCode) {

        if(null != promotionsList) {
            for(Promotions promotion : promotionsList) {
                if(promotion.getCode().equalsIgnoreCase(couponCode) && promotion.isVisible()) {
                    return promotion;
                }
            }
        }

        return null;
    }

    /**
     * Ignores codes and returns the error message of the first visible promotion in list order, or
     * null when none is visible or the list is missing.
     */
    public String getFirstCouponErrorMessage() {

        if(null != promotionsList) {
            for(Promotions promotion : promotionsList) {
                if(promotion.isVisible()) {
                    return promotion.getErrorMessage();
                }
            }
        }

        return null;
    }

    public Integer getLoyaltyPointsRedeemed() { return loyaltyPointsRedeemed; }
}
