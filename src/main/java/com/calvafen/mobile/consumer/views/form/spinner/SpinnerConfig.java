/*
 * Immutable settings for one dropdown or date form field: the shared input settings, a default
 * value, a format string and an ordered map of option keys to display labels. Field name, label
 * and optional state come from the wrapped CommonInputConfig. The builder fills any subset of
 * these before build, and the Parcel constructor and writeToParcel move the same four values
 * through saved state.
 */
package com.calvafen.mobile.consumer.views.form.spinner;

import android.os.Parcel;
import android.os.Parcelable;

import com.calvafen.mobile.consumer.views.form.CommonInputConfig;

import java.util.LinkedHashMap;
import java.util.Map;

public class SpinnerConfig implements Parcelable {

    private final CommonInputConfig commonConfig;
    private final String defaultValue;
    private final String format;
    /**
     * A LinkedHashMap keeps options in insertion order, which is the order the spinner lists their
     * labels in.
     */
    private final LinkedHashMap<String, String> options;

    public SpinnerConfig(CommonInputConfig commonConfig, String defaultValue, LinkedHashMap<String, String> options, String format) {
        this.commonConfig = commonConfig;
        this.defaultValue = defaultValue;
        this.options = options;
        this.format = format;
    }

    public String getField() {
        return commonConfig.getField();
    }

    public String getLabel() {
        return commonConfig.getDisplay();
    }

    public boolean isOptional() {
        return commonConfig.isOptional();
    }

    public Map<String, String> getOptions() {
        return options;
    }

    public String getFormat() {
        return format;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public CommonInputConfig getCommonConfig() {
        return commonConfig;
    }

    /**
     * Reads fields in the same order writeToParcel writes them; the options map travels as a
     * serialized object and is cast back without a type check.
     */
    protected SpinnerConfig(Parcel in) {
        this.commonConfig = in.readParcelable(CommonInputConfig.class.getClassLoader());
        this.defaultValue = in.readString();
        this.format = in.readString();
        this.options = (LinkedHashMap)in.readSerializable();

    }

    public static final Creator<SpinnerConfig> CREATOR = new Creator<SpinnerConfig>() {
        @Override
        public SpinnerConfig createFromParcel(Parcel in) {
            return new SpinnerConfig(in);
        }

        @Override
        public SpinnerConfig[] newArray(int size) {
            return new SpinnerConfig[size];
        }
    };

    /**
     * The write order must match the Parcel constructor; the public constructor's argument order
     * differs, which does not matter because only the read and write sequences must agree.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(commonConfig, flags);
        dest.writeString(defaultValue);
        dest.writeString(format);
        dest.writeSerializable(options);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static class SpinnerConfigBuilder {
        private CommonInputConfig commonConfig;
        private String defaultValue;
        private String format;
        private LinkedHashMap<String, String> options;

        public SpinnerConfigBuilder setCommonConfig(CommonInputConfig commonConfig) {
            this.commonConfig = commonConfig;
            return this;
        }

        public SpinnerConfigBuilder setOptions(LinkedHashMap<String, String> options) {
            this.options = options;
            return this;
        }

        public SpinnerConfigBuilder setFormat(String format) {
            this.format = format;
            return this;
        }

        public SpinnerConfigBuilder setDefaultValue(String defaultValue) {
            this.defaultValue = defaultValue;
            return this;
        }

        /**
         * Unset values stay null, and a null common config makes the field, label and optional
         * getters throw.
         */
        public SpinnerConfig build() {
            return new SpinnerConfig(commonConfig, defaultValue, options, format);
        }

    }

}
