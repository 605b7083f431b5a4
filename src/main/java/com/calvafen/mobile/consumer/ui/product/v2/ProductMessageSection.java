package com.calvafen.mobile.consumer.ui.product.v2;

import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.LayoutTextModel;

/**
 * Title, subtitle and body for a message section, fixed after construction.
 */
public class ProductMessageSection {
    private final String title;
    private final String subtitle;
    private final LayoutTextModel body;

    public ProductMessageSection(String title, String subtitle, LayoutTextModel body) {
        this.title = title;
        this.subtitle = subtitle;
        this.body = body;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public LayoutTextModel getBody() {
        return body;
    }

    /**
     * Chaining builder. Unset fields reach the section as null because build() does no checks.
     */
    public static class Builder {
        private String title;
        private String subtitle;
        private LayoutTextModel body;

        public Builder() {
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public Builder setBody(LayoutTextModel body) {
            this.body = body;
            return this;
        }

        public ProductMessageSection build() {
            return new ProductMessageSection(title, subtitle, body);
        }
    }
}
