/*
 * Checks RutValidator's check-digit validation on formatted, plain, blank and short input.
 */
package cl.lorviria.panicbuttonandroid.app.domain.services.account

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class RutValidatorTest {
    private val validator = RutValidator()

    @Test
    fun acceptsARutWhoseCheckDigitMatches() {
        // For 12345678, the digits from the right times 2,3,4,5,6,7,2,3 sum to 138; 138 mod 11 is
        // 6, and 11 minus 6 gives 5.
        assertTrue(validator.isValidSync("12.345.678-5"))
        assertTrue(validator.isValidSync("11111111-1"))
    }

    @Test
    fun refusesAWrongCheckDigitABlankOrAShortRut() {
        assertFalse(validator.isValidSync("12.345.678-4"))
        assertFalse(validator.isValidSync(" "))
        assertFalse(validator.isValidSync("123-4"))
    }
}
