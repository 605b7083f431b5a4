/*
 * Captures a product layout's banner settings once and exposes them through getters with defaults.
 * Settings stored as strings stay raw and are parsed into enums on every getter call. A null or
 * unrecognized value then yields a fixed fallback instead of an exception.
 */
package com.calvafen.mobile.consumer.predictspringapi;

import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.BannerHGravity;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.BannerSize;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.BannerType;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.BannerVGravity;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.BannerWidth;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.ColorModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.LayoutTextModel;
import com.calvafen.mobile.consumer.ui.product.v2.ProductLayoutStyle;

public class BannerConfig {

    private final String type;
    private final LayoutTextModel layoutText;
    private boolean visible;
    private final ColorModel color;
    private final float opacity;
    private final String text;
    private final String horizontalGravity;
    private final String verticalGravity;
    private final String width;
    private final String size;
    private final float padding;
    private final String link;


    /**
     * Reads each banner value from the style once; the getters never consult the style again.
     */
    public BannerConfig(ProductLayoutStyle productLayoutStyle){
        this.type = productLayoutStyle.getBannerType();
        this.layoutText = productLayoutStyle.getBannerText();
        this.visible = productLayoutStyle.isBannerEnabled();
        this.color = productLayoutStyle.getBannerBackgroundColor();
        this.opacity = productLayoutStyle.getBannerTransparency();
        this.text = productLayoutStyle.getBannerFieldName();
        this.horizontalGravity = productLayoutStyle.getBannerHAlign();
        this.verticalGravity = productLayoutStyle.getBannerVAlign();
        this.width = productLayoutStyle.getBannerWidth();
        this.size = productLayoutStyle.getBannerSize();
        this.padding = productLayoutStyle.getBannerPadding();
        this.link = productLayoutStyle.getBannerImageFieldName();
    }


    /**
     * The stored name must match an enum constant exactly, case included. A null type makes
     * valueOf throw NullPointerException and an unmatched name throws IllegalArgumentException;
     * both are caught and the result falls back to TEXT. For example, "text" yields TEXT only
     * through the fallback.
     */
    public BannerType getType() {
        try{
            return BannerType.valueOf(type);
        }catch (Exception ex){
            return BannerType.TEXT;
        }

    }

    public LayoutTextModel getLayoutText() {
        return layoutText;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Never returns null: when no color was configured, each call builds a new default ColorModel.
     */
    public ColorModel getColor() {
        return color == null ? new ColorModel(1d, 0, 0, 0) : color;
    }

    public float getOpacity() {
        return opacity;
    }

    public String getText() {
        return text;
    }

    /**
     * Null and unrecognized names both fall back to BOTTOM. The null check only skips the
     * exception path, since valueOf(null) would also reach the catch.
     */
    public BannerHGravity getHorizontalGravity() {
        if(horizontalGravity == null){
            return BannerHGravity.BOTTOM;
        }
        try{
            return BannerHGravity.valueOf(horizontalGravity);
        }catch (Exception ex){
            return BannerHGravity.BOTTOM;
        }

    }

    /**
     * Uses the same fallback pattern, defaulting to CENTER for a null or unrecognized name.
     */
    public BannerVGravity getVerticalGravity() {
        if(verticalGravity == null){
            return BannerVGravity.CENTER;
        }
        try{
            return BannerVGravity.valueOf(verticalGravity);
        }catch (Exception ex){
            return BannerVGravity.CENTER;
        }
    }

    /**
     * Uses the same fallback pattern, defaulting to FULL for a null or unrecognized name.
     */
    public BannerWidth getWidth() {
        if(width == null){
            return BannerWidth.FULL;
        }
        try{
            return BannerWidth.valueOf(width);
        }catch (Exception ex){
            return BannerWidth.FULL;
        }

    }

    /**
     * Uses the same fallback pattern, defaulting to M for a null or unrecognized name.
     */
    public BannerSize getSize() {
        if(size == null){
            return BannerSize.M;
        }
        try{
            return BannerSize.valueOf(size);
        }catch (Exception ex){
            return BannerSize.M;
        }
    }

    public float getPadding() {
        return padding;
    }

    public String getLink() {
        return link;
    }
}
