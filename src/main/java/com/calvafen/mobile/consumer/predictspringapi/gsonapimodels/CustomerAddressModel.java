/*
 * Carries a postal address between server JSON (through the Gson names), Android Bundles and app
 * code. toBundle and fromBundle round-trip every field except storePickUpDetails. The copy
 * constructor copies all fields, including the transient locallySaved flag, which only Gson skips.
 * The Builder fills one private instance, and build hands out a copy of it. equals and hashCode
 * compare a subset of fields, so two addresses can be equal yet differ in salutation or store.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.common.base.Objects;
import com.google.common.base.Optional;
import com.google.gson.annotations.SerializedName;

import java.util.Locale;
import java.util.MissingResourceException;

/**
 * A customer's postal address, as the address book, checkout and the address check send and
 * receive it.
 */
public class CustomerAddressModel {
    /**
     * Bundle keys shared by toBundle and fromBundle. Renaming one makes fromBundle miss a value
     * that toBundle wrote under the old key.
     */
    private static final String KEY_ADDRESS_ID = "address_id";
    private static final String KEY_ADDRESS_NAME = "address_name";
    private static final String KEY_SALUTATION = "salutation";
    private static final String KEY_FIRST_NAME = "first_name";
    private static final String KEY_SECOND_NAME = "second_name";
    private static final String KEY_LAST_NAME = "last_name";
    private static final String KEY_COMPANY = "company";
    private static final String KEY_LINE1 = "address_line1";
    private static final String KEY_LINE2 = "address_line2";
    private static final String KEY_CITY = "city";
    private static final String KEY_STATE = "state";
    private static final String KEY_POSTAL_CODE = "postal_code";
    private static final String KEY_COUNTRY = "country";
    private static final String KEY_COUNTRY_CODE = "country_code";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_PREFERRED = "preferred";
    private static final String KEY_STORE_ID = "store_id";
    private static final String KEY_LOCALLY_SAVED = "locally_saved";

    /**
     * The JSON names come from these annotations, not from the Java field names. For example, JSON
     * "isPreferred" fills the field preferred.
     */
    @SerializedName("addressId")
    private String addressId;
    @SerializedName("addressName")
    private String addressName;
    @SerializedName("salutation")
    private String salutation;
    @SerializedName("firstName")
    private String firstName;
    @SerializedName("secondName")
    private String secondName;
    @SerializedName("lastName")
    private String lastName;
    @SerializedName("company")
    private String company;
    @SerializedName("addressLine1")
    private String addressLine1;
    @SerializedName("addressLine2")
    private String addressLine2;
    @SerializedName("city")
    private String city;
    @SerializedName("state")
    private String state;
    @SerializedName("postalCode")
    private String postalCode;
    @SerializedName("country")
    private String country;
    @SerializedName("countryCode")
    private String countryCode;
    @SerializedName("phone")
    private String phone;
    @SerializedName("isPreferred")
    private boolean preferred;
    @SerializedName("storeId")
    private String storeId;
    /**
     * Package-private, unlike the other fields. It is not set by the store constructor and not
     * kept in a Bundle.
     */
    @SerializedName("storePickUpDetails")
    StorePickUpDetailsModel storePickUpDetails;

    /**
     * Set for an address kept only on the device (guest checkout); never sent.
     */
    private transient boolean locallySaved;

    /**
     * Gson, fromBundle and the Builder start from this constructor. It leaves every string null
     * and both flags false.
     */
    public CustomerAddressModel() {
    }

    /**
     * A shallow copy. The strings are immutable, but storePickUpDetails is the same object in both
     * copies, so changing it through one address shows in the other.
     */
    public CustomerAddressModel(CustomerAddressModel other) {
        addressId = other.addressId;
        addressName = other.addressName;
        salutation = other.salutation;
        firstName = other.firstName;
        secondName = other.secondName;
        lastName = other.lastName;
        company = other.company;
        addressLine1 = other.addressLine1;
        addressLine2 = other.addressLine2;
        city = other.city;
        state = other.state;
        postalCode = other.postalCode;
        country = other.country;
        countryCode = other.countryCode;
        phone = other.phone;
        preferred = other.preferred;
        storeId = other.storeId;
        storePickUpDetails = other.storePickUpDetails;
        locallySaved = other.locallySaved;
    }

