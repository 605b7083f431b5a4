/*
 * Immutable settings for one checkbox form field: the shared input settings plus the initial
 * checked state, a prefilled flag and a flag asking for a profile check. Field name, label and
 * optional state are read through the wrapped CommonInputConfig, so those getters need it to be
 * non-null. The builder collects values in any order and hands them to the constructor. Instances
 * pass through saved state as a Parcel.
 */
package com.calvafen.mobile.consumer.views.form.checkbox;

import android.os.Parcel;
import android.os.Parcelable;

import com.calvafen.mobile.consumer.views.form.CommonInputConfig;

public class CheckboxConfig implements Parcelable {

    private final CommonInputConfig commonConfig;
    private final boolean checked;
    private final boolean prefilled;
    private final boolean checkProfile;

    public CheckboxConfig(CommonInputConfig commonConfig, boolean checked, boolean prefilled, boolean checkProfile) {
        this.commonConfig = commonConfig;
        this.checked = checked;
        this.prefilled = prefilled;
        this.checkProfile = checkProfile;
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

    public boolean isChecked() {
        return checked;
    }

    public boolean isCheckProfile() {
        return checkProfile;
    }

    public CommonInputConfig getCommonConfig() {
        return commonConfig;
    }

    /**
     * Rebuilds instances through the Parcel constructor; the Android framework looks this field up
     * by its exact name CREATOR.
     */
    public static final Creator<CheckboxConfig> CREATOR = new Creator<CheckboxConfig>() {
        @Override
        public CheckboxConfig createFromParcel(Parcel in) {
            return new CheckboxConfig(in);
        }

        @Override
        public CheckboxConfig[] newArray(int size) {
            return new CheckboxConfig[size];
        }
    };

    /**
     * Reads in exactly the order writeToParcel writes: the nested config, then the three flags,
     * each stored as one byte where any non-zero value means true.
     */
    protected CheckboxConfig(Parcel in) {
        this.commonConfig = in.readParcelable(CommonInputConfig.class.getClassLoader());
        this.checked = in.readByte() != 0;
        this.prefilled = in.readByte() != 0;
        this.checkProfile = in.readByte() != 0;
    }

    /**
     * Changing the order or count of writes here needs the same change in the Parcel constructor,
     * or every field after the change is read from the wrong bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(commonConfig, flags);
        dest.writeByte((byte) (this.checked ? 1 : 0));
        dest.writeByte((byte) (this.prefilled ? 1 : 0));
        dest.writeByte((byte) (this.checkProfile ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields left unset build with a null common config and all flags false.
     */
    public static class CheckboxConfigBuilder {
        private CommonInputConfig commonConfig;
        private boolean checked;
        private boolean prefilled;
        private boolean checkProfile;

        public CheckboxConfigBuilder setCommonConfig(CommonInputConfig commonConfig) {
            this.commonConfig = commonConfig;
            return this;
        }

        public CheckboxConfigBuilder setChecked(boolean checked) {
            this.checked = checked;
            return this;
        }

        public CheckboxConfigBuilder setPrefilled(boolean prefilled) {
            this.prefilled = prefilled;
            return this;
        }

        public CheckboxConfigBuilder setCheckProfile(boolean checkProfile) {
            this.checkProfile = checkProfile;
            return this;
        }

        public CheckboxConfig build() {
            return new CheckboxConfig(commonConfig, checked, prefilled,checkProfile);
        }
    }
}
