package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.google.common.base.Optional;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A store as the store search gives it: address, position, distance from the search point (km),
 * hours for each day of the week (Sunday first), photos and event text.
 */
public class StoreModel {
    @SerializedName("storeId")
    private String id;
    @SerializedName("name")
    private String name;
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
    @SerializedName("countryCode")
    private String countryCode;
    @SerializedName("phone")
    private String phone;
    @SerializedName("latitude")
    private Double latitude;
    @SerializedName("longitude")
    private Double longitude;
    @SerializedName("distance")
    private double distance;
    @SerializedName("hours")
    private List<StoreHoursModel> hours;
    @SerializedName("storeImages")
    private List<String> storeImages;
    @SerializedName("storeEvents")
    private String storeEvents;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddressLine1() {
        return addressLine1;
    }

    public Optional<String> getAddressLine2() {
        return TextUtils.isEmpty(addressLine2) ? Optional.<String>absent() : Optional.of(addressLine2);
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    /**
     * The address as one sentence for screen readers, e.g. "12 Main Street, Springfield, IL 62701".
     */
    public String getAddressADAString() {
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{addressLine1, addressLine2, city}) {
            if (!TextUtils.isEmpty(part)) {
                text.append(part).append(", ");
            }
        }
        if (!TextUtils.isEmpty(state)) {
            text.append(state).append(' ');
        }
        if (!TextUtils.isEmpty(postalCode)) {
            text.append(postalCode);
        }
        return text.toString().trim();
    }

    public Optional<String> getPhone() {
        return TextUtils.isEmpty(phone) ? Optional.<String>absent() : Optional.of(phone);
    }

    /**
     * The phone number with everything but digits and a leading "+" removed, for dialling.
     */
    public Optional<String> getNumericPhoneNumber() {
        if (TextUtils.isEmpty(phone)) {
            return Optional.absent();
        }
        String digits = phone.replaceAll("[^0-9+]", "");
        return digits.isEmpty() ? Optional.<String>absent() : Optional.of(digits);
    }

    public LatLng getLatLng() {
        return new LatLng(latitude, longitude);
    }

    public double getDistance() {
        return distance;
    }

    public List<StoreHoursModel> getHours() {
        return hours;
    }

    public List<String> getStoreImages() {
        return storeImages == null ? new ArrayList<>() : storeImages;
    }

    public Optional<String> getStoreEvents() {
        return TextUtils.isEmpty(storeEvents) ? Optional.<String>absent() : Optional.of(storeEvents);
    }

    /**
     * A store can be listed and put on the map only with an id and a position.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(id) && latitude != null && longitude != null;
    }
}
