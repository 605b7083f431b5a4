/*
 * Immutable price-display settings: two prefix strings, a two-line flag, and three LayoutTextModel
 * references for the list price, the list price while on sale, and the sale price. Instances come
 * from the public constructor or the Builder, whose build passes the fields in constructor order,
 * and the getters return the stored references unchanged.
 */
package com.calvafen.mobile.consumer.ui.product.v2;

import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.LayoutTextModel;

public class ProductInfoBlock {
    private final String listPriceOnSaleTextPrefix;
    private final String salesPriceTextPrefix;
    private final boolean twoLines;
    private final LayoutTextModel  listPriceText;
    private final LayoutTextModel  listPriceOnSaleText;
    private final LayoutTextModel  salesPriceText;

    /**
     * The parameters run as two Strings, then the boolean, then three LayoutTextModel values.
     * Passing the three price models in another order compiles but changes which text each getter
     * returns.
     */
    public ProductInfoBlock(String listPriceOnSaleTextPrefix, String salesPriceTextPrefix, boolean twoLines, LayoutTextModel listPriceText,
            LayoutTextModel listPriceOnSaleText, LayoutTextModel salesPriceText) {
        this.listPriceOnSaleTextPrefix = listPriceOnSaleTextPrefix;
        this.salesPriceTextPrefix = salesPriceTextPrefix;
        this.twoLines = twoLines;
        this.listPriceText = listPriceText;
        this.listPriceOnSaleText = listPriceOnSaleText;
        this.salesPriceText = salesPriceText;
    }

    /**
     * This getter does no formatting or trimming and hands back the stored reference as is.
     */
    public String getListPriceOnSaleTextPrefix() {
        return listPriceOnSaleTextPrefix;
    }

    public String getSalesPriceTextPrefix() {
        return salesPriceTextPrefix;
    }

    /**
     * This is true only if setTwoLines(true) was called on the builder or true was passed to the
     * constructor.
     */
    public boolean isTwoLines() {
        return twoLines;
    }

    public LayoutTextModel getListPriceText() {
        return listPriceText;
    }

    public LayoutTextModel getListPriceOnSaleText() {
        return listPriceOnSaleText;
    }

    public LayoutTextModel getSalesPriceText() {
        return salesPriceText;
    }

    /**
     * Fluent builder: every setter returns this so calls chain. Anything left unset reaches the
     * block as null, and twoLines as false.
     */
    public static class Builder {
        private String listPriceOnSaleTextPrefix;
        private String salesPriceTextPrefix;
        private boolean twoLines;
        private LayoutTextModel listPriceText;
        private LayoutTextModel listPriceOnSaleText;
        private LayoutTextModel salesPriceText;

        public Builder() {
        }

        public Builder setListPriceOnSaleTextPrefix(String listPriceOnSaleTextPrefix) {
            this.listPriceOnSaleTextPrefix = listPriceOnSaleTextPrefix;
            return this;
        }

        public Builder setSalesPriceTextPrefix(String salesPriceTextPrefix) {
            this.salesPriceTextPrefix = salesPriceTextPrefix;
            return this;
        }

        public Builder setTwoLines(boolean twoLines) {
            this.twoLines = twoLines;
            return this;
        }

        public Builder setListPriceText(LayoutTextModel listPriceText) {
            this.listPriceText = listPriceText;
            return this;
        }

        public Builder setListPriceOnSaleText(LayoutTextModel listPriceOnSaleText) {
            this.listPriceOnSaleText = listPriceOnSaleText;
            return this;
        }

        public Builder setSalesPriceText(LayoutTextModel salesPriceText) {
            this.salesPriceText = salesPriceText;
            return this;
        }

        /**
         * The order must match the constructor: listPriceOnSaleTextPrefix, salesPriceTextPrefix,
         * twoLines, then listPriceText, listPriceOnSaleText, salesPriceText.
         */
        public ProductInfoBlock build() {
            return new ProductInfoBlock(listPriceOnSaleTextPrefix, salesPriceTextPrefix, twoLines, listPriceText, listPriceOnSaleText, salesPriceText);
        }
    }
}
