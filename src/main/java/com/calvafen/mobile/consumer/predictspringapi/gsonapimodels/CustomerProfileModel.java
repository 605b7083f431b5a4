/*
 * Read-only view of the signed-in customer's profile as Gson fills it from the reply; only
 * profileImage can be changed afterwards. The first and last name getters wrap a possibly missing
 * value in Optional. The profile image getter also treats an empty string as absent. The other
 * getters return the raw fields, which are null when the JSON leaves them out.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import android.text.TextUtils;

import com.google.common.base.Optional;
import com.google.gson.annotations.SerializedName;

/**
 * The signed-in customer's profile as sign-in and profile updates return it.
 */
public class CustomerProfileModel {
    @SerializedName("customerId")
    private String customerId;
    @SerializedName("email")
    private String email;
    @SerializedName("firstName")
    private String firstName;
    @SerializedName("lastName")
    private String lastName;
    @SerializedName("phoneHome")
    private String phoneHome;
    @SerializedName("phoneMobile")
    private String phoneMobile;
    @SerializedName("gender")
    private String gender;
    @SerializedName("birthday")
    private String birthday;
    @SerializedName("sourceCodes")
    private String sourceCodes;
    @SerializedName("profileImage")
    private String profileImage;
    /**
     * The nested address, parsed with CustomerAddressModel's own Gson names. It is null when the
     * profile has no "address".
     */
    @SerializedName("address")
    private CustomerAddressModel address;

    public String getCustomerId() {
        return customerId;
    }

    public String getEmail() {
        return email;
    }

    /**
     * fromNullable makes only null absent, so an empty first name comes back as a present "".
     */
    public Optional<String> getFirstName() {
        return Optional.fromNullable(firstName);
    }

    public Optional<String> getLastName() {
        return Optional.fromNullable(lastName);
    }

    public String getPhoneHome() {
        return phoneHome;
    }

    public String getPhoneMobile() {
        return phoneMobile;
    }

    public String getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getSourceCodes() {
        return sourceCodes;
    }

    public Optional<String> getProfileImage() {
        // Example: "" or null gives absent, while "img.png" gives Optional.of("img.png").
        return TextUtils.isEmpty(profileImage) ? Optional.<String>absent() : Optional.of(profileImage);
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public CustomerAddressModel getAddress() {
        return address;
    }
}
