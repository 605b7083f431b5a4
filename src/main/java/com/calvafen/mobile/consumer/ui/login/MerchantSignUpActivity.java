/*
 * Builds a sign-up screen at run time from the sign-up layout in the mobile config, adding one
 * edit text, spinner or check box per configured item, and posts the entered values as a nested
 * JSON body. In two-step mode the first screen leaves out items marked "main" and holds back
 * password fields. It then either switches to the full form with values copied over, or submits a
 * partial sign-up whose response picks the next screen. Each submit routine validates its views
 * and stores values into the shared jsonValues map through saveFieldValue and saveCheckBoxValue.
 * nestJsonValues then folds that map into rootJson, and submitSignUp sends it. A successful
 * response logs the customer in, records analytics and finishes with RESULT_OK; static factories
 * return either this activity or a configured layout screen.
 */
package com.calvafen.mobile.consumer.ui.login;

import com.calvafen.mobile.consumer.util.analytics.keys.EventAction;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;

import com.android.volley.Response;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.AppPreferences;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.notifications.AccountHelper;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.FormCheckBox;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.FormField;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.FormPicker;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.SignUpLayoutModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.SignUpResponse;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiClient;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiResponse;
import com.calvafen.mobile.consumer.ui.base.AbstractBaseActivity;
import com.calvafen.mobile.consumer.ui.misc.DatePickerFragment;
import com.calvafen.mobile.consumer.ui.misc.LayoutActivityNoActionbar;
import com.calvafen.mobile.consumer.util.Logger;
import com.calvafen.mobile.consumer.util.ToastUtils;
import com.calvafen.mobile.consumer.util.TypefaceHelper;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsCategory;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MerchantSignUpActivity extends BaseLoginActivity implements DatePickerFragment.DateSelectedListener {

    public static final Logger logger = new Logger(MerchantSignUpActivity.class);

    private LinearLayout dynamicLayout;
    private TextView signUpButton;
    private TextView consentTextView;
    /**
     * Set by the click listener of whichever date field was tapped last, so onDateSelected knows
     * which view receives the chosen date. selectedDate is one value shared by all date fields and
     * seeds the picker.
     */
    private AppCompatEditText pendingDateField;
    private Date selectedDate;

    /**
     * Tag returned by AccountHelper.signUp; onPause cancels requests under it, and it is not
     * cleared after a response arrives.
     */
    private String pendingRequestTag = null;
    private SignUpLayoutModel signUpLayoutModel;

    private boolean privacyPolicyAccepted = true;
    /**
     * Parallel to singleStepCheckBoxes: entry i mirrors the checked state of box i and starts true
     * because single-step boxes are created checked. twoStepCheckStates does the same for
     * twoStepCheckBoxes but starts false.
     */
    private List<Boolean> singleStepCheckStates = new ArrayList<>();
    private List<Boolean> twoStepCheckStates = new ArrayList<>();

    private String emailValue = "";
    private String userIdValue = "";

    /**
     * Edit-text fields of the full form in display order; submitSingleStepForm validates them in
     * this order and stops at the first failure.
     */
    private List<FormField> singleStepFields = new ArrayList<>();

    /**
     * In two-step mode these are the first-screen fields, and setupSecondStepForm appends the
     * password fields too, so alias checks in submitSecondStep can find the field they must match.
     * When fieldsPrefilled is set, createEditText copies text from here by ftype.
     */
    private List<FormField> mainFields = new ArrayList<>();
    /**
     * Fields whose ftype or aType is "password"; they are kept off the first two-step screen and
     * shown only once the response reports an existing account.
     */
    private List<FormField> passwordFields = new ArrayList<>();
    private List<FormCheckBox> singleStepCheckBoxes = new ArrayList<>();
    private List<FormCheckBox> twoStepCheckBoxes = new ArrayList<>();

    /**
     * Position in twoStepCheckBoxes of the box whose cType equals the layout's partial sign-up
     * check field; -1 when no such box is configured.
     */
    private int partialCheckBoxIndex = -1;
    /**
     * Once true, every edit text created afterwards is prefilled from a mainFields entry of the
     * same ftype.
     */
    private boolean fieldsPrefilled = false;

    /**
     * Values collected for the request. A field without an object name maps its key to a String or
     * Boolean at the top level; otherwise the object name maps to a JSONObject of that object's
     * keys. Entries persist across submit attempts and steps, so later writes to the same key
     * overwrite earlier ones.
     */
    private Map jsonValues = new HashMap();
    private JSONObject rootJson = new JSONObject();
    /**
     * Key of the JSONObject that rootJson currently stands for during nestJsonValues; empty while
     * rootJson is a flat set of keys.
     */
    private String lastJsonKey = "";

    /**
     * Object name under which the email fallback writes userIdType and userId when no userId field
     * was filled in.
     */
    private String passwordObjectName = "";

    /**
     * Read from the EXTRA_SHOULD_GO_TO_MAIN extra, defaulting to true when the extra is absent.
     */
    boolean goToMainOnSuccess = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_merchant_sign_up);
        goToMainOnSuccess = getIntent().getBooleanExtra("EXTRA_SHOULD_GO_TO_MAIN", true);
        // The layout model is read from the current config without a null check, so the config
        // must already be loaded when this screen starts.
        signUpLayoutModel = MobileConfigManager.getInstance().getConfig().getSignUpLayout();
        bindViews();
        dynamicLayout = (LinearLayout) findViewById(R.id.dynamic_signup_layout);
        // Only the first screen is built here; in two-step mode the later screens are built from
        // the submit and response handlers.
        if (signUpLayoutModel.isTwoStepSignUp()) {
            setupTwoStepForm();
        } else {
            setupSingleStepForm();
        }

    }

    /**
     * Builds the first two-step screen. Fields and boxes whose screenName is "main" are left out,
     * password fields are held back in passwordFields, and every other field gets an edit text
     * added to mainFields and the layout. Check boxes start unchecked, so each required one must
     * be ticked before continuing.
     */
    private void setupTwoStepForm() {
        signUpButton.setText(signUpLayoutModel.getContinueButtonText());
        signUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitTwoStepForm();
            }
        });

        for (final FormField field : signUpLayoutModel.getFields()) {
            if (field.getScreenName().equals("main")) {
                continue;
            }

            // A password field with a non-empty object name overwrites passwordObjectName, so the
            // last such field in config order wins.
            if ((field.getFtype().equals("password")) || (field.getAType().equals("password"))) {
                passwordFields.add(field);
                if (!field.getObjectName().isEmpty()) {
                    passwordObjectName = field.getObjectName();
                }
            } else {
                final AppCompatEditText editText = createEditText(field);
                field.setAssociatedEText(editText);
                mainFields.add(field);
                dynamicLayout.addView(editText);
            }
        }

        for (final FormCheckBox checkBox : signUpLayoutModel.getcBoxes()) {
            if (checkBox.getScreenName().equals("main")) {
                continue;
            }

            // Taken before the add below, so the current size equals the index this box is about
            // to receive.
            if (signUpLayoutModel.getPartialSignUpCheckField().equals(checkBox.getcType())) {
                partialCheckBoxIndex = twoStepCheckBoxes.size();
            }

            final AppCompatCheckBox appCompatCheckBox = createCheckBox(checkBox, true);
            checkBox.setAssociatedCheckBox(appCompatCheckBox);
            twoStepCheckStates.add(new Boolean(false));
            twoStepCheckBoxes.add(checkBox);
            dynamicLayout.addView(appCompatCheckBox);

            // The index is fixed here and captured by the listener, tying this view to its slot in
            // twoStepCheckStates.
            final int index = twoStepCheckBoxes.indexOf(checkBox);
            // Clearing the background removes any error border drawn by a failed submit, both at
            // creation and on every toggle.
            appCompatCheckBox.setBackgroundResource(0);
            appCompatCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (index < twoStepCheckStates.size()) {
                        twoStepCheckStates.set(index, isChecked);
                    }
                    appCompatCheckBox.setBackgroundResource(0);
                }
            });
        }
    }

    /**
     * Second two-step screen, shown when the partial sign-up reports an existing account. It shows
     * only the held-back password fields under the sign-up button text and appends them to
     * mainFields; the caller clears dynamicLayout first.
     */
    private void setupSecondStepForm() {
        signUpButton.setText(signUpLayoutModel.getSignUpButtonText());
        signUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitSecondStep();
            }
        });

        for (final FormField field : passwordFields) {
            final AppCompatEditText editText = createEditText(field);
            field.setAssociatedEText(editText);
            dynamicLayout.addView(editText);
            mainFields.add(field);
        }
    }

    /**
     * Builds the full form from every field, picker and check box not marked "partial". It is also
     * reached from the two-step flow after dynamicLayout is cleared and fieldsPrefilled is set, so
     * its edit texts start with the first screen's text. The single-step lists are appended to
     * here, not reset.
     */
    private void setupSingleStepForm() {
        signUpButton.setText(signUpLayoutModel.getSignUpButtonText());
        signUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitSingleStepForm();
            }
        });


        for (final FormField field : signUpLayoutModel.getFields()) {
            if (field.getScreenName().equals("partial")) {
                continue;
            }

            final AppCompatEditText editText = createEditText(field);
            field.setAssociatedEText(editText);
            dynamicLayout.addView(editText);
            singleStepFields.add(field);
        }

        // Each picker's choice is written back into its FormPicker by the listener and read from
        // there in submitSingleStepForm.
        for (final FormPicker picker : signUpLayoutModel.getPickers()) {
            AppCompatSpinner pickerSpinner = createPickerSpinner(picker);

            pickerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Position 0 is the placeholder, so position 3 stores selectedIndex 2, the
                    // matching index in listKeys; the placeholder never changes the stored index.
                    if (position > 0) {
                        picker.setSelectedIndex(position - 1);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            dynamicLayout.addView(pickerSpinner);
        }

        for (final FormCheckBox checkBox : signUpLayoutModel.getcBoxes()) {

            if (checkBox.getScreenName().equals("partial")) {
                continue;
            }
            // Passing false keeps the box checked, matching the true entry added to
            // singleStepCheckStates.
            final AppCompatCheckBox appCompatCheckBox = createCheckBox(checkBox, false);
            checkBox.setAssociatedCheckBox(appCompatCheckBox);
            singleStepCheckStates.add(new Boolean(true));
            singleStepCheckBoxes.add(checkBox);
            dynamicLayout.addView(appCompatCheckBox);
            // Fixed now and captured by the listener, tying this view to its slot in
            // singleStepCheckStates.
            final int index = singleStepCheckBoxes.indexOf(checkBox);

            appCompatCheckBox.setBackgroundResource(0);
            appCompatCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (index < singleStepCheckStates.size()) {
                        singleStepCheckStates.set(index, isChecked);
                    }
                    appCompatCheckBox.setBackgroundResource(0);
                }
            });
        }

        // isConsentHTML selects whether the consent text is parsed as HTML markup or shown as
        // literal text.
        if (signUpLayoutModel.isConsentHTML()) {
            consentTextView.setText(Html.fromHtml(signUpLayoutModel.getConsentText()));
        } else {
            consentTextView.setText(signUpLayoutModel.getConsentText());
        }

    }

    /**
     * Validates the first two-step screen in field order, stopping at the first bad field with an
     * error border, and stores each non-empty value into jsonValues. Values stored before an early
     * return stay in the map. Once the check boxes pass, the partial check box decides between
     * switching to the full form locally and submitting what was collected.
     */
    private void submitTwoStepForm() {
        userIdValue = "";
        emailValue = "";

        for (FormField field : mainFields) {
            // A required field fails when it is empty, when its tType is "email" and the text is
            // not a valid address, or when its ftype contains "phone" and it has fewer than 10
            // characters. For example, a required phone of "555123" fails. Optional fields skip
            // all three checks.
            if (!field.getOptional() && (field.getAssociatedEText().getText().toString().isEmpty() || (field.gettType().equals("email") && !AppPreferences.isValidEmail(field.getAssociatedEText().getText()) || (field.getFtype().contains("phone") && field.getAssociatedEText().getText().toString().length() < 10)))) {
                field.getAssociatedEText().setBackgroundResource(R.drawable.form_field_border);
                return;
            }
            // Empty optional fields are left out of the request entirely.
            if (field.getAssociatedEText().getText().toString().isEmpty()) {
                continue;
            }

            if (field.getFtype().equals("email")) {
                emailValue = field.getAssociatedEText().getText().toString();
            } else if (field.getFtype().equals("userId")) {
                userIdValue = field.getAssociatedEText().getText().toString();
                // A userId field also stores userIdType "USERID" in the same object, naming the
                // kind of identifier sent.
                saveFieldValue("USERID", "userIdType", field.getObjectName());

            } else if (field.getFtype().equals("password")) {
                passwordObjectName = field.getObjectName();
            }

            // Date fields hold text written by formatDate in onDateSelected. The text is parsed
            // back and rewritten in ISO form before saving, so the display format must round-trip
            // through parseDate.
            if (field.gettType().equals("date")) {
                final String dateString = CalvaFenApplication.getInstance().formatIsoDate(CalvaFenApplication.getInstance().parseDate(field.getAssociatedEText().getText().toString()));
                saveFieldValue(dateString, field.getFtype(), field.getObjectName());
            } else {
                saveFieldValue(field.getAssociatedEText().getText().toString(), field.getFtype(), field.getObjectName());
            }
        }

        // With no userId field filled, the email becomes the identifier: userIdType "EMAIL" and
        // userId are stored under passwordObjectName, or as top-level keys when that name is
        // empty.
        if (userIdValue.isEmpty()) {
            saveFieldValue("EMAIL", "userIdType", passwordObjectName);
            saveFieldValue(emailValue, "userId", passwordObjectName);
            userIdValue = emailValue;
        }

        // Boxes are checked in order, and the first required unchecked box gets the error border
        // and stops the submit. Each passing box stores its actual checked state, so an unchecked
        // optional box sends false.
        for (int i = 0; i < twoStepCheckBoxes.size(); i++) {
            final FormCheckBox checkbox = twoStepCheckBoxes.get(i);
            if (!checkbox.getOptional() && !twoStepCheckStates.get(i)) {
                checkbox.getAssociatedCheckBox().setBackgroundResource(R.drawable.form_field_border);
                return;
            }
            saveCheckBoxValue(checkbox.getAssociatedCheckBox().isChecked(),checkbox.getcType(), checkbox.getObjectName());
        }

        // Switches to the full form when no partial check box exists or when it is unchecked.
        // Otherwise the collected values go out as a partial sign-up, and the response's
        // accountFound flag picks the next screen.
        if (partialCheckBoxIndex == -1 || ((partialCheckBoxIndex > -1) && (partialCheckBoxIndex < twoStepCheckStates.size()) && !twoStepCheckStates.get(partialCheckBoxIndex))) {
            dynamicLayout.removeAllViews();
            fieldsPrefilled = true;
            setupSingleStepForm();
        } else {
             nestJsonValues();
             submitSignUp(rootJson);
        }
    }

    /**
     * Submits the password screen of the two-step flow. Every field here is required, and an alias
     * field must equal the text of the mainFields entry whose ftype equals its aType; for example,
     * a confirmation field with aType "password" must match the password field. First-screen
     * values are still in jsonValues, so the body built next includes them.
     */
    private void submitSecondStep() {
        for (FormField field : passwordFields) {
            if (field.getAssociatedEText().getText().toString().isEmpty() || (field.gettType().equals("email") && !AppPreferences.isValidEmail(field.getAssociatedEText().getText()) || (field.getFtype().contains("phone") && field.getAssociatedEText().getText().toString().length() < 10))) {
                field.getAssociatedEText().requestFocus();
                field.getAssociatedEText().setBackgroundResource(R.drawable.form_field_border);
                return;
            } else if (field.getFtype().equals("password")) {
                // Only fields with ftype "password" are stored; alias fields are checked but not
                // sent.
                saveFieldValue(field.getAssociatedEText().getText().toString(), field.getFtype(), field.getObjectName());
            }

            if (field.getFtype().equals("alias")) {
                for (FormField mainField : mainFields) {
                    if (mainField.getFtype().equals(field.getAType())) {
                        if (!field.getAssociatedEText().getText().toString().equals(mainField.getAssociatedEText().getText().toString())) {
                            field.getAssociatedEText().requestFocus();
                            field.getAssociatedEText().setBackgroundResource(R.drawable.form_field_border);
                            return;
                        }

                    }
                }
            }
        }

        nestJsonValues();
        submitSignUp(rootJson);
    }


    /**
     * Validates and stores the full form using the same field rules as the first two-step screen.
     * emailValue is not reset here, so an email captured on an earlier screen still feeds the
     * userId fallback when this form has no non-empty email field.
     */
    private void submitSingleStepForm() {
        userIdValue = "";
        for (FormField field : singleStepFields) {

            if (!field.getOptional() && (field.getAssociatedEText().getText().toString().isEmpty() ||
                    (field.gettType().equals("email") && !AppPreferences.isValidEmail(field.getAssociatedEText().getText())) || (field.getFtype().contains("phone") && field.getAssociatedEText().getText().toString().length() < 10))) {
                field.getAssociatedEText().requestFocus();
                field.getAssociatedEText().setBackgroundResource(R.drawable.form_field_border);
                return;
            }
            if (field.getAssociatedEText().getText().toString().isEmpty()) {
                continue;
            }

            if (field.getFtype().equals("email")) {
                emailValue = field.getAssociatedEText().getText().toString();
            } else if (field.getFtype().equals("userId")) {
                userIdValue = field.getAssociatedEText().getText().toString();
                saveFieldValue("USERID", "userIdType", field.getObjectName());

            } else if (field.getFtype().equals("password")) {
                passwordObjectName = field.getObjectName();
            }

            if (field.gettType().equals("date")) {
                final String dateString = CalvaFenApplication.getInstance().formatIsoDate(CalvaFenApplication.getInstance().parseDate(field.getAssociatedEText().getText().toString()));
                saveFieldValue(dateString, field.getFtype(), field.getObjectName());
            } else {
                saveFieldValue(field.getAssociatedEText().getText().toString(), field.getFtype(), field.getObjectName());
            }
        }

        if (userIdValue.isEmpty()) {
            saveFieldValue("EMAIL", "userIdType", passwordObjectName);
            saveFieldValue(emailValue, "userId", passwordObjectName);
            userIdValue = emailValue;
        }

        for (int i = 0; i < singleStepCheckBoxes.size(); i++) {
            final FormCheckBox checkbox = singleStepCheckBoxes.get(i);
            if (!checkbox.getOptional() && !singleStepCheckStates.get(i)) {
                checkbox.getAssociatedCheckBox().setBackgroundResource(R.drawable.form_field_border);
                return;
            }
            saveCheckBoxValue(checkbox.getAssociatedCheckBox().isChecked(),checkbox.getcType(), checkbox.getObjectName());
        }

        // Pickers left on the placeholder are skipped; the others store the listKeys entry, not
        // the shown value, under the picker's lType.
        for (FormPicker picker : signUpLayoutModel.getPickers()) {
            if (picker.getSelectedIndex() > -1) {
                saveFieldValue(picker.getListKeys().get(picker.getSelectedIndex()), picker.getLType(), picker.getObjectName());
            }
        }

        nestJsonValues();
        submitSignUp(rootJson);
    }

    // Walks the collected keys in reverse sorted order and folds the per-object
    // values into a single nested JSON body for the sign-up request.
    private void nestJsonValues() {
        // TreeMap sorts keys ascending, so a dotted key such as "customer.address" follows its
        // parent "customer" and is visited just before it in the reverse loop.
        Map treeMap = new TreeMap(jsonValues);
        String[] keys = new String[treeMap.size()];
        treeMap.keySet().toArray(keys);
        // Reset on every call, so a resubmit rebuilds the body from the current map.
        rootJson = new JSONObject();
        lastJsonKey = "";
        for (int i = keys.length - 1; i > -1; i--) {
            String key = keys[i];
            // The first JSONObject met while rootJson is still empty becomes the root. For
            // example, with "customer" mapped to {firstName} and "customer.address" mapped to
            // {city}, "customer.address" is visited first, so the root starts as a copy of the
            // address with lastJsonKey "customer.address".
            if (!rootJson.keys().hasNext() && (treeMap.get(key) instanceof JSONObject)) {
                rootJson = copyJson((JSONObject) treeMap.get(key));
                lastJsonKey = key;
            } else if (lastJsonKey.startsWith(key) && (treeMap.get(key) instanceof JSONObject)) {
                JSONObject childJson = rootJson;
                String childKey = lastJsonKey.replace(key, "").replace(".", "");
                rootJson = copyJson((JSONObject) treeMap.get(key));
                lastJsonKey = key;
                try {
                    rootJson.put(childKey, childJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (!lastJsonKey.equals(key)) {
                if (lastJsonKey.isEmpty()) {
                    try {
                        rootJson.put(key, treeMap.get(key));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Otherwise the current object is wrapped under its own key beside the new
                    // value. With "profile" as an object and "consent" as a String, "profile" is
                    // visited first and becomes the root; "consent" then turns it into
                    // {profile:{...}, consent:...} and clears lastJsonKey.
                    JSONObject object = rootJson;
                    rootJson = new JSONObject();
                    try {
                        rootJson.put(lastJsonKey, object);
                        rootJson.put(key, treeMap.get(key));
                        lastJsonKey = "";
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Makes a deep copy by serialising and reparsing, so putting keys into the root never changes
     * the JSONObjects held in jsonValues. A parse failure yields an empty object.
     */
    private static JSONObject copyJson(JSONObject source) {
        try {
            return new JSONObject(source.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return new JSONObject();
        }
    }

    private AppCompatSpinner createPickerSpinner(FormPicker picker) {
        AppCompatSpinner spinner = new AppCompatSpinner(this);
        // The height of 160 is in raw pixels, as LayoutParams sizes are.
        spinner.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 160));
        // The placeholder is inserted at the front of a copy of the model's value list, so
        // spinner positions are one ahead of listKeys indexes.
        List<String> listValues = new ArrayList<String>(picker.getListValues());
        listValues.add(0, picker.getPlaceHolder());

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, listValues) {
            @Override
            public boolean isEnabled(int position) {
                // Disabling position 0 keeps the placeholder from being picked in the drop-down,
                // while it still shows as the initial selection.
                if (position == 0) {
                    return false;
                } else {
                    return true;
                }
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View spinnerView = super.getDropDownView(position, convertView, parent);
                TextView spinnerText = (TextView) spinnerView.findViewById(android.R.id.text1);
                // The placeholder row is drawn gray so it reads as a hint rather than a choice.
                if (position == 0) {
                    spinnerText.setTextColor(Color.GRAY);
                } else {
                    spinnerText.setTextColor(Color.BLACK);
                }
                spinnerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                return spinnerView;
            }
        };

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        return spinner;
    }

    /**
     * Creates one edit text for a form field and wires its listeners. The input type comes from
     * tType, and an alias whose aType is "password" is masked like a password. The listeners
     * capture the field, so its showPassword flag tracks this view's visibility state.
     */
    private AppCompatEditText createEditText(final FormField field) {

        final AppCompatEditText editText = new AppCompatEditText(this);
        editText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 160));
        editText.setHint(field.getPlaceHolder());
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        editText.setMaxLines(1);
        editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        editText.setClickable(true);
        final MobileConfig langConfig = MobileConfigManager.getInstance().getConfig();
        Typeface typeFace = TypefaceHelper.getTypeface(getAssets(), langConfig.getAndroidFont());
        editText.setTypeface(typeFace, Typeface.NORMAL);

        // Copies text from each mainFields entry with the same ftype; if several match, the last
        // one wins.
        if (fieldsPrefilled) {
            for (FormField mainField : mainFields) {
                if (mainField.getFtype().equals(field.getFtype())) {
                    editText.setText(mainField.getAssociatedEText().getText());
                }
            }
        }


        final MerchantSignUpActivity activity = this;
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only date fields open the picker. Date fields are made non-focusable below, so a
                // tap reaches this click listener instead of opening the keyboard.
                if (field.gettType().equals("date")) {
                    pendingDateField = editText;
                    DatePickerFragment.newInstance(activity, selectedDate).show(getFragmentManager(), "datePicker");
                }
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit restores the default background, clearing an error border left by a
                // failed submit.
                editText.setBackgroundResource(R.drawable.abc_edit_text_material);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The visibility toggle runs only for non-empty password fields; returning false
                // lets normal touch handling continue.
                if ((field.gettType().equals("password")) || (field.getAType().equals("password"))) {
                    if (editText.getText().toString().isEmpty()) {
                        return false;
                    }
                    // Index 2 of getCompoundDrawables is the right-hand drawable, in left, top,
                    // right, bottom order.
                    final int DRAWABLE_RIGHT = 2;

                    // A tap on the trailing eye icon toggles password visibility
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // The tap counts when its x coordinate lies within the icon's width of the
                        // right edge. The icon is set by the password branches below.
                        if (event.getRawX() >= (editText.getRight() - editText.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                            editText.requestFocus();
                            // Flips between masked text with the hide icon and plain text with the
                            // show icon, recording the new state on the field.
                            if (field.getShowPassword()) {
                                editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                                editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.hide_password_50, 0);
                                field.setShowPassword(false);
                            } else {
                                editText.setTransformationMethod(null);
                                editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.show_password_50, 0);
                                field.setShowPassword(true);
                            }
                            // Returning true consumes the event, so the view's own touch handling
                            // does not also run for the icon tap.
                            return true;
                        }
                    }
                }
                return false;
            }
        });

        switch (field.gettType()) {
            case "number":
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case "email":
                editText.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                break;
            case "password":
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.hide_password_50, 0);
                field.setShowPassword(false);
                break;
            case "date":
                editText.setFocusable(false);
                break;
            default:
                editText.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        }

        // Applied after the switch so that an alias of a password, such as a confirmation field,
        // is masked whatever its tType.
        if (field.getFtype().equals("alias") && field.getAType().equals("password")) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.hide_password_50, 0);
            field.setShowPassword(false);
        }

        return editText;
    }

    /**
     * With setTrue true the box starts unchecked, and with false it stays checked. The state is
     * set before any listener is attached, so the caller seeds its state list to match.
     */
    private AppCompatCheckBox createCheckBox(final FormCheckBox checkBox, boolean setTrue) {
        final AppCompatCheckBox appCompatCheckBox = new AppCompatCheckBox(this);
        appCompatCheckBox.setText(checkBox.getConsentText());
        appCompatCheckBox.setChecked(true);
        final MobileConfig langConfig = MobileConfigManager.getInstance().getConfig();
        Typeface typeFace = TypefaceHelper.getTypeface(getAssets(), langConfig.getAndroidFont());
        appCompatCheckBox.setTypeface(typeFace, Typeface.NORMAL);
        if (setTrue) {
            appCompatCheckBox.setChecked(false);
        }
        appCompatCheckBox.setTextColor(Color.BLACK);
        return appCompatCheckBox;
    }

    private void bindViews() {
        signUpButton = (TextView) findViewById(R.id.sign_up);
        consentTextView = (TextView) findViewById(R.id.tv_consent_text);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A request still in flight when the screen pauses is cancelled by tag, and progress is
        // hidden because the cancelled request delivers no response.
        if (pendingRequestTag != null) {
            hideProgress();
            ApiClient.getRequestQueue().cancelAll(pendingRequestTag);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides any progress indicator left over from before the pause.
        hideProgress();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected String getPageName() {
        return "SIGN_UP";
    }

    /**
     * Sends the body and handles three outcomes: a response carrying accountFound switches
     * screens, a response without it completes sign-up, and an error shows its message. The
     * returned tag is kept for onPause.
     */
    private void submitSignUp(JSONObject signUpJsonObject) {
        showDefaultProgress();
        final AbstractBaseActivity activity = this;
        pendingRequestTag = AccountHelper.signUp(signUpJsonObject, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                handleSignUpResponse((SignUpResponse)response);
            }

            private void handleSignUpResponse(final SignUpResponse response) {
                if (response != null) {
                    // A present accountFound marks a reply to the partial two-step sign-up. False
                    // rebuilds the full form with the first-screen values prefilled; true shows
                    // the password screen.
                    if (response.getAccountFound() != null) {
                        hideProgress();
                        if (!response.getAccountFound()) {
                            dynamicLayout.removeAllViews();
                            fieldsPrefilled = true;
                            setupSingleStepForm();
                        } else {
                            dynamicLayout.removeAllViews();
                            setupSecondStepForm();
                        }
                        return;
                    }

                    // Login data is applied before finishAfterSignUp, which reads the customer
                    // email back from AccountHelper.
                    AccountHelper.applyLoginResponse(response);
                    CalvaFenApplication.getInstance().getAdobeTracker().trackEvent(new AnalyticsEvent("SIGN_UP", AnalyticsCategory.NAVIGATION, EventAction.SIGN_UP_COMPLETE, "", 0));
                    // The main screen opens only when analytics is enabled and goToMainOnSuccess
                    // is set. finishAfterSignUp runs either way.
                    if (CalvaFenApplication.getInstance().isAnalyticsEnabled() && goToMainOnSuccess) {
                        AccountHelper.openMainActivity(activity);
                    }
                    finishAfterSignUp();
                }
            }
        }, new ApiCallback() {
            @Override
            public void onFailure(ApiResponse error) {
                // Failures are handled the same way as API errors.
                onApiError(error);
            }

            @Override
            public void onApiError(ApiResponse error) {
                hideProgress();
                ToastUtils.showToast(error.getErrorMessage());
            }
        });


    }

    /**
     * An empty customer email after login counts as failure: a generic error is shown and the
     * screen stays open with no result set.
     */
    public void finishAfterSignUp() {
        hideProgress();

        String email = AccountHelper.getCustomerEmail();
        if (email.isEmpty()) {
            ToastUtils.showGenericError();
            return;
        }

        CalvaFenApplication.getInstance().getAdobeTracker().trackEvent(new AnalyticsEvent("SIGN_UP", AnalyticsCategory.NAVIGATION, EventAction.SIGN_UP, AccountHelper.getCustomerEmail(), 0));
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Receives the clicked view, which must be a CheckBox, and records its checked state.
     */
    public void privacyPolicyClicked(View view) {
        final CheckBox checkBox = (CheckBox) view;
        privacyPolicyAccepted = checkBox.isChecked();
    }

    @Override
    public void onDateSelected(Date date) {
        // Dates are ignored until some date field has been tapped.
        if (pendingDateField != null) {
            pendingDateField.setText(CalvaFenApplication.getInstance().formatDate(date));
            selectedDate = date;
        }
    }

    /**
     * Without an object name, the value goes in at the top level under key, and an empty key drops
     * it. Otherwise it is added to the JSONObject held for objectName, created on first use and
     * updated in place afterwards, so fields sharing an object name end up in one object.
     */
    public void saveFieldValue(String value, String key, String objectName ) {
        if (objectName.isEmpty()) {
            if (!key.isEmpty()) {
                jsonValues.put(key, value);
            }
            return;
        }

        JSONObject object = new JSONObject();
        if (jsonValues.containsKey(objectName)) {
            object = (JSONObject) jsonValues.get(objectName);
        }

        try {
            object.put(key, value);
            jsonValues.put(objectName, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same storage rules as saveFieldValue, but the value is a Boolean, so the JSON body carries
     * true or false.
     */
    public void saveCheckBoxValue(boolean value, String key, String objectName) {
        JSONObject object = new JSONObject();
        if (jsonValues.containsKey(objectName)) {
            object = (JSONObject) jsonValues.get(objectName);
        }

        try {
            if (objectName.isEmpty()) {
                if (!key.isEmpty()) {
                    jsonValues.put(key, value);
                }
                return;
            }
            object.put(key, value);

            jsonValues.put(objectName, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getTitleResId() {
        return R.string.ui_login_merchant_sign_up_title;
    }

    /**
     * The fallback carries no extra, so goToMainOnSuccess defaults to true; a configured layout
     * screen also gets goToMain true.
     */
    public static Intent createLoginIntent(Context context) {
        Intent intent = buildIntentIfConfigured(context, true);
        return intent == null ? new Intent(context, MerchantSignUpActivity.class) : intent;
    }

    /**
     * Same fallback, but a configured layout screen receives goToMain false, while this activity
     * still defaults to true.
     */
    public static Intent createRegistrationIntent(Context context) {
        Intent intent = buildIntentIfConfigured(context, false);
        return intent == null ? new Intent(context, MerchantSignUpActivity.class) : intent;
    }

    /**
     * Unlike the other two factories, this also puts goToMain into the fallback intent, so both
     * destinations get the flag.
     */
    public static Intent createIntentForMainFlag(Context context, boolean goToMain) {
        Intent intent = buildIntentIfConfigured(context, goToMain);
        if (intent == null) {
            intent = new Intent(context, MerchantSignUpActivity.class);
            intent.putExtra("EXTRA_SHOULD_GO_TO_MAIN", goToMain);
        }
        return intent;
    }

    /**
     * Records the register screen view on every call, passing the context only when it is an
     * Activity. When the config names a V2 sign-up layout, returns an intent for that layout
     * screen; otherwise returns null so that callers start this activity.
     */
    private static Intent buildIntentIfConfigured(Context context, boolean goToMain) {
        if (context instanceof Activity) {
            CalvaFenApplication.getInstance().getAdobeTracker().trackScreen(context, "Register:App");
        } else {
            CalvaFenApplication.getInstance().getAdobeTracker().trackScreen(null, "Register:App");
        }
        MobileConfig config = MobileConfigManager.getInstance().getConfig();
        if (config != null && config.getSignUpLayoutV2Id() != null) {
            CalvaFenApplication.getInstance().getAdobeTracker().trackEvent(new AnalyticsEvent("LOGIN_OPTIONS", AnalyticsCategory.NAVIGATION, EventAction.SIGN_UP, null, 0));
            return LayoutActivityNoActionbar.createIntent(context, config.getSignUpLayoutV2Id(), goToMain, false);
        }
        return null;
    }
}
