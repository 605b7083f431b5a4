/*
 * Converts a card model into the JSON body for the card-token POST. It maps the brand name to a
 * three-digit code and turns the expiry month and year into strings. A null model leaves all four
 * serialized fields null.
 */
package com.calvafen.mobile.consumer.cardtoken;

import android.text.TextUtils;

import com.google.common.base.Strings;
import com.google.gson.annotations.SerializedName;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.CustomerCardModel;

public class CardInfo {

    @SerializedName("cardNumber")
    private String cardNumber;

    @SerializedName("cardType")
    private String cardType;

    @SerializedName("cardExpirationMonth")
    private String expirationMonth;

    @SerializedName("cardExpirationYear")
    private String expirationYear;

    private final String visaCode = "001";
    private final String mastercardCode = "002";
    private final String amexCode = "003";
    private final String discoverCode = "004";
    private final String dinersCode = "005";
    private final String jcbCode = "007";

    public CardInfo(CustomerCardModel card) {
        // With no card, construction stops here and every serialized field keeps its null default.
        if (card == null) {
            return;
        }

        cardNumber = card.getNumber();
        // The card type must be non-null because toCardTypeCode calls toLowerCase on it.
        cardType = toCardTypeCode(card.getType());
        expirationMonth = padTwoDigits(card.getExpirationMonth());
        expirationYear = String.valueOf(card.getExpirationYear());
    }

    private String toCardTypeCode(String type) {
        // Matching is case-insensitive. For example, "AMEX" and "American Express" both give
        // amexCode. Any name not listed, such as "Maestro", falls to the default branch.
        switch (type.toLowerCase()) {
            case "visa":
                return visaCode;
            case "mastercard":
                return mastercardCode;
            case "american express":
            case "amex":
                return amexCode;
            case "discover":
                return discoverCode;
            case "jcb":
                return jcbCode;
            case "diners club":
            case "diners":
                return dinersCode;
            default:
                return visaCode;
        }
    }

    /**
     * Left-pads one-character values with a zero, so 3 becomes "03" while 12 stays "12". A null
     * Integer goes through String.valueOf(Object) as "null", which is four characters long and is
     * returned unchanged.
     */
    private String padTwoDigits(Integer n) {
        String c = String.valueOf(n);
        if (!TextUtils.isEmpty(c) && c.length() < 2) {
            return Strings.padStart(c, 2, '0');
        }
        return c;
    }
}
