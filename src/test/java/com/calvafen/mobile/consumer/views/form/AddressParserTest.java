/*
 * Checks that parseAddressId reads the number after an ADDRESS prefix, with or without a space,
 * and returns 0 for other text, for a bare number and for null.
 */
package com.calvafen.mobile.consumer.views.form;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AddressParserTest {
    @Test
    public void savedAddressOptionGivesItsIdAndAnythingElseZero() {
        assertEquals(12, AddressParser.parseAddressId("ADDRESS 12"));
        assertEquals(7, AddressParser.parseAddressId("ADDRESS7"));
        assertEquals(0, AddressParser.parseAddressId("NEW ADDRESS"));
        assertEquals(0, AddressParser.parseAddressId("12"));
        assertEquals(0, AddressParser.parseAddressId(null));
    }
}
