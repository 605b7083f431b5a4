/*
 * Turns JSON form field definitions into input configurations. Each create method uses Gson to map
 * the text onto a private model class and copies the keys shared by all inputs into a
 * CommonInputConfig. It then fills a builder or config specific to text fields, checkboxes,
 * spinners or buttons. Button parsing also maps an action name onto ButtonConfig.Action and
 * converts style models and their colors. Besides one Gson instance the parser holds no state, so
 * one object can serve repeated calls.
 */
package com.calvafen.mobile.consumer.views.form;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.ColorModel;
import com.calvafen.mobile.consumer.views.form.button.ButtonConfig;
import com.calvafen.mobile.consumer.views.form.button.StyleConfigModel;
import com.calvafen.mobile.consumer.views.form.button.SuccessStyleConfigModel;
import com.calvafen.mobile.consumer.views.form.checkbox.CheckboxConfig;
import com.calvafen.mobile.consumer.views.form.spinner.SpinnerConfig;
import com.calvafen.mobile.consumer.views.form.textfield.TextFieldConfig;

import java.util.LinkedHashMap;
import java.util.List;

public class FormConfigParser {

    /**
     * Reused across calls; Gson fills the model classes below by matching their SerializedName
     * keys.
     */
    private final Gson gson = new Gson();

    /**
     * Copies the five shared keys; absent keys arrive as null strings, and as false for optional.
     */
    private CommonInputConfig toCommonConfig(FieldModel fieldModel) {
        return new CommonInputConfig(fieldModel.field, fieldModel.display, fieldModel.optional, fieldModel.groupLabel,
                fieldModel.groupSublabel);
    }

    public TextFieldConfig.Builder createTextField(String json) {
        // The json must hold an object: for null or empty input fromJson returns null, and
        // toCommonConfig then throws NullPointerException.
        TextFieldModel pojo = gson.fromJson(json, TextFieldModel.class);

        CommonInputConfig common = toCommonConfig(pojo);
        // The builder is returned unbuilt so callers can still adjust it, as the overload below
        // does. Absent booleans read as false and absent strings as null.
        return new TextFieldConfig.Builder()
                .setConfig(common)
                .setDataType(pojo.dataType)
                .setInputType(pojo.inputType)
                .setSecure(pojo.isSecureEntry)
                .setShowSecureText(pojo.showSecureText)
                .setPsUsername(pojo.psUsername)
                .setPsPassword(pojo.psPassword)
                .setPsPhone(pojo.psPhone)
                .setTwoStepField(pojo.twoStepField)
                .setDefaultValue(pojo.defaultValue)
                .setEnabled(true)
                .setQAnswerType(pojo.qAnswerType)
                .setOptionId(pojo.optionId)
                .setInputRegex(pojo.inputRegex)
                .setErrorMessage(pojo.errorMessage)
                .setHasAddressAutoComplete(pojo.hasAddressAutoComplete)
                .setMultiline(pojo.multiLine);
    }

    public TextFieldConfig.Builder createTextField(String json, boolean isItemEditable) {
        TextFieldConfig.Builder config = createTextField(json);
        // Not editable: the builder is only disabled. Editable: the max length comes from the
        // length key (null when absent), the builder is enabled, and multiline is forced on
        // whatever multiLine said.
        if (!isItemEditable) {
            config.setEnabled(false);
        } else {
            TextFieldModel pojo = gson.fromJson(json, TextFieldModel.class);
            config.setMaxLength(pojo.length).setEnabled(true).setMultiline(true);
        }
        return config;
    }

    public CheckboxConfig createCheckbox(String json) {
        CheckboxModel pojo = gson.fromJson(json, CheckboxModel.class);
        CommonInputConfig common = toCommonConfig(pojo);
        // The twoStepField key feeds setPrefilled and the JSON key default feeds setChecked;
        // absent booleans read as false.
        return new CheckboxConfig.CheckboxConfigBuilder()
                .setCommonConfig(common)
                .setPrefilled(pojo.twoStepField)
                .setCheckProfile(pojo.psCheckProfile)
                .setChecked(pojo.defaultChecked)
                .build();
    }

