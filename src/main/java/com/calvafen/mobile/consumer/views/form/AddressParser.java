/*
 * Pulls a numeric address id out of a saved-address option string, returning 0 whenever it cannot.
 */
package com.calvafen.mobile.consumer.views.form;

public class AddressParser {

    public static int parseAddressId(String savedAddressOptionId) {
        if (savedAddressOptionId == null || !savedAddressOptionId.contains("ADDRESS")) {
            return 0;
        }
        // Every "ADDRESS" marker is removed and the rest trimmed: "ADDRESS 42" gives 42, while
        // null, a string without the marker, or "ADDRESSx" gives 0.
        String addressIdString = savedAddressOptionId.replace("ADDRESS", "").trim();
        try {
            return Integer.valueOf(addressIdString);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
