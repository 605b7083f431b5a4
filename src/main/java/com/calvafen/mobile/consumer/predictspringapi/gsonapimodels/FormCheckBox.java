/*
 * Describes one consent check box in a server-defined form and links it to its widget once the
 * widget is built. Text, type and object name read as "" when absent, and the screen name defaults
 * to "main".
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.google.gson.annotations.SerializedName;

public class FormCheckBox {
    @SerializedName("text")
    private String consentText;

    @SerializedName("cType")
    private String cType;

    @SerializedName("optional")
    private boolean optional;

    @SerializedName("screen")
    private String screenName;

    @SerializedName("objectName")
    private String jsonObject;

    /**
     * Transient, so Gson neither writes nor reads it; it stays null until setAssociatedCheckBox is
     * called.
     */
    private transient AppCompatCheckBox associatedCheckBox;

    public String getConsentText() {
        return consentText == null ? "" : consentText;
    }

    public String getcType() {
        return cType == null ? "" : cType;
    }

    public boolean getOptional() {
        return optional;
    }

    public void setAssociatedCheckBox(AppCompatCheckBox checkBox) { this.associatedCheckBox = checkBox; }

    public AppCompatCheckBox getAssociatedCheckBox() { return associatedCheckBox; }

    public String getObjectName() {
        return jsonObject == null ? "" : jsonObject;
    }

    public String getScreenName() { return screenName == null ? "main" : screenName; }
}
