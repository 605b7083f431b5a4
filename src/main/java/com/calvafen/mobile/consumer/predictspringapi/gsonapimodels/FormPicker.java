/*
 * Describes one selection list in a server-defined form, holding its display items, item keys,
 * placeholder text and target object name, and remembers the chosen position. Missing strings read
 * as "" and a missing screen reads as "main".
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import android.widget.EditText;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FormPicker {

    @SerializedName("lType")
    private String lType;

    @SerializedName("listItems")
    private List<String> listValues;

    @SerializedName("listItemKeys")
    private List<String> listKeys;

    @SerializedName("text")
    private String placeHolder;

    @SerializedName("screen")
    private String screenName;

    @SerializedName("objectName")
    private String jsonObject;

    private transient EditText associatedEText;

    /**
     * -1 means nothing is chosen yet. Unlike associatedEText it is not transient, so Gson writes
     * it and reads it back.
     */
    private int selectedIndex = -1;

    public String getPlaceHolder() {
        return placeHolder == null ? "" : placeHolder;
    }

    public void setAssociatedEText(EditText text) { this.associatedEText = text; }

    public EditText getAssociatedEText() { return associatedEText; }

    public String getObjectName() {
        return jsonObject == null ? "" : jsonObject;
    }

    public String getLType() { return lType == null ? "" : lType; }

    public String getScreenName() {
        return screenName == null ? "main" : screenName;
    }

    public List<String> getListValues() {
        // A missing list yields a new empty list on each call, so items added to that list are not
        // stored.
        return listValues == null ? new ArrayList<String>() : listValues;
    }

    public List<String> getListKeys() {
        return listKeys == null ? new ArrayList<String>() : listKeys;
    }

    public void setSelectedIndex (int index) { this.selectedIndex = index; }

    public int getSelectedIndex() { return selectedIndex; }
}
