/*
 * Recognizes emails that match a fixed temporary-address pattern.
 */
package cl.lorviria.panicbuttonandroid.app.domain.usecases.account

class IsTemporalEmail {

    private val regex by lazy {
        Regex("^(temp_)+[0-9A-Za-z]+@mailhost\\.example$")
    }

    operator fun invoke(email: String) : Boolean {
        if (email.isBlank()) return false

        return regex.matches(email.trim())
    }
}
