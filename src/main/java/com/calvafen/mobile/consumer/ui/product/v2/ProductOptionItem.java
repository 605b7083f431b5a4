package com.calvafen.mobile.consumer.ui.product.v2;

/**
 * Variant media settings: media URL, selected media URL and wish-list flag. Only the flag is exposed.
 */
public class ProductOptionItem {
    private final String mediaUrl;
    private final String selectedMediaUrl;
    private final boolean variantWishList;

    public ProductOptionItem(String mediaUrl, String selectedMediaUrl, boolean variantWishList) {
        this.mediaUrl = mediaUrl;
        this.selectedMediaUrl = selectedMediaUrl;
        this.variantWishList = variantWishList;
    }

    public boolean isVariantWishList() {
        return variantWishList;
    }

    public static class Builder {
        private String mediaUrl;
        private String selectedMediaUrl;
        private boolean variantWishList;

        public Builder() {

        }

        public Builder setMediaUrl(String mediaUrl) {
            this.mediaUrl = mediaUrl;
            return this;
        }

        public Builder setSelectedMediaUrl(String selectedMediaUrl) {
            this.selectedMediaUrl = selectedMediaUrl;
            return this;
        }

        public Builder setVariantWishList(boolean variantWishList) {
            this.variantWishList = variantWishList;
            return this;
        }

        /**
         * variantWishList defaults to false, so an item is unselected unless setVariantWishList(true) was
         * called.
         */
        public ProductOptionItem build() {
            return new ProductOptionItem(mediaUrl, selectedMediaUrl, variantWishList);
        }
    }
}
