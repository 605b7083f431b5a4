package com.calvafen.mobile.consumer.ui.product.v2;

/**
 * Option entry with a name, a label and a selected flag. Only the flag is exposed.
 */
public class ProductOptionItem {
    private final String name;
    private final String label;
    private final boolean selected;

    public ProductOptionItem(String name, String label, boolean selected) {
        this.name = name;
        this.label = label;
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public static class Builder {
        private String name;
        private String label;
        private boolean selected;

        public Builder() {

        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder setSelected(boolean selected) {
            this.selected = selected;
            return this;
        }

        /**
         * selected defaults to false, so an item is unselected unless setSelected(true) was
         * called.
         */
        public ProductOptionItem build() {
            return new ProductOptionItem(name, label, selected);
        }
    }
}
