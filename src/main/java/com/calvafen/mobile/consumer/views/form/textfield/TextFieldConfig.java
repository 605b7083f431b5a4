/*
 * Holds the settings for one form text field; it is made through the Builder and passed between
 * Android components as a Parcelable. Eighteen settings go through the constructor into final
 * fields, and build() then copies the other nine onto the new object, so an instance made with the
 * constructor directly keeps false or null for those nine. writeToParcel and the Parcel
 * constructor handle the same fields in the same order, and the two nested enums are parcelled by
 * their string value. Title, required state and description are read from the wrapped
 * CommonInputConfig and have no fields of their own.
 */
package com.calvafen.mobile.consumer.views.form.textfield;

import android.os.Parcel;
import android.os.Parcelable;

import com.calvafen.mobile.consumer.views.form.CommonInputConfig;

public class TextFieldConfig implements Parcelable {

    /**
     * Backs getTitle, isRequired and getDescription, so it must not be null when any of them is
     * called.
     */
    private final CommonInputConfig config;
    private final DataType dataType;
    private final InputType inputType;

    private final boolean multiline;
    private final boolean secure;
    private final boolean enabled;
    private final boolean visible;
    private final boolean autoCorrect;
    private final boolean capitalize;

    private final String errorMessage;
    private final boolean hasMaxLength;
    /**
     * Boxed so that no value differs from zero. It is stored apart from hasMaxLength, so either
     * one can be set without the other.
     */
    private final Integer maxLength;
    private final boolean hasMinLength;

    private final String hint;
    private final String placeholder;

    private final String inputRegex;
    private final String suffix;

    private final boolean trimmed;

    // Set by Builder.build() from the form JSON.
    private boolean showSecureText;
    private boolean username;
    private boolean password;
    private boolean phone;
    private boolean twoStepField;
    private boolean placesEnabled;
    private boolean bordered;
    private String defaultValue;
    private String answerType;
    private String answerId;

    /**
     * Stores each argument as given, with no checks; null references are accepted, including a
     * null config.
     */
    public TextFieldConfig(CommonInputConfig config, DataType dataType, InputType inputType,
                           boolean multiline, boolean secure, boolean enabled, boolean visible,
                           boolean autoCorrect, boolean capitalize, String errorMessage,
                           boolean hasMaxLength, Integer maxLength, boolean hasMinLength,
                           String hint, String placeholder, String inputRegex, String suffix,
                           boolean trimmed) {
        this.config = config;
        this.dataType = dataType;
        this.inputType = inputType;
        this.multiline = multiline;
        this.secure = secure;
        this.enabled = enabled;
        this.visible = visible;
        this.autoCorrect = autoCorrect;
        this.capitalize = capitalize;
        this.errorMessage = errorMessage;
        this.hasMaxLength = hasMaxLength;
        this.maxLength = maxLength;
        this.hasMinLength = hasMinLength;
        this.hint = hint;
        this.placeholder = placeholder;
        this.inputRegex = inputRegex;
        this.suffix = suffix;
        this.trimmed = trimmed;
    }

    /**
     * Returns the shared config's field value.
     */
    public String getTitle() {
        return config.getField();
    }

    /**
     * Negates the shared config's optional flag, so a field counts as required unless it is marked
     * optional.
     */
    public boolean isRequired() {
        return !config.isOptional();
    }

    public DataType getDataType() {
        return dataType;
    }

    public InputType getInputType() {
        return inputType;
    }

    public boolean isMultiline() {
        return multiline;
    }

