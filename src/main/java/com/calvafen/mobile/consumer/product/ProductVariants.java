/*
 * Bundles a product's variant data: the variant products, the option groups, a multimap of variant
 * values keyed by string, and gift card overrides. All of it is set once in the constructor and
 * read through getters.
 */
package com.calvafen.mobile.consumer.product;

import android.text.TextUtils;

import com.google.common.collect.ArrayListMultimap;
import com.calvafen.mobile.consumer.variantselection.VariantValue;

import java.util.List;

public class ProductVariants {
    private List<Product2> variants;
    private List<VariantOption> optionGroups;
    private ArrayListMultimap<String, VariantValue> variantsByOption;
    /**
     * Final and passed through unchanged; AddToCartHandler receives an instance of its nested type
     * to handle gift card input.
     */
    private final GiftCardOverride giftCardFields;

    public ProductVariants(List<Product2> variants, List<VariantOption> optionGroups, ArrayListMultimap<String, VariantValue> variantsByOption, GiftCardOverride giftCardFields) {
        this.variants = variants;
        this.optionGroups = optionGroups;
        this.variantsByOption = variantsByOption;
        this.giftCardFields = giftCardFields;
    }

    public List<Product2> getVariants() {
        return variants;
    }

    public List<VariantOption> getOptionGroups() {
        return optionGroups;
    }

    public ArrayListMultimap<String, VariantValue> getVariantsByOption() {
        return variantsByOption;
    }

    public GiftCardOverride getGiftCardFields() {
        return giftCardFields;
    }


    /**
     * Gift card settings: amount limits and step, plus the product ID and variant group ID.
     * AddToCartHandler puts those IDs on the item when the shopper types an amount, but only when
     * each is non-empty.
     */
    public static class GiftCardOverride {
        private Integer minAmount;
        private Integer maxAmount;
        private Integer stepAmount;
        private String productId;
        private String variantGroupId;

        public void setMinAmount(Integer minAmount) {
            this.minAmount = minAmount;
        }

        public void setMaxAmount(Integer maxAmount) {
            this.maxAmount = maxAmount;
        }

        public void setStepAmount(Integer stepAmount) {
            this.stepAmount = stepAmount;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public void setVariantGroupId(String variantGroupId) {
            this.variantGroupId = variantGroupId;
        }

        public String getProductId() {
            return productId;
        }

        public String getVariantGroupId() {
            return variantGroupId;
        }

        public boolean hasProductId() {
            // True only for a non-null, non-empty ID, the same test AddToCartHandler applies
            // before overriding the product ID.
            return !TextUtils.isEmpty(productId);
        }
    }
}
