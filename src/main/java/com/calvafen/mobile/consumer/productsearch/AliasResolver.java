/*
 * Maps filter group names to replacement names read from a JSON array of objects with "Name" and
 * "Alias" keys; SearchQuery uses it when writing its query string.
 */
package com.calvafen.mobile.consumer.productsearch;

import android.text.TextUtils;

import com.calvafen.mobile.consumer.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AliasResolver {
    private final List<JSONObject> aliases = new ArrayList<>();

    public AliasResolver(JSONArray jsonAliases) throws JSONException {
        if (jsonAliases != null) {
            aliases.addAll(JsonUtils.toJsonObjectList(jsonAliases));
        }
    }

    public String resolveAlias(String name) {
        for (JSONObject alias : aliases) {
            // Matching ignores case and the first match wins; an absent or empty "Alias" gives
            // back the input name unchanged.
            if (alias.optString("Name").equalsIgnoreCase(name)) {
                String result = alias.optString("Alias", name);
                return (TextUtils.isEmpty(result)) ? name : result;
            }
        }

        return name;
    }
}
