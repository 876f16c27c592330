/*
 * Validates a RUT string. It strips dots and dashes, uppercases it, checks length and pattern,
 * then recomputes the check character with weights 2 to 7 modulo 11 and compares it with the last
 * character.
 */
package cl.lorviria.panicbuttonandroid.app.domain.services.account

import java.util.Locale
import java.util.regex.Pattern

class RutValidator : DniValidator {
    override fun isValidSync(dni: String): Boolean {
        if (dni.isBlank()) return false
        val trimmedDni = cleanRut(dni)
        // Checked after cleaning, so 11.111.111-1 counts as 9 characters; 8..10 allows 7 to 9 body
        // digits plus the check character.
        if (trimmedDni.length !in 8..10) return false

        // Runs on the cleaned string, so the pattern never sees dots or dashes. The last character
        // must be a digit or K.
        val regex = Pattern.compile("^(\\d{1,3}(.?\\d{3}){2})-?([\\dkK])$")
        if (!regex.matcher(trimmedDni).matches()) return false

        val (run, dv) = getRunAndDvFrom(trimmedDni)
        if (dv != calculateDv(run)) return false

        return true
    }



    /**
     * Ex: 11.111.111-K -> 11111111K
     */
    private fun cleanRut(rut: String): String {
        return rut.replace(".", "")
            .replace("-", "")
            .uppercase(Locale.getDefault())
    }

    /**
     * Ex: 11111111K -> (11111111, K)
     */
    private fun getRunAndDvFrom(cleanRut: String): Pair<String, String> {
        val run = cleanRut.dropLast(1)
        val dv = cleanRut.last().toString()

        return run to dv
    }

    /**
     * Ex: 11111111 -> 1
     */
    private fun calculateDv(rut: String): String {
        // Weights 2..7 are applied starting from the rightmost digit
        val runWithZeros = rut.trim().reversed()
        var factor = 2
        var sum = 0

        // The return inside the inline lambda leaves calculateDv with an empty string, which never
        // equals the one-character dv.
        runWithZeros.forEachIndexed { index, ch ->
            if (!ch.isDigit()) return ""
            sum += ch.toString().toInt() * factor
            if (index < runWithZeros.length - 1) factor = if (factor == 7) 2 else factor + 1
        }

        // Worked example: 11111111 weighted 2,3,4,5,6,7,2,3 sums to 32, and 11 - 32 % 11 = 1. A
        // result of 10 maps to K and 11 maps to 0.
        var result = (11 - (sum % 11))
        return when (result) {
            in 0..9 -> "$result"
            10 -> "K"
            else -> "0"
        }
    }
}