    public boolean isSecure() {
        return secure;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isAutoCorrect() {
        return autoCorrect;
    }

    public String getDescription() {
        return config.getDisplay();
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public boolean hasMaxLength() {
        return hasMaxLength;
    }

    public Integer getMaxLength() {
        return maxLength;
    }

    public boolean hasMinLength() {
        return hasMinLength;
    }

    public String getHint() {
        return hint;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public CommonInputConfig getCommonConfig() {
        return config;
    }

    public String getInputRegex() { return inputRegex; }

    public String getSuffix() { return suffix; }

    public boolean isTrimmed() { return trimmed; }

    /**
     * Returns the value given to the Builder's setShowSecureText.
     */
    public boolean isPasswordToggleEnabled() { return showSecureText; }

    public boolean isUsername() { return username; }

    public boolean isPassword() { return password; }

    public boolean isPhone() { return phone; }

    public boolean isPlacesEnabled() { return placesEnabled; }

    public boolean isBordered() { return bordered; }

    public String getDefaultValue() { return defaultValue; }

    public String getAnswerType() { return answerType; }

    public String getAnswerId() { return answerId; }

    /**
     * Reads in exactly the order writeToParcel writes; adding, removing or moving a field on only
     * one side shifts every later read. Each boolean is one byte, and any non-zero byte reads as
     * true.
     */
    protected TextFieldConfig(Parcel in) {
        config = in.readParcelable(CommonInputConfig.class.getClassLoader());
        dataType = in.readParcelable(DataType.class.getClassLoader());
        inputType = in.readParcelable(InputType.class.getClassLoader());
        multiline = in.readByte() != 0;
        secure = in.readByte() != 0;
        enabled = in.readByte() != 0;
        visible = in.readByte() != 0;
        autoCorrect = in.readByte() != 0;
        capitalize = in.readByte() != 0;
        errorMessage = in.readString();
        hasMaxLength = in.readByte() != 0;
        // A presence byte comes before maxLength: 0 means null and no int follows, while 1 means
        // an int follows.
        if (in.readByte() == 0) {
            maxLength = null;
        } else {
            maxLength = in.readInt();
        }
        hasMinLength = in.readByte() != 0;
        hint = in.readString();
        placeholder = in.readString();
        inputRegex = in.readString();
        suffix = in.readString();
        trimmed = in.readByte() != 0;
        // The array must have the six entries written by writeToParcel, because readBooleanArray
        // throws when the lengths differ; index i here matches entry i in the write.
        boolean[] flags = new boolean[6];
        in.readBooleanArray(flags);
        showSecureText = flags[0];
        username = flags[1];
        password = flags[2];
        phone = flags[3];
        twoStepField = flags[4];
        placesEnabled = flags[5];
        defaultValue = in.readString();
        answerType = in.readString();
        answerId = in.readString();
    }

    /**
     * Layout in order: three parcelables, six boolean bytes, errorMessage, the hasMaxLength byte,
     * maxLength as a presence byte plus an optional int, the hasMinLength byte, four strings, the
     * trimmed byte, a six-entry boolean array, then three strings.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(config, flags);
        dest.writeParcelable(dataType, flags);
        dest.writeParcelable(inputType, flags);
        dest.writeByte((byte) (multiline ? 1 : 0));
        dest.writeByte((byte) (secure ? 1 : 0));
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeByte((byte) (visible ? 1 : 0));
        dest.writeByte((byte) (autoCorrect ? 1 : 0));
        dest.writeByte((byte) (capitalize ? 1 : 0));
        dest.writeString(errorMessage);
        dest.writeByte((byte) (hasMaxLength ? 1 : 0));
        if (maxLength == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(maxLength);
        }
        dest.writeByte((byte) (hasMinLength ? 1 : 0));
        dest.writeString(hint);
        dest.writeString(placeholder);
        dest.writeString(inputRegex);
        dest.writeString(suffix);
        dest.writeByte((byte) (trimmed ? 1 : 0));
        // The array order is fixed as showSecureText, username, password, phone, twoStepField,
        // placesEnabled, and the reader takes the values back by these positions.
        dest.writeBooleanArray(new boolean[] {showSecureText, username, password, phone, twoStepField, placesEnabled});
        dest.writeString(defaultValue);
        dest.writeString(answerType);
        dest.writeString(answerId);
    }

    /**
     * Returns zero because the object holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TextFieldConfig> CREATOR = new Creator<TextFieldConfig>() {
        @Override
        public TextFieldConfig createFromParcel(Parcel in) {
            return new TextFieldConfig(in);
        }

        @Override
        public TextFieldConfig[] newArray(int size) {
            return new TextFieldConfig[size];
        }
    };



    /**
     * Collects settings through chained setters that each return this Builder. Booleans left unset
     * are false and references left unset are null, with the exception of hasMaxLength.
     */
    public static class Builder {
        private CommonInputConfig config;
        private DataType dataType;
        private InputType inputType;

        private boolean multiline;
        private boolean secure;
        private boolean enabled;
        private boolean visible;
        private boolean autoCorrect;
        private boolean capitalize;

        private String errorMessage;
        /**
         * Starts as true, so a built config reports a maximum length unless setHasMaxLength(false)
         * is called, even if setMaxLength was never called and maxLength is null.
         */
        private boolean hasMaxLength = true;
        private Integer maxLength;
        private boolean hasMinLength;

        private String hint;
        private String placeholder;

        private String inputRegex;
        private String suffix;

        private boolean trimmed;

        private boolean showSecureText;
        private boolean username;
        private boolean password;
        private boolean phone;
        private boolean twoStepField;
        private boolean placesEnabled;
        private String defaultValue;
        private String answerType;
        private String answerId;

        public Builder setShowSecureText(boolean showSecureText) {
            this.showSecureText = showSecureText;
            return this;
        }

        /**
         * Sets the flag returned by isUsername; setPsPassword and setPsPhone below do the same for
         * isPassword and isPhone.
         */
        public Builder setPsUsername(boolean username) {
            this.username = username;
            return this;
        }

        public Builder setPsPassword(boolean password) {
            this.password = password;
            return this;
        }

        public Builder setPsPhone(boolean phone) {
            this.phone = phone;
            return this;
        }

        public Builder setTwoStepField(boolean twoStepField) {
            this.twoStepField = twoStepField;
            return this;
        }

        /**
         * Sets the flag returned by isPlacesEnabled.
         */
        public Builder setHasAddressAutoComplete(boolean placesEnabled) {
            this.placesEnabled = placesEnabled;
            return this;
        }

        public Builder setDefaultValue(String defaultValue) {
            this.defaultValue = defaultValue;
            return this;
        }

        /**
         * Sets the value returned by getAnswerType; setOptionId below sets the one returned by
         * getAnswerId.
         */
        public Builder setQAnswerType(String answerType) {
            this.answerType = answerType;
            return this;
        }

        public Builder setOptionId(String answerId) {
            this.answerId = answerId;
            return this;
        }

        public Builder setConfig(CommonInputConfig config) {
            this.config = config;
            return this;
        }

        /**
         * Matches the enum values without regard to case, and anything else becomes TEXT,
         * including null, since equalsIgnoreCase(null) is false. For example "decimal" gives
         * DECIMAL and "integer" gives TEXT. If this is never called, dataType stays null.
         */
        public Builder setDataType(String dataType) {
            if (DataType.NUMBER.getValue().equalsIgnoreCase(dataType)) {
                this.dataType = DataType.NUMBER;
            } else if (DataType.DECIMAL.getValue().equalsIgnoreCase(dataType)) {
                this.dataType = DataType.DECIMAL;
            } else {
                this.dataType = DataType.TEXT;
            }
            return this;
        }

        /**
         * Uses the same matching as setDataType, trying EMAIL, PHONE, NUMBER, DECIMAL and ALPHABET
         * in turn; unmatched or null input falls back to DEFAULT, so "Phone" gives PHONE and "url"
         * gives DEFAULT.
         */
        public Builder setInputType(String inputType) {
            if (InputType.EMAIL.getValue().equalsIgnoreCase(inputType)) {
                this.inputType = InputType.EMAIL;
            } else if (InputType.PHONE.getValue().equalsIgnoreCase(inputType)) {
                this.inputType = InputType.PHONE;
            } else if (InputType.NUMBER.getValue().equalsIgnoreCase(inputType)) {
                this.inputType = InputType.NUMBER;
            } else if (InputType.DECIMAL.getValue().equalsIgnoreCase(inputType)) {
                this.inputType = InputType.DECIMAL;
            } else if (InputType.ALPHABET.getValue().equalsIgnoreCase(inputType)) {
                this.inputType = InputType.ALPHABET;
            } else {
                this.inputType = InputType.DEFAULT;
            }

            return this;
        }

        public Builder setTrimmed(boolean trimmed) {
            this.trimmed = trimmed;
            return this;
        }

        public Builder setMultiline(boolean multiline) {
            this.multiline = multiline;
            return this;
        }

        public Builder setSecure(boolean secure) {
            this.secure = secure;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setVisible(boolean visible) {
            this.visible = visible;
            return this;
        }

        public Builder setAutoCorrect(boolean autoCorrect) {
            this.autoCorrect = autoCorrect;
            return this;
        }

        public Builder setCapitalize(boolean capitalize) {
            this.capitalize = capitalize;
            return this;
        }

        public Builder setErrorMessage(String errorMessage) {
            this.errorMessage = errorMessage;
            return this;
        }

        public Builder setHasMaxLength(boolean hasMaxLength) {
            this.hasMaxLength = hasMaxLength;
            return this;
        }

        public Builder setMaxLength(Integer maxLength) {
            this.maxLength = maxLength;
            return this;
        }

        public Builder setHasMinLength(boolean hasMinLength) {
            this.hasMinLength = hasMinLength;
            return this;
        }

        public Builder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        public Builder setPlaceholder(String placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        public Builder setInputRegex(String inputRegex) {
            this.inputRegex = inputRegex;
            return this;
        }

        public Builder setSuffix(String suffix) {
            this.suffix = suffix;
            return this;
        }

        /**
         * Passes the eighteen final settings to the constructor, then assigns the nine other
         * fields directly; it can write those private fields because Builder is nested in the same
         * class.
         */
        public TextFieldConfig build() {
            TextFieldConfig textFieldConfig = new TextFieldConfig(config, dataType, inputType, multiline, secure, enabled,
                    visible, autoCorrect, capitalize, errorMessage, hasMaxLength,
                    maxLength, hasMinLength, hint, placeholder, inputRegex, suffix, trimmed);
            textFieldConfig.showSecureText = showSecureText;
            textFieldConfig.username = username;
            textFieldConfig.password = password;
            textFieldConfig.phone = phone;
            textFieldConfig.twoStepField = twoStepField;
            textFieldConfig.placesEnabled = placesEnabled;
            textFieldConfig.defaultValue = defaultValue;
            textFieldConfig.answerType = answerType;
            textFieldConfig.answerId = answerId;
            return textFieldConfig;
        }
    }

    /**
     * Parcelled as its value string and restored with valueOf, which only works because each value
     * equals its constant's name. A value that differed from its name would make createFromParcel
     * throw IllegalArgumentException.
     */
    public enum DataType implements Parcelable {
        TEXT("TEXT"),
        NUMBER("NUMBER"),
        DECIMAL("DECIMAL");

        private String value;

        DataType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(value);
        }

        public static final Creator<DataType> CREATOR = new Creator<DataType>() {
            @Override
            public DataType createFromParcel(Parcel in) {
                // For example, the written string "NUMBER" restores DataType.NUMBER.
                return DataType.valueOf(in.readString());
            }

            @Override
            public DataType[] newArray(int size) {
                return new DataType[size];
            }
        };
    }

    /**
     * Uses the same parcel scheme as DataType, so each value here must also keep matching its
     * constant's name.
     */
    public enum InputType implements Parcelable {
        DEFAULT("DEFAULT"),
        EMAIL("EMAIL"),
        PHONE("PHONE"),
        NUMBER("NUMBER"),
        DECIMAL("DECIMAL"),
        ALPHABET("ALPHABET");

        private String value;

        InputType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(value);
        }

        public static final Creator<InputType> CREATOR = new Creator<InputType>() {
            @Override
            public InputType createFromParcel(Parcel in) {
                // For example, "ALPHABET" restores InputType.ALPHABET; any string that is not a
                // constant name throws.
                return InputType.valueOf(in.readString());
            }

            @Override
            public InputType[] newArray(int size) {
                return new InputType[size];
            }
        };
    }
}
