/*
 * Converts org.json values into plain Java results. An array becomes a list of its objects, and a
 * color object becomes an Android ARGB int by round-tripping it through Gson into a ColorModel,
 * with a default returned when the object is null.
 */
package com.calvafen.mobile.consumer.util;

import android.graphics.Color;

import com.google.gson.Gson;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.ColorModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Provides utilities for converting JSON arrays to lists and JSON objects to colors
 */
public class JsonUtils {

    private static final Logger logger = new Logger("JSONHelper");

    /**
     * convert a jsonArray to list<jsonObject>
     */
    public static List<JSONObject> toJsonObjectList(JSONArray jsonArray) throws JSONException {
        List<JSONObject> result = new ArrayList<>(jsonArray.length());
        for (int i = 0; i < jsonArray.length(); i++) {
            // The list is pre-sized from the array. A non-object element makes getJSONObject throw
            // JSONException, which is passed to the caller.
            result.add(jsonArray.getJSONObject(i));
        }
        return result;
    }

    /**
     * Given a jsonObject parse out into a color value
     */
    public static int parseColor(JSONObject jsonColor) {
        // This is opaque dark gray: alpha 0xFF and 0x44 (68) in each of red, green and blue.
        final int defaultValue = 0xFF444444;
        return colorFromModel(toColorModel(jsonColor), defaultValue);
    }
    public static int parseColorOrDefault(JSONObject jsonColor, int defaultValue) {
        return colorFromModel(toColorModel(jsonColor), defaultValue);
    }

    public static int colorFromModel(ColorModel colorModel, int defaultValue) {
        if (colorModel == null) {
            logger.warn("Color is null; returning default color");
            return defaultValue;
        }
        // Alpha is read as a fraction and scaled to 0..255, and the cast truncates, so a = 0.5
        // gives 127. Red, green and blue are passed through as they are.
        return Color.argb((int) (colorModel.getA() * 255.0), colorModel.getR(), colorModel.getG(), colorModel.getB());
    }

    private static ColorModel toColorModel(JSONObject jsonColor) {
        if (jsonColor == null)
            return null;
        // The object is serialized to text so Gson can map its fields onto ColorModel.
        return new Gson().fromJson(jsonColor.toString(), ColorModel.class);
    }
}
