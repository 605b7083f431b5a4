/*
 * Missing keys keep the defaults set on the fields: a default LayoutTextModel for the label font,
 * the arrow shown, and hideAll false. A missing cell colour is filled in only when it is read.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import com.google.gson.annotations.SerializedName;

/**
 * Category browse styling from the mobile config's CategoryLayout LayoutJSON.
 */
public class CategoryLayoutModel {
    @SerializedName("categoryLabelFont")
    private LayoutTextModel categoryLabelFont = new LayoutTextModel();
    @SerializedName("cellBgColor")
    private ColorModel cellBgColor;
    @SerializedName("showArrow")
    private boolean showArrow = true;
    @SerializedName("hideAll")
    private boolean hideAll;

    public LayoutTextModel getCategoryLabelFont() {
        return categoryLabelFont;
    }

    /**
     * White when the layout names no cell colour.
     */
    public ColorModel getCellBgColorModel() {
        // Builds a new ColorModel on every call instead of storing one.
        return cellBgColor != null ? cellBgColor : new ColorModel(1.0, 255, 255, 255);
    }

    public boolean getShowArrow() {
        return showArrow;
    }

    public boolean gethideAll() {
        return hideAll;
    }
}
