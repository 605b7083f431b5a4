/*
 * Holds one attribution entry for outgoing requests, filled either by Gson through the serialized
 * names or from an org.json object through the constructor. A runtime value and an expiry are
 * added later by the caller through the setters. The expiry is kept as whole epoch seconds.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import org.json.JSONObject;

public class RequestAttribution {

    public enum DataType {
        STRING,
        ARRAY
    }

    @SerializedName("key")
    private String key;
    @SerializedName("display")
    private String display;
    @SerializedName("resetTime")
    private long resetTime;
    @SerializedName("dataType")
    private String dataType;
    private long resetDate;
    private String value;

    /**
     * Missing JSON keys get fixed defaults: key and display become "", resetTime becomes 3600 and
     * dataType becomes "STRING".
     */
    public RequestAttribution(JSONObject json) {
        key = json.optString("key", "");
        display = json.optString("display", "");
        resetTime = json.optLong("resetTime", 3600);
        dataType = json.optString("dataType", "STRING");
    }

    public String getKey() {
        return key == null ? "" : key;
    }

    public String getDisplay() {
        return display == null ? "" : display;
    }

    public long getResetTime() {
        return resetTime;
    }
    
    public DataType getDataType() {
        if (dataType == null) {
            return DataType.STRING;
        }
        // Only "array" in any letter case maps to ARRAY, so a value such as "list" falls back to
        // STRING.
        return dataType.equalsIgnoreCase("array") ? DataType.ARRAY : DataType.STRING;
    }


    public void setValue(String value) {
        this.value = value;
    }

    public void setResetDate(long dateDiff) {
        // Turns a relative offset into an absolute time by dropping milliseconds through integer
        // division, e.g. a clock of 5,000,500 ms with dateDiff 60 stores 5000 + 60 = 5060.
        this.resetDate = new Date().getTime() / 1000 + dateDiff;
    }

    public long getResetDate() {
        return resetDate;
    }

    public String getValue() {
        return value;
    }
}
