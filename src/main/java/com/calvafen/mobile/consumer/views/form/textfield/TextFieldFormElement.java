/*
 * Builds a single-line or multiline text input for a dynamic form from a TextFieldConfig, then
 * reports its content as a map keyed by the config title. The constructor stores the config and
 * calls configure, which creates the inner EditText (a places autocomplete view when enabled),
 * sets input type, filters, counter, colours and font, and pre-fills text from a default value or
 * a saved quiz answer. Each text change pushes getValues to the registered listener. isActive
 * answers whether the content passes the required, regex and type checks without touching the UI,
 * while activate and deactivate show or clear an error on the EditText. The config is kept across
 * saved instance state so later value and validation calls still see it.
 */
package com.calvafen.mobile.consumer.views.form.textfield;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.util.Pair;
import androidx.core.widget.TextViewCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.AppPreferences;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.cells.ViewUtils;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.notifications.AccountHelper;
import com.calvafen.mobile.consumer.util.AppUtils;
import com.calvafen.mobile.consumer.util.TypefaceHelper;
import com.calvafen.mobile.consumer.v2.quiz.response.QuizResponseUtils;
import com.calvafen.mobile.consumer.views.form.ActivatableFormInput;
import com.calvafen.mobile.consumer.views.form.AddressParser;
import com.calvafen.mobile.consumer.views.form.FormInput;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TextFieldFormElement extends TextInputLayout implements ActivatableFormInput {

    /**
     * Keys put into the getValues map whose value is the title of the field flagged as username,
     * password or phone, so a consumer can find which entry holds that data.
     */
    public static String usernameKey = "ps_username";
    public static String passwordKey = "ps_password";
    private static String phoneKey = "ps_phone";

    /**
     * Bundle keys used by onSaveInstanceState and onRestoreInstanceState to wrap the parent state
     * together with the config.
     */
    private static String superStateKey = "SUPER_STATE_KEY";
    private static String configKey = "CONFIG_KEY";

    /**
     * Read by nearly every method; replaced when instance state is restored.
     */
    private TextFieldConfig config;
    private FormInput.ValuesListener valueSetListener;
    /**
     * Created once in configure and added as a child; all reads and writes of the field text go
     * through it.
     */
    private EditText editText;
    /**
     * Collected during configure and applied in one setFilters call, which replaces whatever
     * filters the EditText had.
     */
    private List<InputFilter> inputFilters = new ArrayList<>();

    public TextFieldFormElement(Context context,
                                TextFieldConfig config,
                                int textColor, int backgroundColor,
                                String fontAssetName) {
        super(context);

        this.config = config;

        configure(textColor, backgroundColor, fontAssetName);
    }

    private void configure(int textColor,
                           int backgroundColor,
                           String fontAssetName) {


        // Marks only this layout as unimportant for accessibility; the inner EditText keeps its
        // own setting.
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);

        int fiveDp = ViewUtils.dpToPx(5, getContext());
        int twoDp = ViewUtils.dpToPx(2, getContext());
        setPadding(fiveDp, twoDp, fiveDp, twoDp);

        ViewGroup.LayoutParams parentParams =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(parentParams);

        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT);


        // The choice made here decides later behaviour: addPoweredByGoogle,
        // setPlaceAutoCompleteListener and setValueAndDisplay each act differently only when
        // editText is the places view.
        if (config.isPlacesEnabled()) {
            editText = new PlacesAutoCompleteView(getContext());
        } else {
            editText = new AppCompatEditText(getContext());
        }

        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(editText, 8, 20, 1, TypedValue.COMPLEX_UNIT_SP);
        editText.setGravity(Gravity.CENTER_VERTICAL);
        editText.setPadding(fiveDp, twoDp, fiveDp, twoDp);
        editText.setLayoutParams(params);

        if (config.isMultiline()) {
            // allow vertical scrolling
            editText.setMinLines(3);
            // While the field has focus, the parent is told not to intercept touches so drags
            // scroll the text rather than the surrounding form; a scroll action hands interception
            // back and consumes the event.
            editText.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (editText.hasFocus()) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        switch (event.getAction() & MotionEvent.ACTION_MASK){
                            case MotionEvent.ACTION_SCROLL:
                                v.getParent().requestDisallowInterceptTouchEvent(false);
                                return true;
                        }
                    }
                    // Returning false lets the EditText still handle the touch itself (cursor,
                    // selection, focus).
                    return false;
                }
            });
        } else {
            editText.setSingleLine(true);
        }

        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        // Placeholders in the default value are filled before display; an empty or null default
        // leaves the field blank.
        if (!TextUtils.isEmpty(config.getDefaultValue())) {
            String value = AccountHelper.fillPlaceholders(config.getDefaultValue());
            editText.setText(value);
        }

        // A saved quiz answer for this title is applied after the default value, so it overrides
        // it when both exist.
        if (!QuizResponseUtils.getAnswerText(config.getTitle(), CalvaFenApplication.getInstance().getCurrentTrackingData()).isEmpty()) {
            editText.setText(QuizResponseUtils.getAnswerText(config.getTitle(), CalvaFenApplication.getInstance().getCurrentTrackingData()));
        }

        // The save-on-blur listener is attached only when an answer already exists for this title.
        if (QuizResponseUtils.hasAnswer(config.getTitle(), CalvaFenApplication.getInstance().getCurrentTrackingData())) {
            editText.setOnFocusChangeListener((v, hasFocus) -> handleFocusChange(v, hasFocus));
        }

        // The hint sits inside the EditText because the layout's own floating hint is turned off
        // further down.
        editText.setHint(config.getDescription());

        // Input types not listed, such as ALPHABET, keep the EditText's default input type;
        // ALPHABET is enforced only by validation.
        switch (config.getInputType()) {
            case EMAIL:
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                break;
            case PHONE:
                editText.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            case NUMBER:
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case DECIMAL:
                editText.setInputType(InputType.TYPE_CLASS_NUMBER
                        | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                break;
            default:
                break;
        }

        // Secure fields mask characters and OR extra flags into whatever input type the switch
        // above set, so a secure NUMBER field keeps its number class.
        if (config.isSecure()) {
            editText.setTransformationMethod(new PasswordTransformationMethod());
            editText.setInputType(editText.getInputType()
                    | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                    | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        }

        setPasswordVisibilityToggleEnabled(config.isPasswordToggleEnabled());

        addView(editText);

        addPoweredByGoogle();

        // A positive max length both shows the counter and caps input; with 50, the counter reads
        // n/50 and the LengthFilter rejects the 51st character. Null or zero disables the counter
        // and adds no cap.
        if (config.getMaxLength() != null && config.getMaxLength() > 0) {
            setCounterMaxLength(config.getMaxLength());
            setCounterEnabled(true);
            inputFilters.add(new InputFilter.LengthFilter(config.getMaxLength()));
        } else {
            setCounterEnabled(false);
        }

        // The character filter is added only when the remote config turns emoji input off.
        if (!MobileConfigManager.getInstance().getConfig().enableEmojiInput()) {
            inputFilters.add(new CharacterFilter());
        }

        // Skipped when no filter was collected, so the EditText's existing filters stay in place.
        if(inputFilters.size() > 0) {
            editText.setFilters(inputFilters.toArray(new InputFilter[inputFilters.size()]));
        }

        // Replaces the params set at the top of configure; the last setLayoutParams call is the
        // one the parent sees.
        MarginLayoutParams marginLayoutParams = new MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setLayoutParams(marginLayoutParams);

        setHintEnabled(false);

        editText.setTextColor(textColor);

        // The typeface is applied only if it preloads from assets; otherwise the default typeface
        // stays.
        if (TypefaceHelper.preloadTypeface(getContext().getAssets(), fontAssetName)) {
            Typeface typeface = TypefaceHelper.getTypeface(getContext().getAssets(), fontAssetName);
            editText.setTypeface(typeface, Typeface.NORMAL);
        }

        setBackgroundColor(backgroundColor);

        // Bordered fields get a full border drawable, others an underline.
        if (config.isBordered()) {
            editText.setBackground(AppCompatResources.getDrawable(getContext(), R.drawable.border_form_element));
        } else {
            editText.setBackground(AppCompatResources.getDrawable(getContext(), R.drawable.underline_form_element));
        }


        // Every edit, including programmatic setText calls such as clearText and
        // setValueAndDisplay, rebuilds the whole value map and hands it to the listener if one is
        // set.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (valueSetListener != null) {
                    valueSetListener.onValuesChanged(getValues());
                }
            }
        });
    }

    /**
     * On blur the current raw text is stored as the answer for this title in the app's tracking
     * data.
     */
    private void handleFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            CalvaFenApplication.getInstance().getCurrentTrackingData().saveAnswer(editText.getText().toString(), config.getTitle());
        }
    }

    /**
     * Adds an attribution row under the places field; does nothing for a plain EditText.
     */
    private void addPoweredByGoogle() {
        if (editText instanceof PlacesAutoCompleteView) {
            LinearLayout poweredByGoogle = new LinearLayout(getContext());
            poweredByGoogle.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams parentParams =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The negative top margin of 30 pixels pulls the row up toward the field above it.
            parentParams.setMargins(0, -30, 0, 0);
            poweredByGoogle.setLayoutParams(parentParams);
            // Three children of weight 1 share a weight sum of 3, so the two empty spacers take
            // the left two thirds and the image the right third, where FIT_END aligns it to the
            // right edge.
            poweredByGoogle.setWeightSum(3f);
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(0,
                            ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
            View firstSpacer = new View(getContext());
            firstSpacer.setLayoutParams(params);
            View secondSpacer = new View(getContext());
            secondSpacer.setLayoutParams(params);

            poweredByGoogle.addView(firstSpacer);
            poweredByGoogle.addView(secondSpacer);

            ImageView poweredBy = new ImageView(getContext());
            poweredBy.setLayoutParams(params);
            poweredBy.setImageDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.powered_by_google_light));
            poweredBy.setScaleType(ImageView.ScaleType.FIT_END);
            poweredByGoogle.addView(poweredBy);

            addView(poweredByGoogle);
        }
    }

    /**
     * Wraps the parent state and the config in one Bundle so both survive recreation.
     */
    @Override
    public Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable(superStateKey, super.onSaveInstanceState());
        bundle.putParcelable(configKey, config);

        return bundle;
    }

    /**
     * A non-Bundle state is passed to the parent unchanged; a Bundle is unpacked so the parent
     * receives only its own state. The restored config is used by later calls, but the views built
     * in configure are not rebuilt from it.
     */
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        Parcelable superState = state;
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            config = bundle.getParcelable(configKey);
            superState = bundle.getParcelable(superStateKey);
        }

        super.onRestoreInstanceState(superState);
    }

    /**
     * The first failing check picks the message. The input regex is one the whole text must
     * match, and the suffix, when set, is the message shown when it does not match.
     */
    @Override
    public void activate() {
        Editable text = editText.getText();
        String error = getContext().getString(R.string.form_element_required_error);
        if (TextUtils.isEmpty(text)) {
            editText.setError(error);
        } else if (!TextUtils.isEmpty(config.getInputRegex()) && !text.toString().matches(config.getInputRegex())) {
            editText.setError(TextUtils.isEmpty(config.getErrorMessage()) ? getContext().getString(R.string.form_element_invalid_input_generic_error) : config.getErrorMessage());
        } else if (!AppPreferences.isValidEmail(text) && config.getInputType() == TextFieldConfig.InputType.EMAIL) {
            editText.setError(getContext().getString(R.string.form_element_invalid_email_error));
        } else if (!AppUtils.isValidPhone(text.toString()) && config.getInputType() == TextFieldConfig.InputType.PHONE) {
            editText.setError(getContext().getString(R.string.form_element_invalid_phone_error));
        } else if (!isValidAlphabet(text.toString()) && config.getInputType() == TextFieldConfig.InputType.ALPHABET) {
            editText.setError(getContext().getString(R.string.form_element_invalid_alphabet_error));
        } else {
            editText.setError(error);
        }

    }

    @Override
    public void deactivate() {
        editText.setError(null);
    }

    public boolean isPlacesEnabled() {
        return config.isPlacesEnabled();
    }

    public boolean isRequired() {
        return config.isRequired();
    }

    /**
     * Checks run in order and the first failure returns false: required and empty, regex, then the
     * email, phone or alphabet check for the matching input type.
     */
    @Override
    public boolean isActive() {
        boolean valid;
        // Reads the same map the listener receives, so a NUMBER or DECIMAL field whose text fails
        // to parse has no entry here and counts as null.
        Object value = getValues().get(config.getTitle());
        boolean empty = false;
        if (value != null && value instanceof String) {
            empty = TextUtils.isEmpty((String) value);
        }

        // The condition holds only when the field is required and its value is null or an empty
        // string; an optional field always passes this step.
        if (isRequired() && (!isRequired() || value == null || empty)) {
            valid = false;
        } else {
            valid = true;
        }

        if (!valid) {
            return false;
        }

        // The remaining checks use the trimmed text, so leading or trailing spaces never cause a
        // regex, email, phone or alphabet failure.
        String fieldValue = editText.getText().toString().trim();

        if (!TextUtils.isEmpty(config.getInputRegex())) {
            valid = fieldValue.matches(config.getInputRegex());

            if (!valid) {
                return false;
            }
        }

        // The helpers accept empty text, so an optional blank EMAIL, PHONE or ALPHABET field
        // passes; a required blank one has already failed above.
        if (config.getInputType() == TextFieldConfig.InputType.EMAIL) {
            valid = isValidEmail(fieldValue);

            if (!valid) {
                return false;
            }
        }

        if (config.getInputType() == TextFieldConfig.InputType.PHONE) {
            valid = isValidPhone(fieldValue);
            if (!valid) {
                return false;
            }
        }

        if (config.getInputType() == TextFieldConfig.InputType.ALPHABET) {
            valid = isValidAlphabet(fieldValue);
            if (!valid) {
                return false;
            }
        }

        return valid;
    }

    @Override
    public void clear() {
        clearText();
    }

    /**
     * Rejects the whole inserted chunk if any char in it is a surrogate or an OTHER_SYMBOL;
     * pasting "hi" plus an emoji inserts nothing, because the emoji's surrogate chars match.
     * Returning null keeps the input unchanged.
     */
    private class CharacterFilter implements InputFilter {

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {

            for (int i = start; i < end; i++) {
                int type = Character.getType(source.charAt(i));

                if (type == Character.SURROGATE
                        || type == Character.OTHER_SYMBOL) {
                    return "";
                }
            }

            return null;
        }

    }

    private boolean isValidEmail(String value) {
        return TextUtils.isEmpty(value) || AppPreferences.isValidEmail(value);
    }

    private boolean isValidPhone(String value) {
        return TextUtils.isEmpty(value) || AppUtils.isValidPhone(value);
    }

    /**
     * Only ASCII letters and spaces pass; "Anne Marie" passes, while "O'Neil" and accented letters
     * fail.
     */
    private boolean isValidAlphabet(String value) {
        return TextUtils.isEmpty(value) || value.matches("[a-zA-Z ]+");
    }

    @Override
    public String getGroupLabel() {
        return config.getCommonConfig() != null ? config.getCommonConfig().getGroupLabel() : null;
    }

    @Override
    public String getGroupSublabel() {
        return config.getCommonConfig() != null ? config.getCommonConfig().getGroupSublabel() : null;
    }

    /**
     * Builds a fresh map on every call from the trimmed text. Empty text maps the title to an
     * empty string. NUMBER parses a long, so "12" becomes 12L, while "1.5" fails to parse and the
     * title is left out. DECIMAL parses a double. Any other data type stores the string, or a Pair
     * of answer id and text when the answer type is TEXT in any letter case.
     */
    @Override
    public Map<String, Object> getValues() {
        String value = editText.getText().toString().trim();

        Map<String, Object> valueMap = new HashMap<>();
        if (!TextUtils.isEmpty(value)) {
            switch (config.getDataType()) {
                case NUMBER:
                    try {
                        valueMap.put(config.getTitle(), Long.parseLong(value));
                    } catch (NumberFormatException e) {
                        // Not a valid number; the value is left out
                    }
                    break;
                case DECIMAL:
                    try {
                        valueMap.put(config.getTitle(), Double.parseDouble(value));
                    } catch (NumberFormatException e) {
                        // Not a valid number; the value is left out
                    }
                    break;
                default:
                    if ("TEXT".equalsIgnoreCase(config.getAnswerType())) {
                        valueMap.put(config.getTitle(), new Pair<>(config.getAnswerId(), value));
                    } else {
                        valueMap.put(config.getTitle(), value);
                    }
                    break;
            }
        } else {
            valueMap.put(config.getTitle(), "");
        }



        // These entries are added whatever the text is, so a password field yields both its value
        // under its title and its title under passwordKey.
        if (config.isPassword()) {
            valueMap.put(passwordKey, config.getTitle());
        }

        if (config.isPhone()) {
            valueMap.put(phoneKey, config.getTitle());
        }

        if (config.isUsername()) {
            valueMap.put(usernameKey, config.getTitle());
        }

        return valueMap;
    }

    /**
     * Returns the entry for this field's title: a Long, Double, String or Pair, an empty string
     * when blank, or null when a number failed to parse.
     */
    @Override
    public Object getValue() {
        Map<String, Object> map = getValues();
        if (map != null) {
            return map.get(config.getTitle());
        }
        return null;
    }

    public void setOnValueSetListener(FormInput.ValuesListener valueSetListener) {
        this.valueSetListener = valueSetListener;
    }

    /**
     * Does nothing unless editText is the places view; the address id passed along is parsed from
     * the group label, which may be null when no common config exists.
     */
    public void setPlaceAutoCompleteListener(PlacesAutoCompleteView.AddressCallback listener) {
        if (editText instanceof PlacesAutoCompleteView) {
            PlacesAutoCompleteView placesAutoCompleteView = (PlacesAutoCompleteView) editText;
            placesAutoCompleteView.setAddressCallback(listener, AddressParser.parseAddressId(getGroupLabel()));
        }
    }

    /**
     * Returns the raw untrimmed text only for fields flagged as password; other fields return
     * null. getUsername below follows the same rule for username fields.
     */
    public String getPassword() {
        String passwordValue = null;
        if (config.isPassword()) {
            passwordValue = editText.getText().toString();
        }
        return passwordValue;
    }

    public String getUsername() {
        String usernameValue = null;
        if (config.isUsername()) {
            usernameValue = editText.getText().toString();
        }
        return usernameValue;
    }

    @Override
    public String getField() {
        return config.getTitle();
    }

    /**
     * The places view gets its own two-argument setText; both paths trigger the text watcher and
     * so notify the values listener.
     */
    @Override
    public void setValueAndDisplay(String value) {
        if (editText instanceof PlacesAutoCompleteView) {
            PlacesAutoCompleteView placesAutoCompleteView = (PlacesAutoCompleteView) editText;
            placesAutoCompleteView.setText(value, false);
        } else {
            editText.setText(value);
        }
    }

    public String getqAnswerType() {
        return config.getAnswerType();
    }

    public void clearText() {
        editText.setText("");
    }

    public static String getPsPhoneFieldKey() {
        return phoneKey;
    }

    /**
     * Assigns a generated view id on first call when none is set, so repeated calls return the
     * same id.
     */
    public int getEdittextId() {
        if (editText.getId() <= 0) {
            editText.setId(View.generateViewId());
        }
        return editText.getId();
    }
}
