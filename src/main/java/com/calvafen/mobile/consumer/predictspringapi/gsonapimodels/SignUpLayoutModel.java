/*
 * Describes the sign-up form that Gson parses from the serialized names: its text fields, check
 * boxes, pickers, button labels, consent text and two-step options. Every getter except the two
 * boolean flags replaces a missing value, giving an empty list, an empty string, a localized
 * button label from app resources, or the literal "CONTINUE".
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.google.gson.annotations.SerializedName;
import com.hottopic.android.R;

import java.util.ArrayList;
import java.util.List;

public class SignUpLayoutModel {
    @SerializedName("fields")
    private List<FormField> fields;
    @SerializedName("cBoxes")
    private List<FormCheckBox> cBoxes;
    /**
     * The JSON key "lists" fills the picker definitions.
     */
    @SerializedName("lists")
    private List<FormPicker> pickers;
    @SerializedName("sButtonText")
    private String signUpButtonText;
    @SerializedName("partialSButtonText")
    private String partialSignUpButtonText;
    @SerializedName("consentText")
    private String consentText;
    @SerializedName("consentLink")
    private String consentLink;
    /**
     * The JSON key "html" marks the consent text as HTML; it is false when absent.
     */
    @SerializedName("html")
    private boolean isConsentHTML;
    @SerializedName("twoStepSignUp")
    private boolean twoStepSignUp;
    @SerializedName("partialSignUpCheckField")
    private String partialSignUpCheckField;

    public SignUpLayoutModel() {
    }

    /**
     * When the field is null a new empty list is returned on each call, so items added to that
     * list are not stored in the model.
     */
    public List<FormField> getFields() {
        return fields == null ? new ArrayList<>() : fields;
    }

    public List<FormCheckBox> getcBoxes() {
        return cBoxes == null ? new ArrayList<>() : cBoxes;
    }

    public List<FormPicker> getPickers() {
        return pickers == null ? new ArrayList<>() : pickers;
    }

    /**
     * The default label is read through the application instance, so this needs
     * CalvaFenApplication to be set up before it is called.
     */
    public String getSignUpButtonText() {
        return signUpButtonText == null ? CalvaFenApplication.getInstance().
                getString(R.string.ui_login_merchant_sign_up_continue_button) :
                signUpButtonText;
    }

    /**
     * Label for the partial-sign-up button, read from "partialSButtonText"; it is the fixed text
     * "CONTINUE" when absent.
     */
    public String getContinueButtonText() {
        return partialSignUpButtonText == null ? "CONTINUE" : partialSignUpButtonText;
    }

    public String getConsentText() {
        return consentText == null ? "" : consentText;
    }

    public String getConsentLink() {
        return consentLink == null ? "" : consentLink;
    }

    public boolean isConsentHTML() {
        return isConsentHTML;
    }

    public boolean isTwoStepSignUp() {
        return twoStepSignUp;
    }

    /**
     * Returns "" when the JSON has no partialSignUpCheckField.
     */
    public String getPartialSignUpCheckField() {
        return partialSignUpCheckField == null ? "" : partialSignUpCheckField;
    }
}
