/*
 * Writes the typed digits into the shape of PoqDateOfBirthPattern, placing a separator only when a
 * digit still follows it.
 */
package com.obvador.platform.view.account.inputform.dateofbirth.formatter

import com.obvador.platform.view.account.inputform.dateofbirth.model.PoqDateOfBirthPattern

/** Writes the digits typed into a date field in the pattern's shape: "0112" becomes "01/12". */
open class PoqDateFormatter(private val pattern: PoqDateOfBirthPattern) {
    fun format(input: String): String {
        val shape = pattern.getDatePattern()
        val digits = input.filter(Char::isDigit).take(shape.count(Char::isLetter))
        val out = StringBuilder()
        var next = 0
        for (c in shape) {
            // Stops once the digits run out: with "dd/MM/yyyy" and "0112", the loop breaks at the
            // second '/', giving "01/12".
            if (next == digits.length) break
            if (c.isLetter()) out.append(digits[next++]) else out.append(c)
        }
        return out.toString()
    }
}
