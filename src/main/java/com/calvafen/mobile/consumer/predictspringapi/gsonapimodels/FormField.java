/*
 * Describes one text input of a server-defined form and ties it to its EditText once the view
 * exists. A missing field type, placeholder, object name or aType reads as "", a missing tType
 * reads as "text", and a missing screen reads as "main".
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import android.widget.EditText;

import com.google.gson.annotations.SerializedName;

public class FormField {
    @SerializedName("fType")
    private String ftype;

    @SerializedName("tType")
    private String tType;

    @SerializedName("placeHolder")
    private String placeHolder;

    @SerializedName("optional")
    private boolean optional;

    @SerializedName("screen")
    private String screenName;

    @SerializedName("objectName")
    private String jsonObject;

    @SerializedName("aType")
    private String aType;

    /**
     * Both are transient, so Gson skips them. The password-visibility state and the EditText live
     * only in memory: showPassword starts false and the EditText stays null until set.
     */
    private transient boolean showPassword;
    private transient EditText associatedEText;

    public String getFtype() {
        return ftype == null ? "" : ftype;
    }

    public String gettType() {
        return tType == null ? "text" : tType;
    }

    public String getPlaceHolder() {
        return placeHolder == null ? "" : placeHolder;
    }

    public boolean getOptional() {
        return optional;
    }

    public void setAssociatedEText(EditText text) { this.associatedEText = text; }

    public EditText getAssociatedEText() { return associatedEText; }

    public boolean getShowPassword() {
        return showPassword;
    }

    public void setShowPassword(boolean showPassword) {
        this.showPassword = showPassword;
    }

    public String getObjectName() {
        return jsonObject == null ? "" : jsonObject;
    }

    public String getAType() { return aType == null ? "" : aType; }

    public String getScreenName() { return screenName == null ? "main" : screenName; }
}
