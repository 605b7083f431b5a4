/*
 * Holds one payment card as exchanged through Gson and decides whether its fields are filled and
 * plausible. The card type is derived from the number by fillType. setNumber and isTypePLCC
 * trigger that derivation, and isValidNumber also sets the type on a PLCC match, so type can
 * change as a side effect of these calls. Whether a card has the configured PLCC type decides,
 * through the mobile config flags, whether billing address, CVV and expiry are required. isValid
 * checks only that fields are present, while isValidCvc, isValidExpiration and isValidNumber check
 * their form. A card travels between screens as JSON under the Bundle key "cardModel".
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.model.ValidatableModel;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CustomerCardModel extends ValidatableModel {

    /**
     * Brand names used as type values. isValidCvc treats the three Amex spellings alike,
     * case-insensitively, while fillType only ever sets AMEX.
     */
    public static final String AMEX = "Amex";
    public static final String AMEX2 = "AmericanExpress";

    public static final String AMEX3 = "American Express";

    public static final String DISCOVER = "Discover";
    public static final String VISA = "Visa";
    public static final String DINERS = "DINERS";
    public static final String JCB = "JCB";
    public static final String MASTERCARD = "MasterCard";
    public static final String MASTERCARD2 = "Master Card";
    public static final String UNKNOWN = "Unknown";

    @SerializedName("paymentId")
    private String paymentId;

    @SerializedName("cardOwner")
    private String owner;

    @SerializedName("cardType")
    private String type;

    @SerializedName("cardNumber")
    private String number;

    @SerializedName("encryptedCardNumber")
    private String encryptedNumber;

    @SerializedName("cardToken")
    private String cardToken;

    @SerializedName("cardCvc")
    private String cvc;

    @SerializedName("encryptedCvv")
    private String encryptedCvc;

    @SerializedName("cardExpirationMonth")
    private Integer expirationMonth;

    @SerializedName("cardExpirationYear")
    private Integer expirationYear;

    @SerializedName("billingAddressId")
    private String billingAddressId;

    @SerializedName("preferred")
    private boolean isPreferredCard;

    /**
     * It has no SerializedName and is not transient, so Gson still writes and reads it under its
     * field name and toBundle carries it; the copy constructor leaves it false.
     */
    private boolean locallySaved;

    public CustomerCardModel() {

    }

    /**
     * Copies field by field through the getters; encryptedNumber, encryptedCvc and locallySaved
     * keep their defaults (null, null, false), and type is copied as is without running fillType.
     */
    public CustomerCardModel(CustomerCardModel otherCard) {
        paymentId = otherCard.getPaymentId();
        owner = otherCard.getOwner();
        type = otherCard.getType();
        number = otherCard.getNumber();
        cardToken = otherCard.getCardToken();
        cvc = otherCard.getCvc();
        expirationMonth = otherCard.getExpirationMonth();
        expirationYear = otherCard.getExpirationYear();
        billingAddressId = otherCard.getBillingAddressId();
        isPreferredCard = otherCard.isPreferredCard();
    }

    public boolean isPreferredCard() {
        return isPreferredCard;
    }

    public void setPreferredCard(boolean preferredCard) {
        this.isPreferredCard = preferredCard;
    }

    public String getBillingAddressId() {
        return billingAddressId;
    }

    public boolean isLocallySaved() {
        return locallySaved;
    }

    public void setLocallySaved(boolean locallySaved) {
        this.locallySaved = locallySaved;
    }

    // returns if the values are filled. if values filled doesn't check if card is valid
    @Override
    public boolean isValid() {
        // Checks presence only. Each group is skipped when its PLCC-optional flag holds, so a PLCC
        // card with all three show flags off needs just paymentId, owner and number. Any other
        // card needs billingAddressId, cvc, both expiry parts, paymentId, owner and number.
        return (isBillingOptional() || notNull(billingAddressId)) &&
                (isCvvOptional() || notNull(cvc)) &&
                (isExpirationOptional() || (notNull(expirationMonth) && notNull(expirationYear))) &&
                notNull(paymentId, owner, number);
    }

    /**
     * Optional only for a PLCC card whose config hides the PLCC billing field; calling isTypePLCC
     * may first fill type from the number.
     */
    public boolean isBillingOptional() {
        return isTypePLCC() &&
                !MobileConfigManager.getInstance().getConfig().showPlccBilling();
    }

    /**
     * Same pattern as isBillingOptional, driven by the PLCC CVV flag.
     */
    public boolean isCvvOptional() {
        return isTypePLCC() &&
                !MobileConfigManager.getInstance().getConfig().showPlccCvv();
    }

    /**
     * Same pattern, driven by the PLCC expiry flag.
     */
    public boolean isExpirationOptional() {
        return isTypePLCC() &&
                !MobileConfigManager.getInstance().getConfig().showPlccExpiry();
    }

    public boolean isValidCvc() {
        // Same condition as isCvvOptional: a PLCC card with the CVV field hidden passes with no
        // CVC at all.
        if (isTypePLCC() && !MobileConfigManager.getInstance().getConfig().showPlccCvv()) {
            return true;
        }

        // TextUtils.isEmpty treats null as empty, so none of the length checks below can see a
        // null string.
        if (TextUtils.isEmpty(cvc) || TextUtils.isEmpty(number)){
            return false;
        }
        // We do not check the Luhn validity of the card number

        if (number.startsWith("37") || number.startsWith("34")) {
            // Length is 15 only for valid AMEX card numbers
            if (number.length() == 15 && cvc.length() == 4) {
                return true;
            }
        }

        // Any non-Amex prefix with 16 digits takes a 3-digit code, e.g. "4111111111111111" with
        // "123" passes; a 34 or 37 number that failed the rule above cannot pass here.
        if (!number.startsWith("37") && !number.startsWith("34") &&
                number.length() == 16 && cvc.length() == 3) {
            return true;
        }

        // A 19-digit number starting with 35 takes a 3-digit code; a 16-digit one is already
        // covered by the rule above.
        if (number.startsWith("35") && number.length() == 19 && cvc.length() == 3) {
            return true;
        }

        // Diners Club prefixes
        if (number.startsWith("36") || number.startsWith("30") ||
                (number.startsWith("38") && number.length() > 13 && number.length() < 20)) {
            // Reached only when the rules above failed. Prefixes 36 and 30 pass at any number
            // length and CVC length, while 38 also needs 14 to 19 digits.
            return true;
        }

        // fall back to the card type when the number prefix gave no answer
        if ((AMEX3.equalsIgnoreCase(type) || AMEX2.equalsIgnoreCase(type) || AMEX.equalsIgnoreCase(type))
                && cvc.length() == 4) {
            // Fallback by stored type: any Amex spelling, case-insensitive, accepts a 4-digit
            // code. Example: a 14-digit "34..." number with type "amex" and CVC "1234" fails every
            // prefix rule and passes here.
            return true;
        }

        if (!AMEX3.equalsIgnoreCase(type) && !AMEX2.equalsIgnoreCase(type) && !AMEX.equalsIgnoreCase(type)
                && cvc.length() == 3) {
            // Any other type, null included, accepts a 3-digit code, so a 13-digit "4..." number
            // with CVC "123" passes here.
            return true;
        }

        // Reached for a code of the wrong length for its type, e.g. a 16-digit "4..." number with
        // a 5-digit CVC.
        return false;
    }

    public boolean isValidExpiration() {
        // A PLCC card with the expiry field hidden passes whatever month and year are stored.
        if (isTypePLCC() && !MobileConfigManager.getInstance().getConfig().showPlccExpiry()) {
            return true;
        }

        int year = Calendar.getInstance().get(Calendar.YEAR);
        DateFormat twoDigitDateFormat = new SimpleDateFormat("MM");
        Date date = new Date();
        int currentMonth;
        try {
            // The "MM" pattern yields a two-digit month such as "03", which parses to 3; if
            // parsing fails the month falls back to 1.
            currentMonth = Integer.parseInt(twoDigitDateFormat.format(date));
        } catch (NumberFormatException nfe) {
            currentMonth = 1;
        }
        // A card stays valid through its expiry month. In the current year, with current month 6,
        // month 6 passes and 5 fails; any later year passes and any earlier year fails.
        if (expirationYear == year) {
            return expirationMonth >= currentMonth;
        } else {
            return expirationYear > year;
        }
    }

    public boolean isValidNumber() {
        // A null or empty number fails. A number matching the configured PLCC prefix passes at any
        // length and also overwrites type with the PLCC type.
        if (number == null || number.isEmpty()) {
            return false;
        } else if (CalvaFenApplication.matchesConfiguredPrefix(number)) {
            type = MobileConfigManager.getInstance().getConfig().getPlccCardType();
            return true;
        } else {
            // Every other number needs at least 13 characters; no digit or Luhn check is made
            // here.
            return number.length() >= 13;
        }
    }

    public String getPaymentId() {
        return paymentId;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        // Setting the number re-derives type at once, replacing any type set earlier through
        // setType, unless the new number is empty, in which case fillType leaves type unchanged.
        this.number = number;
        fillType();
    }

    public String getCvc() {
        return cvc;
    }

    public void setCvc(String cvc) {
        this.cvc = cvc;
    }

    public Integer getExpirationMonth() {
        return expirationMonth;
    }

    public void setExpirationMonth(Integer expirationMonth) {
        this.expirationMonth = expirationMonth;
    }

    public Integer getExpirationYear() {
        return expirationYear;
    }

    public void setExpirationYear(Integer expirationYear) {
        this.expirationYear = expirationYear;
    }

    public void setCardToken(String cardToken) {
        this.cardToken = cardToken;
    }

    public String getCardToken() {
        return cardToken;
    }

    public String getCardNumberLastFour() {
        String numberString = Strings.nullToEmpty(getNumber());
        // Strings.nullToEmpty turns null into "". Numbers of up to four characters come back
        // whole, e.g. "123" gives "123", while "4111111111111111" gives "1111".
        if (numberString.length() < 5) {
            return numberString;
        } else {
            return numberString.substring(numberString.length() - 4);
        }
    }

    public boolean isTypePLCC() {
        // Derives type from the number only when type is null or empty, then compares it
        // case-sensitively with the config's PLCC type; a card with neither number nor type is
        // never PLCC.
        if (type == null || type.isEmpty()) {
            fillType();
        }
        return type != null && type.equals(MobileConfigManager.getInstance().getConfig().getPlccCardType());
    }

    public void fillType() {
        if (TextUtils.isEmpty(number)) {
            return;
        }
        // The configured PLCC prefix is tested first, so it wins over the brand rules below for
        // any number it matches.
        if (CalvaFenApplication.matchesConfiguredPrefix(number)) {
            setType(MobileConfigManager.getInstance().getConfig().getPlccCardType());
        } else if (number.startsWith("4") && number.length() == 16) {
            setType(VISA);
        } else if (number.startsWith("5") && number.length() == 16) {
            setType(MASTERCARD);
        } else if (number.startsWith("6") && number.length() == 16) {
            setType(DISCOVER);
        } else if ((number.startsWith("37") || number.startsWith("34")) && number.length() == 15) {
            setType(AMEX);
        } else if (number.startsWith("35") && (number.length() == 16 || number.length() == 19)) {
            setType(JCB);
        } else if (number.startsWith("36") || number.startsWith("30") || number.startsWith("38") ) {
            setType(DINERS);
        } else {
            setType(UNKNOWN);
        }
    }

    public void setEncryptedNumber(String encryptedNumber) {
        this.encryptedNumber = encryptedNumber;
    }

    public void setEncryptedCvc(String encryptedCvc) {
        this.encryptedCvc = encryptedCvc;
    }

    /**
     * Uses null-safe equality on paymentId, owner, type, number, cvc, both expiry parts and
     * billingAddressId. cardToken, the encrypted fields, isPreferredCard and locallySaved are
     * ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CustomerCardModel that = (CustomerCardModel) o;

        if (paymentId != null ? !paymentId.equals(that.paymentId) : that.paymentId != null)
            return false;
        if (owner != null ? !owner.equals(that.owner) : that.owner != null) return false;
        if (type != null ? !type.equals(that.type) : that.type != null) return false;
        if (number != null ? !number.equals(that.number) : that.number != null) return false;
        if (cvc != null ? !cvc.equals(that.cvc) : that.cvc != null) return false;
        if (expirationMonth != null ? !expirationMonth.equals(that.expirationMonth) : that.expirationMonth != null)
            return false;
        if (expirationYear != null ? !expirationYear.equals(that.expirationYear) : that.expirationYear != null)
            return false;
        return billingAddressId != null ? billingAddressId.equals(that.billingAddressId) : that.billingAddressId == null;

    }

    /**
     * Folds the same eight fields as equals with multiplier 31, using 0 for null; the two field
     * lists must change together or equal cards could hash apart.
     */
    @Override
    public int hashCode() {
        int result = paymentId != null ? paymentId.hashCode() : 0;
        result = 31 * result + (owner != null ? owner.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (number != null ? number.hashCode() : 0);
        result = 31 * result + (cvc != null ? cvc.hashCode() : 0);
        result = 31 * result + (expirationMonth != null ? expirationMonth.hashCode() : 0);
        result = 31 * result + (expirationYear != null ? expirationYear.hashCode() : 0);
        result = 31 * result + (billingAddressId != null ? billingAddressId.hashCode() : 0);
        return result;
    }

    /**
     * Looser than equals: cards match when type, expiry month, expiry year and last four digits
     * agree, even if full numbers, owners or payment ids differ. Returns false when this card
     * lacks type or expiry or the other card is null.
     */
    public boolean isMatch(CustomerCardModel otherCard) {
        if (getType() == null || getExpirationMonth() == null || getExpirationYear() == null
            || getCardNumberLastFour() == null || otherCard == null) {
            return false;
        }

        return getType().equals(otherCard.getType()) &&
                getExpirationMonth().equals(otherCard.getExpirationMonth()) &&
                getExpirationYear().equals(otherCard.getExpirationYear()) &&
                getCardNumberLastFour().equals(otherCard.getCardNumberLastFour());
    }

    /**
     * Reverses toBundle by reading the JSON stored under "cardModel" and letting Gson fill the
     * fields.
     */
    public static CustomerCardModel fromBundle(Bundle bundle) {
        Gson gson = new Gson();
        return gson.fromJson(bundle.getString("cardModel"), CustomerCardModel.class);
    }

    /**
     * Serializes every non-transient field, including cvc, number and locallySaved, as one JSON
     * string under "cardModel", the key fromBundle reads.
     */
    public Bundle toBundle() {
        Gson gson = new Gson();

        Bundle bundle = new Bundle();
        bundle.putString("cardModel", gson.toJson(this));

        return bundle;
    }
}
