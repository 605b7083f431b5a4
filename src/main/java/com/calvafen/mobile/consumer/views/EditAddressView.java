/*
 * Collects a postal address and phone number in a set of text fields. The fields are filled from a
 * CustomerAddressModel, a Places autocomplete pick or a reverse-geocoded location, and getAddress
 * reads them back. Both outside sources pass through isCountrySupported against the list given to
 * setCountries; a rejected country shows a toast and leaves the fields as they were. The country
 * field is set from code, via its initial region code, the spinner or the fill methods.
 * validateAddress then checks required fields in a fixed order and reports only the first problem.
 */
package com.calvafen.mobile.consumer.views;

import android.content.Context;
import android.content.res.Resources;
import android.location.Address;
import android.location.Geocoder;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.common.base.Strings;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.CustomerAddressModel;
import com.calvafen.mobile.consumer.util.AddressUtils;
import com.calvafen.mobile.consumer.util.Logger;
import com.calvafen.mobile.consumer.util.AppUtils;
import com.calvafen.mobile.consumer.util.ToastUtils;
import com.calvafen.mobile.consumer.v2.data.CountryList;
import com.calvafen.mobile.consumer.views.form.textfield.CheckoutPlacesAutoCompleteView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class EditAddressView extends FrameLayout {

    private final static Logger log = new Logger(PlacesAutocompleteAdapter.class);

    private EditText firstNameField;
    private EditText lastNameField;
    private CheckoutPlacesAutoCompleteView streetAddressField;
    private EditText aptSuiteField;
    private EditText cityField;
    private EditText stateField;
    private EditText zipCodeField;
    private EditText countryField;
    private Spinner countrySpinner;
    private EditText phoneField;
    private View locateButton;
    private Context context;
    /**
     * When true, validateAddress also requires a valid phone number.
     */
    private boolean validatePhone = true;
    /**
     * Display entries from which CountryList.extractCountryCode pulls the code; empty until
     * setCountries, and while empty isCountrySupported accepts any code.
     */
    private List<String> countries = new ArrayList<>();

    public EditAddressView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public EditAddressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.view_edit_address, this);

        firstNameField = this.findViewById(R.id.first_name);

        lastNameField = findViewById(R.id.last_name);

        streetAddressField = findViewById(R.id.street_address);

        aptSuiteField = findViewById(R.id.apt_or_suite);

        cityField = findViewById(R.id.city);

        stateField = findViewById(R.id.state);

        zipCodeField = findViewById(R.id.zip_code);

        countryField = findViewById(R.id.country);

        countrySpinner = findViewById(R.id.country_list);

        phoneField = findViewById(R.id.phone);

        locateButton = findViewById(R.id.locate_button);

        // Defaults the country to the app's region code until the spinner or a fill method changes
        // it.
        countryField.setText(CalvaFenApplication.getInstance().getRegionCode());
        countrySpinner.setSelection(indexOfCountry(CalvaFenApplication.getInstance().getRegionCode()));

        // TYPE_NULL gives the field no keyboard input type, so its text comes from code.
        this.countryField.setInputType(InputType.TYPE_NULL);

        EditAddressView self = this;

        // Autocomplete picks go to fillFromPlace, which runs the same country check as the
        // geocoded path.
        this.streetAddressField.setAddressCallback((address, i ) -> {
            self.fillFromPlace(address, i);
        }, 0);
    }

    private void fillFromPlace(final CustomerAddressModel address, Integer i)
    {
        // A null or empty country code passes this check, so such a pick still fills the fields.
        if (!isCountrySupported(address.getCountryCode())){
            ToastUtils.showToast(R.string.address_country_error);
            return;
        }

        this.streetAddressField.setText(address.getAddressLine1(), false);
        this.cityField.setText(Strings.nullToEmpty(address.getCity()));
        this.stateField.setText(Strings.nullToEmpty(address.getState()));
        this.zipCodeField.setText(Strings.nullToEmpty(address.getPostalCode()));
        this.countryField.setText(Strings.nullToEmpty(address.getCountryCode()));
    }

    /**
     * The listener reads the list passed here, so each call installs a new adapter and a new
     * listener together.
     */
    public void setCountries(List<String> countries){
        this.countries = countries;
        CountryAdapter adapter = new CountryAdapter<String>(this.context, R.layout.cart_spinner_item, this.countries);

        if(countrySpinner.getAdapter() == null) {
            countrySpinner.setAdapter(adapter);
        }else{
            countrySpinner.setAdapter(adapter);
        }

        countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Writes only the extracted code into the field, then moves focus to the first
                // empty input.
                countryField.setText(CountryList.extractCountryCode(countries.get(pos)));

                focusFirstEmptyField();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Returns 0 when no entry matches, which selects the first country.
     */
    private int indexOfCountry(String countryCode) {
        int index = 0;

        for (int i = 0; i < countries.size(); i++){
            if (CountryList.extractCountryCode(countries.get(i)).equals(countryCode)){
                index = i;
                break;
            }
        }

        return index;
    }

    public void focusFirstEmptyField(){
        // For the ja_JP locale an empty last name takes focus before the first name. Otherwise
        // fields are tried in form order, skipping the apartment field, and the first empty one
        // gets focus. Nothing is focused when all are filled.
        if (("ja_JP").equals(CalvaFenApplication.getInstance().getLocaleTag()) && this.lastNameField.getText().toString().isEmpty()){
            this.lastNameField.requestFocus();
        } else if (this.firstNameField.getText().toString().isEmpty()){
            this.firstNameField.requestFocus();
        } else if (this.lastNameField.getText().toString().isEmpty()){
            this.lastNameField.requestFocus();
        } else if (this.streetAddressField.getText().toString().isEmpty()){
            this.streetAddressField.requestFocus();
        } else if (this.cityField.getText().toString().isEmpty()){
            this.cityField.requestFocus();
        } else if (this.stateField.getText().toString().isEmpty()){
            this.stateField.requestFocus();
        } else if (this.zipCodeField.getText().toString().isEmpty()){
            this.zipCodeField.requestFocus();
        } else if (this.phoneField.getText().toString().isEmpty()){
            this.phoneField.requestFocus();
        }
    }

    private class CountryAdapter<T> extends ArrayAdapter<String>{
        public CountryAdapter(Context context, int resource, List<String> objects) {
            super(context, resource, objects);

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            View view = super.getView(position, convertView, parent);
            // Clears the label of the view shown for the selected item, so the closed spinner
            // shows no text; drop-down rows go through the adapter's separate drop-down view and
            // are not cleared here.
            TextView textView = (TextView) view.findViewById(R.id.tv_cart_spinner);
            textView.setText("");
            return view;
        }

    }

    public void setOnLocateClickListener(final Runnable action) {
        this.locateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                action.run();
            }
        });
    }

    public void hideLocateButton() {
        this.locateButton.setVisibility(GONE);
    }

    public void showLocateButton() {
        this.locateButton.setVisibility(VISIBLE);
    }

    public void setAddress(final CustomerAddressModel address) {
        this.firstNameField.setText(address.getFirstName());
        this.lastNameField.setText(address.getLastName());
        this.streetAddressField.setText(address.getAddressLine1(), false);

        // The second address line is optional; when it is absent the apartment field keeps
        // whatever it held.
        if (address.getAddressLine2().isPresent()) {
            this.aptSuiteField.setText(address.getAddressLine2().get());
        }

        this.cityField.setText(address.getCity());
        this.stateField.setText(address.getState());
        this.zipCodeField.setText(address.getPostalCode());
        this.phoneField.setText(address.getPhoneStr());
        this.countryField.setText(address.getCountryCode());
    }

    public void setAddress(final Address address) {

        if (!isCountrySupported(address.getCountryCode())){
            ToastUtils.showToast(R.string.address_country_error);
            return;
        }

        // Joins house number and street: '12' and 'Main St' give '12 Main St'; missing parts
        // become empty strings, so if both are missing the result is a single space.
        String streetAddress = Strings.nullToEmpty(address.getSubThoroughfare()) + " " + Strings.nullToEmpty(address.getThoroughfare());
        this.streetAddressField.setText(streetAddress, false);
        this.cityField.setText(Strings.nullToEmpty(address.getLocality()));
        this.stateField.setText(Strings.nullToEmpty(address.getAdminArea()));
        this.zipCodeField.setText(Strings.nullToEmpty(address.getPostalCode()));
        this.countryField.setText(Strings.nullToEmpty(address.getCountryCode()));
    }

    private boolean isCountrySupported(String countryCode){
        // 'USA' in any case is normalized to 'US', and the match is case-insensitive, so 'usa'
        // matches an entry whose code is 'us'.
        if ("USA".equalsIgnoreCase(countryCode)){
            countryCode = "US";
        }

        // Absent codes and an empty supported list count as supported rather than rejected.
        if (countryCode == null || countryCode.isEmpty()){
            return true;
        }

        if(this.countries == null || this.countries.isEmpty()){
            return true;
        }

        for (String country : this.countries) {
            if(CountryList.extractCountryCode(country).equalsIgnoreCase(countryCode)){
                return true;
            }
        }

        return false;
    }

    public CustomerAddressModel getAddress() {
        CustomerAddressModel address = new CustomerAddressModel();
        address.setFirstName(this.firstNameField.getText().toString());
        address.setLastName(this.lastNameField.getText().toString());
        address.setAddressLine1(this.streetAddressField.getText().toString());
        address.setAddressLine2(this.aptSuiteField.getText().toString());
        address.setCity(this.cityField.getText().toString());
        // The state text goes through AddressUtils.abbreviateState, so the stored value can differ
        // from what was typed.
        address.setState(AddressUtils.abbreviateState(this.stateField.getText().toString()));
        address.setPostalCode(this.zipCodeField.getText().toString());
        address.setCountryCode(this.countryField.getText().toString());
        address.setPhone(this.phoneField.getText().toString());
        return address;
    }

    /**
     * Returns true when the address is invalid and false when it passes. Checks run in this order:
     * first name, last name, street, city, postal code, country, then state only when the model
     * reports it is not optional, then phone. The first failure shows one toast and stops.
     */
    public boolean validateAddress() {
        CustomerAddressModel address = getAddress();

        if(checkRequiredField(address.getFirstName(), R.string.ui_login_merchant_sign_up_first_name_label)) return true;

        if(checkRequiredField(address.getLastName(), R.string.ui_login_merchant_sign_up_last_name_label)) return true;

        if (checkRequiredField(address.getAddressLine1(), R.string.view_edit_address_street_address_label)) return true;

        if (checkRequiredField(address.getCity(), R.string.view_edit_address_city_label)) return true;

        if(checkRequiredField(address.getPostalCode(), R.string.view_edit_address_zip_code_label)) return true;
        
        if(checkRequiredField(address.getCountryCode(), R.string.view_edit_address_country_label)) return true;

        if (!address.isStateOptional()){
            if (checkRequiredField(address.getState(), R.string.view_edit_address_state_label)) return true;
        }

        if (validatePhone) {

            // An absent phone and one that AppUtils.isValidPhone rejects both fail here with the
            // same toast.
            if (!address.getPhone().isPresent() || (address.getPhone().isPresent() && !AppUtils.isValidPhone(address.getPhone().get()))) {
                ToastUtils.showToast(R.string.enter_valid_phone_number);
                return true;

            } else if (!address.getPhone().isPresent() && checkRequiredField(address.getPhoneStr(), R.string.view_edit_address_phone_label)) {
                return true;
            }
        }

        return false;

    }

    /**
     * Returns true for a null or empty value after showing a 'field missing' toast built from the
     * label resource.
     */
    private boolean checkRequiredField(final String fieldValue, final int labelRes){
        if (TextUtils.isEmpty(fieldValue)) {
            Resources res = getResources();
            String label = res.getString(labelRes);
            String errorMsg = res.getString(R.string.ui_misc_field_missing_err, label);
            ToastUtils.showToast(errorMsg);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Geocoder.getFromLocation runs synchronously on the calling thread and is asked for at most
     * one result.
     */
    public void reverseGeocode(double latitude, double longitude) {
        Geocoder geocoder = new Geocoder(context);
        List<Address> list;
        try {
            list = geocoder.getFromLocation(latitude, longitude, 1);
        } catch (IOException e) {
            // A geocoding failure is only logged; the user sees no toast.
            log.errorWithException("Problem geocoding", e);
            return;
        }
        if (list == null || list.isEmpty()) {
            ToastUtils.showToast(R.string.ui_account_address_cant_get_address_err);
        } else {
            ToastUtils.showToast(R.string.ui_account_address_getting_address_msg);
            // The first result still goes through setAddress's country check, which can reject it
            // after the 'getting address' toast has shown.
            setAddress(list.get(0));
        }
    }
}