    /**
     * The address of a store, for delivery to that store.
     */
    public CustomerAddressModel(StoreModel store) {
        // The store's name becomes the address name. Person names, country name, addressId and
        // pickup details stay null, and storeId links the address back to the store.
        addressName = store.getName();
        addressLine1 = store.getAddressLine1();
        addressLine2 = store.getAddressLine2().orNull();
        city = store.getCity();
        state = store.getState();
        postalCode = store.getPostalCode();
        countryCode = store.getCountryCode();
        phone = store.getPhone().orNull();
        storeId = store.getId();
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getAddressName() {
        return addressName;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public String getSalutation() {
        return salutation;
    }

    public void setSalutation(String salutation) {
        this.salutation = salutation;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setSecondName(String secondName) {
        this.secondName = secondName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * First, second and last name joined by single spaces, leaving out the missing ones.
     */
    public String getFullName() {
        // Example: first "Ana", second null, last "Ruiz" gives "Ana Ruiz". If all three are null
        // or empty, the result is "". A part made only of spaces is not empty to TextUtils and is
        // kept.
        StringBuilder name = new StringBuilder();
        for (String part : new String[]{firstName, secondName, lastName}) {
            if (!TextUtils.isEmpty(part)) {
                // The space goes before every part but the first, so the result never starts or
                // ends with an added space.
                if (name.length() > 0) {
                    name.append(' ');
                }
                name.append(part);
            }
        }
        return name.toString();
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getAddressLine1() {
        return addressLine1;
    }

    public void setAddressLine1(String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    public Optional<String> getAddressLine2() {
        return Optional.fromNullable(addressLine2);
    }

    public void setAddressLine2(String addressLine2) {
        this.addressLine2 = addressLine2;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Only United States and Canadian addresses need a state or province.
     */
    public boolean isStateOptional() {
        // Case-insensitive, so "us" also needs a state. A null or empty countryCode matches
        // neither code, so the state is optional.
        return !("US".equalsIgnoreCase(countryCode) || "CA".equalsIgnoreCase(countryCode));
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    /**
     * The three-letter code of countryCode ("US" gives "USA"), or countryCode itself when it is no
     * known two-letter code.
     */
    public String getISO3CountryCode() {
        // null and "" are returned as they are, without asking Locale.
        if (TextUtils.isEmpty(countryCode)) {
            return countryCode;
        }
        try {
            // new Locale("", "DE").getISO3Country() gives "DEU". A code with no three-letter form
            // throws MissingResourceException, which the catch turns into the input unchanged.
            return new Locale("", countryCode).getISO3Country();
        } catch (MissingResourceException e) {
            return countryCode;
        }
    }

    /**
     * Absent when no phone or an empty one is set.
     */
    public Optional<String> getPhone() {
        // getPhoneStr below gives the raw field, which may be null or "".
        return TextUtils.isEmpty(phone) ? Optional.<String>absent() : Optional.of(phone);
    }

    public String getPhoneStr() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isPreferred() {
        return preferred;
    }

    public void setPreferred(boolean preferred) {
        this.preferred = preferred;
    }

    public String getStoreId() {
        return storeId;
    }

    public boolean isLocallySaved() {
        return locallySaved;
    }

    public void setLocallySaved(boolean locallySaved) {
        this.locallySaved = locallySaved;
    }

    /**
     * Writes the same fields that fromBundle reads, under the same keys. storePickUpDetails is not
     * written, so it is null after a round trip.
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ADDRESS_ID, addressId);
        bundle.putString(KEY_ADDRESS_NAME, addressName);
        bundle.putString(KEY_SALUTATION, salutation);
        bundle.putString(KEY_FIRST_NAME, firstName);
        bundle.putString(KEY_SECOND_NAME, secondName);
        bundle.putString(KEY_LAST_NAME, lastName);
        bundle.putString(KEY_COMPANY, company);
        bundle.putString(KEY_LINE1, addressLine1);
        bundle.putString(KEY_LINE2, addressLine2);
        bundle.putString(KEY_CITY, city);
        bundle.putString(KEY_STATE, state);
        bundle.putString(KEY_POSTAL_CODE, postalCode);
        bundle.putString(KEY_COUNTRY, country);
        bundle.putString(KEY_COUNTRY_CODE, countryCode);
        bundle.putString(KEY_PHONE, phone);
        bundle.putBoolean(KEY_PREFERRED, preferred);
        bundle.putString(KEY_STORE_ID, storeId);
        bundle.putBoolean(KEY_LOCALLY_SAVED, locallySaved);
        return bundle;
    }

    /**
     * The reverse of toBundle. A null bundle gives null.
     */
    public static CustomerAddressModel fromBundle(Bundle bundle) {
        // Bundle.getString gives null and getBoolean gives false for missing keys, so a partial
        // bundle yields an address with those fields unset.
        if (bundle == null) {
            return null;
        }
        CustomerAddressModel address = new CustomerAddressModel();
        address.addressId = bundle.getString(KEY_ADDRESS_ID);
        address.addressName = bundle.getString(KEY_ADDRESS_NAME);
        address.salutation = bundle.getString(KEY_SALUTATION);
        address.firstName = bundle.getString(KEY_FIRST_NAME);
        address.secondName = bundle.getString(KEY_SECOND_NAME);
        address.lastName = bundle.getString(KEY_LAST_NAME);
        address.company = bundle.getString(KEY_COMPANY);
        address.addressLine1 = bundle.getString(KEY_LINE1);
        address.addressLine2 = bundle.getString(KEY_LINE2);
        address.city = bundle.getString(KEY_CITY);
        address.state = bundle.getString(KEY_STATE);
        address.postalCode = bundle.getString(KEY_POSTAL_CODE);
        address.country = bundle.getString(KEY_COUNTRY);
        address.countryCode = bundle.getString(KEY_COUNTRY_CODE);
        address.phone = bundle.getString(KEY_PHONE);
        address.preferred = bundle.getBoolean(KEY_PREFERRED);
        address.storeId = bundle.getString(KEY_STORE_ID);
        address.locallySaved = bundle.getBoolean(KEY_LOCALLY_SAVED);
        return address;
    }

    /**
     * Same id, names, street, city, state, postal code, country and phone.
     */
    @Override
    public boolean equals(Object o) {
        // The getClass comparison means an instance of a subclass is never equal to a plain
        // CustomerAddressModel.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CustomerAddressModel that = (CustomerAddressModel) o;
        // Leaves out secondName, salutation, company, addressName, country, preferred, storeId,
        // storePickUpDetails and locallySaved. Addresses that differ only in these are equal.
        return Objects.equal(addressId, that.addressId)
                && Objects.equal(firstName, that.firstName)
                && Objects.equal(lastName, that.lastName)
                && Objects.equal(addressLine1, that.addressLine1)
                && Objects.equal(addressLine2, that.addressLine2)
                && Objects.equal(city, that.city)
                && Objects.equal(state, that.state)
                && Objects.equal(postalCode, that.postalCode)
                && Objects.equal(countryCode, that.countryCode)
                && Objects.equal(phone, that.phone);
    }

    @Override
    public int hashCode() {
        // Uses exactly the fields of equals, so equal addresses hash alike. Change both methods
        // together.
        return Objects.hashCode(addressId, firstName, lastName, addressLine1, addressLine2, city, state,
                postalCode, countryCode, phone);
    }

    /**
     * Collects address fields one at a time, e.g. from a form or a geocoded place.
     */
    public static class Builder {
        /**
         * Each setter writes into this one instance. Because build returns a copy, setters called
         * after build do not change addresses already built, and build can be called more than
         * once.
         */
        private final CustomerAddressModel address = new CustomerAddressModel();

        public Builder setAddressLine1(String addressLine1) {
            address.addressLine1 = addressLine1;
            return this;
        }

        public Builder setAddressLine2(String addressLine2) {
            address.addressLine2 = addressLine2;
            return this;
        }

        public Builder setCity(String city) {
            address.city = city;
            return this;
        }

        public Builder setState(String state) {
            address.state = state;
            return this;
        }

        public Builder setPostalCode(String postalCode) {
            address.postalCode = postalCode;
            return this;
        }

        public Builder setCountry(String country) {
            address.country = country;
            return this;
        }

        public Builder setCountryCode(String countryCode) {
            address.countryCode = countryCode;
            return this;
        }

        public CustomerAddressModel build() {
            return new CustomerAddressModel(address);
        }
    }
}