    public ButtonConfig createButton(String json) {
        ButtonModel buttonModel = gson.fromJson(json, ButtonModel.class);
        // fromJson gives null for empty input. An empty ButtonModel is used instead, which leads
        // to a button with null text, no action and an empty target.
        if (buttonModel == null) {
            buttonModel = new ButtonModel();
        }
        ButtonConfig.Action action = null;
        StyleConfigModel defaultStyles = null;
        SuccessStyleConfigModel successStylesConfig = null;
        // buttonModel is never null at this point; styles are read only when an action string is
        // present.
        if (buttonModel != null && buttonModel.action != null) {
            try {
                // The action text is upper-cased before lookup, so its case in the JSON does not
                // matter. An unknown name throws IllegalArgumentException, which is caught below
                // and leaves action and both styles null.
                action = ButtonConfig.Action.valueOf(buttonModel.action.toUpperCase());
                // Runs only after valueOf succeeds, so an unrecognised action also drops both
                // style sets.
                defaultStyles = toButtonStyle(buttonModel.defaultButtonStyles);
                SuccessButtonStyleModel successStyles = buttonModel.successButtonStyles;
                if (successStyles != null) {
                    // The success model extends the plain style model, so the same converter reads
                    // its shared keys; its icon flag and text are passed alongside.
                    successStylesConfig = new SuccessStyleConfigModel(toButtonStyle(successStyles),
                            successStyles.hasOnSuccessIcon, successStyles.onSuccessText);
                }
            } catch (IllegalArgumentException e) {
                // No Op
            }
        }
        // Built even when action parsing failed; getActionTarget supplies the deep link, the
        // action URL or an empty string.
        return new ButtonConfig(buttonModel.text, buttonModel.twoStepField, action, buttonModel.getActionTarget(),
                defaultStyles, successStylesConfig, buttonModel.clearFormOnSuccess);
    }

    private StyleConfigModel toButtonStyle(ButtonStyleModel buttonStyleModel) {
        // A missing style block gives null rather than a style with default values.
        if (buttonStyleModel == null) {
            return null;
        }
        // Each color is converted only when present and is passed as null otherwise; borderWidth
        // and the booleans are 0 and false when their keys are absent.
        return new StyleConfigModel.Builder()
                .setVariant(buttonStyleModel.displayStyle)
                .setRounded(buttonStyleModel.roundedCorners)
                .setUnderlined(buttonStyleModel.underlinedTitle)
                .setBorderWidth(buttonStyleModel.borderWidth)
                .setBackgroundColor(buttonStyleModel.bgColor != null ? buttonStyleModel.bgColor.toAndroidColor() : null)
                .setTextColor(buttonStyleModel.textColor != null ? buttonStyleModel.textColor.toAndroidColor() : null)
                .setBorderColor(buttonStyleModel.borderColor != null ? buttonStyleModel.borderColor.toAndroidColor() : null)
                .build();
    }

    public SpinnerConfig createSpinner(String json) {
        SpinnerModel pojo = gson.fromJson(json, SpinnerModel.class);
        // Stays null when the values key is missing, unlike an empty list, which yields an empty
        // map.
        LinkedHashMap<String, String> optionsMap = null;
        if (pojo.values != null) {
            optionsMap = new LinkedHashMap<>();
            // Each entry uses key and value if both are non-empty, else selectedValue and label if
            // both are non-empty, and is otherwise dropped.
            // [{key:a,value:A},{selectedValue:b,label:B},{label:C}] gives {a=A, b=B}. Insertion
            // order follows the JSON, and a repeated key replaces the label but keeps its first
            // position.
            for (OptionEntry optionEntry : pojo.values) {
                if (!TextUtils.isEmpty(optionEntry.key) && !TextUtils.isEmpty(optionEntry.value)) {
                    // When using deprecated fields
                    optionsMap.put(optionEntry.key, optionEntry.value);
                } else if (!TextUtils.isEmpty(optionEntry.selectedValue) && !TextUtils.isEmpty(optionEntry.label)) {
                    // When using newer fields
                    optionsMap.put(optionEntry.selectedValue, optionEntry.label);
                }
            }
        }
        CommonInputConfig common = toCommonConfig(pojo);
        // The dateFormat and default strings are passed on as read, and the options may be null.
        return new SpinnerConfig.SpinnerConfigBuilder()
                .setCommonConfig(common)
                .setOptions(optionsMap)
                .setFormat(pojo.dateFormat)
                .setDefaultValue(pojo.defaultValue)
                .build();
    }

    /**
     * Keys shared by every input model; subclasses add keys for their own type, and Gson also
     * fills the inherited fields.
     */
    private static class FieldModel {

        @SerializedName("field")
        protected String field;

        @SerializedName("display")
        protected String display;

