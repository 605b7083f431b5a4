package com.obvador.platform.view.account.inputform.dateofbirth.model

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** How a date of birth is written: the device locale's short date order with a 4-digit year. */
open class PoqDateOfBirthPattern(locale: Locale = Locale.getDefault()) {
    private val pattern = (SimpleDateFormat.getDateInstance(SimpleDateFormat.SHORT, locale) as? SimpleDateFormat)
        ?.toPattern()?.let(::normalise) ?: "dd/MM/yyyy"

    fun getDatePattern(): String = pattern

    /** The date written in [text], or null when it is no complete, real date. */
    fun parseDate(text: String): Date? = try {
        if (text.length != pattern.length) null
        else SimpleDateFormat(pattern, Locale.ROOT).apply { isLenient = false }.parse(text)
    } catch (e: ParseException) {
        null
    }

    fun formatDate(date: Date): String = SimpleDateFormat(pattern, Locale.ROOT).format(date)

    companion object {
        /** Day, month and year in the locale's order, two digits each and a 4-digit year, '/' between. */
        private fun normalise(localePattern: String): String = localePattern.filter { it in "dMy" }
            .fold(StringBuilder()) { out, c -> if (out.isEmpty() || out.last() != c) out.append(c) else out }
            .map { c -> if (c == 'y') "yyyy" else "$c$c" }.joinToString("/")
    }
}
