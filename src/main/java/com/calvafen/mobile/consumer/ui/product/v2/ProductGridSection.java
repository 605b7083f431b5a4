package com.calvafen.mobile.consumer.ui.product.v2;

import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.LayoutTextModel;

/**
 * Grid section settings held in final fields. Only columns, spacing and header are readable from
 * outside.
 */
public class ProductGridSection {
    private final String label;
    private final boolean selectable;
    private final int columns;
    private final String sortKey;
    private final int spacing;
    private final LayoutTextModel header;

    public ProductGridSection(String label, boolean selectable, int columns, String sortKey, int spacing,
            LayoutTextModel header) {
        this.label = label;
        this.selectable = selectable;
        this.columns = columns;
        this.sortKey = sortKey;
        this.spacing = spacing;
        this.header = header;
    }

    public int getColumns() {
        return columns;
    }

    public int getSpacing() {
        return spacing;
    }

    public LayoutTextModel getHeader() {
        return header;
    }

    /**
     * Chaining builder. build() passes values through without checks.
     */
    public static class Builder {
        private String label;
        private boolean selectable;
        private int columns;
        private String sortKey;
        private int spacing;
        private LayoutTextModel header;

        public Builder() {
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder setSelectable(boolean selectable) {
            this.selectable = selectable;
            return this;
        }

        public Builder setColumns(int columns) {
            this.columns = columns;
            return this;
        }

        public Builder setSortKey(String sortKey) {
            this.sortKey = sortKey;
            return this;
        }

        public Builder setSpacing(int spacing) {
            this.spacing = spacing;
            return this;
        }

        public Builder setHeader(LayoutTextModel header) {
            this.header = header;
            return this;
        }

        /**
         * If never set, columns and spacing arrive as 0, and the strings and header as null. Code
         * reading getColumns must therefore handle 0.
         */
        public ProductGridSection build() {
            return new ProductGridSection(label, selectable, columns, sortKey, spacing, header);
        }
    }
}
