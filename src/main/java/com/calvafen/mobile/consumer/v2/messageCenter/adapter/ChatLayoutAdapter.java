/*
 * Turns a chat layout JSON object into MessageCenterOptions by reading each key with a small
 * helper for its kind and passing the results positionally to the constructor. Gson calls
 * deserialize for MessageCenterOptions once this adapter is registered for that type, and nested
 * style objects go back through Gson's context.
 */
package com.calvafen.mobile.consumer.v2.messageCenter.adapter;

import android.graphics.Color;

import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.TextStylesModel;
import com.calvafen.mobile.consumer.v2.messageCenter.MessageCenterOptions;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Reads the chat layout JSON (keys as the layout sends them) into the immutable
 * options. A missing key keeps the default of the no-argument constructor; an int key also takes a
 * colour string such as "#FF0000".
 */
public class ChatLayoutAdapter implements JsonDeserializer<MessageCenterOptions> {

    @Override
    public MessageCenterOptions deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        JsonObject o = json.getAsJsonObject();
        // The arguments are positional, so their order must match the constructor's parameters;
        // swapping two ints or two strings would still compile.
        return new MessageCenterOptions(intOf(o, "avatarSize"), boolOf(o, "showAvatar"), stringOf(o, "emptyMessage", ""),
                boolOf(o, "showEmptyState"), stringOf(o, "title", null),
                styleOf(o, "titleStyle", context), styleOf(o, "bodyStyle", context), styleOf(o, "timestampStyle", context),
                styleOf(o, "senderStyle", context), styleOf(o, "actionStyle", context),
                intOf(o, "maxLines"), intOf(o, "rowSpacing"), intOf(o, "headerHeight"), intOf(o, "footerHeight"),
                stringOf(o, "subtitle", ""), stringOf(o, "footer", ""));
    }

    private static int intOf(JsonObject o, String key) {
        if (!o.has(key) || o.get(key).isJsonNull()) {
            // A missing or JSON-null int key gives -1, which stands for unset.
            return -1;
        }
        String value = o.get(key).getAsString();
        // A leading # is read as a colour, e.g. "#FF0000" gives 0xFFFF0000; any other text is
        // parsed as a long and cut to int, so "12" gives 12 and non-numeric text throws
        // NumberFormatException.
        return value.startsWith("#") ? Color.parseColor(value) : (int) Long.parseLong(value);
    }

    private static boolean boolOf(JsonObject o, String key) {
        // A missing or null key counts as true, so only a value that reads as false turns a flag
        // off.
        return !o.has(key) || o.get(key).isJsonNull() || o.get(key).getAsBoolean();
    }

    private static String stringOf(JsonObject o, String key, String fallback) {
        return !o.has(key) || o.get(key).isJsonNull() ? fallback : o.get(key).getAsString();
    }

    private static TextStylesModel styleOf(JsonObject o, String key, JsonDeserializationContext context) {
        // An absent key, or one that deserializes to null, falls back to a fresh TextStylesModel,
        // so the options never hold a null style.
        TextStylesModel style = o.has(key) ? context.deserialize(o.get(key), TextStylesModel.class) : null;
        return style != null ? style : new TextStylesModel();
    }
}