        @SerializedName("optional")
        protected boolean optional;

        @SerializedName("groupLabel")
        protected String groupLabel;

        @SerializedName("groupSublabel")
        protected String groupSublabel;
    }

    private class TextFieldModel extends FieldModel {

        @SerializedName("dataType")
        private String dataType;

        @SerializedName("inputType")
        private String inputType;

        @SerializedName("isSecureEntry")
        private boolean isSecureEntry;

        @SerializedName("showSecureText")
        private boolean showSecureText;

        @SerializedName("psUsername")
        private boolean psUsername;

        @SerializedName("psPassword")
        private boolean psPassword;

        @SerializedName("psPhone")
        private boolean psPhone;

        @SerializedName("twoStepField")
        private boolean twoStepField;

        /**
         * The JSON key default holds the initial text; default is a Java keyword, hence the
         * different field name.
         */
        @SerializedName("default")
        private String defaultValue;

        @SerializedName("multiLine")
        private boolean multiLine;

        /**
         * Boxed so an absent key stays null rather than 0.
         */
        @SerializedName("length")
        private Integer length;

        @SerializedName("qAnswerType")
        private String qAnswerType;

        @SerializedName("optionId")
        private String optionId;

        @SerializedName("inputRegex")
        private String inputRegex;

        @SerializedName("errorMessage")
        private String errorMessage;

        @SerializedName("hasAddressAutoComplete")
        private boolean hasAddressAutoComplete;

        protected TextFieldModel() {
        }
    }

    private static class CheckboxModel extends FieldModel {

        @SerializedName("twoStepField")
        private boolean twoStepField;

        /**
         * Same JSON key default as in the text model, but read here as a boolean for the initial
         * checked state.
         */
        @SerializedName("default")
        private boolean defaultChecked;

        @SerializedName("psCheckProfile")
        private boolean psCheckProfile;
    }

    private static class SpinnerModel extends FieldModel {

        @SerializedName("values")
        private List<OptionEntry> values;

        @SerializedName("dateFormat")
        private String dateFormat;

        @SerializedName("default")
        private String defaultValue;
    }

    /**
     * Carries two shapes of option, the deprecated key/value pair and the newer
     * selectedValue/label pair; createSpinner picks one per entry.
     */
    private static class OptionEntry {

        @Deprecated
        @SerializedName("key")
        private String key;

        @Deprecated
        @SerializedName("value")
        private String value;

        @SerializedName("selectedValue")
        private String selectedValue;

        @SerializedName("label")
        private String label;
    }

    private static class ButtonModel {

        @SerializedName("twoStepField")
        private boolean twoStepField;

        @SerializedName("text")
        private String text;

        @SerializedName("action")
        private String action;

        @SerializedName("deepLink")
        private String deepLink;

        @SerializedName("actionURL")
        private String actionUrl;

        @SerializedName("defaultButtonStyles")
        private ButtonStyleModel defaultButtonStyles;

        @SerializedName("successButtonStyles")
        private SuccessButtonStyleModel successButtonStyles;

        @SerializedName("clearFormOnSuccess")
        private boolean clearFormOnSuccess;

        /**
         * Empty strings count as absent, so a deep link that is "" together with an action URL of
         * "x" returns "x".
         */
        private String getActionTarget() {
            if (deepLink != null && !deepLink.isEmpty()) {
                return deepLink;
            } else if (actionUrl != null && !actionUrl.isEmpty()) {
                return actionUrl;
            } else {
                return "";
            }
        }
    }

    private static class ButtonStyleModel {

        @SerializedName("displayStyle")
        private String displayStyle;

        @SerializedName("bgColor")
        private ColorModel bgColor;

        @SerializedName("textColor")
        private ColorModel textColor;

        @SerializedName("borderColor")
        private ColorModel borderColor;

        @SerializedName("roundedCorners")
        private boolean roundedCorners;

        /**
         * A double, passed unchanged to setBorderWidth by toButtonStyle.
         */
        @SerializedName("borderWidth")
        private double borderWidth;

        @SerializedName("underlinedTitle")
        private boolean underlinedTitle;
    }

    /**
     * Adds only the success text and icon flag; the color and shape keys come from
     * ButtonStyleModel.
     */
    private static class SuccessButtonStyleModel extends ButtonStyleModel {

        @SerializedName("onSuccessText")
        private String onSuccessText;

        @SerializedName("hasOnSuccessIcon")
        private boolean hasOnSuccessIcon;
    }
}
