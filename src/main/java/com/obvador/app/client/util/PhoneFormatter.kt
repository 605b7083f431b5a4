package com.obvador.app.client.util

/** Shows a ten-digit US number as (714) 555-0101; other numbers stay as given. */
class PhoneFormatter {
    fun format(phone: String?): String {
        val digits = phone.orEmpty().filter { it.isDigit() }.removePrefix("1").takeIf { it.length == 10 }
            ?: return phone.orEmpty()
        return "(${digits.substring(0, 3)}) ${digits.substring(3, 6)}-${digits.substring(6)}"
    }
}
