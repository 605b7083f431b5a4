/*
 * Resolves how layout cells look by laying per-layout JSON settings over app-wide MobileConfig
 * defaults. The layout's values count only when it sets OverrideMobileConfigUiOptions to true.
 * Otherwise an empty object stands in, so every lookup takes the config value. Add-to-cart text
 * and the dots-indicator flag are read from the layout either way. All values are fixed in the
 * constructor, and LayoutCellBuilder.build reads the corner, thickness and colour values.
 */
package com.calvafen.mobile.consumer.cells;

import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.util.JsonUtils;

import org.json.JSONObject;

public class CellStyle {
    private final CornerStyle corners;
    private final int borderColor;
    private final int backgroundColor;
    private final BorderThickness borderThickness;
    private final int margins;
    private String addToCartText;
    private final boolean dotsIndicator;

    public CellStyle(MobileConfig config, JSONObject layoutConfig) {
        if(layoutConfig != null) {
            // Stays null when layoutConfig is null, and is the empty string when the key is
            // absent.
            addToCartText = layoutConfig.optString("addToCartButtonText", "");
            // The comparison ignores case, so a value of "dots" also turns the indicator on.
            dotsIndicator = layoutConfig.optString("Inidicator", "").equalsIgnoreCase("DOTS");
        } else {
            dotsIndicator = false;
        }

        JSONObject cellSettings = layoutConfig;

        if (cellSettings == null || !cellSettings.optBoolean("OverrideMobileConfigUiOptions")) {
            cellSettings = new JSONObject();
        }

        // read corner style, if missing use mobile config for read
        CornerStyle cornerStyle;
        try {
            // valueOf throws IllegalArgumentException for an absent key or any name that is not an
            // exact constant, and that case falls to the config value. For example "rounded" in
            // lower case gives the config's corner style, not ROUNDED.
            cornerStyle = CornerStyle.valueOf(cellSettings.optString("CellCornersRounded", ""));
        } catch (IllegalArgumentException ex) {
            cornerStyle = config.getCellCornersRounded();
        }
        this.corners = cornerStyle;

        // read cell border thickness, if missing use mobile config for read
        BorderThickness thickness;
        try {
            thickness = BorderThickness.valueOf(cellSettings.optString("CellBorderThickness", ""));
        } catch (IllegalArgumentException ex) {
            thickness = config.getCellBorderThickness();
        }
        this.borderThickness = thickness;

        JSONObject borderColor = cellSettings.optJSONObject("CellBorderColor");
        // The colour is read from a nested JSON object, not a string, and the config colour is
        // passed in as the default.
        this.borderColor = JsonUtils.parseColorOrDefault(borderColor, config.getCellBorderColor());

        JSONObject bgColor = cellSettings.optJSONObject("LayoutBackgroundColor");
        this.backgroundColor = JsonUtils.parseColorOrDefault(bgColor, config.getLayoutBackgroundColor());

        // optInt returns the config margin when the key is missing or cannot be read as a number.
        this.margins = cellSettings.optInt("CellMargins", config.getCellMargins());
    }

    public CornerStyle getCorners() {
        return corners;
    }

    public BorderThickness getBorderThickness() {
        return borderThickness;
    }

    public int getBorderColor() {
        return this.borderColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getMargins() {
        return margins;
    }

    public boolean isDotsIndicator() {
        return dotsIndicator;
    }

    public String getAddToCartText() {
        return addToCartText;
    }
}
