package cl.lorviria.panicbuttonandroid.app.domain.services.account

/**
 * The check runs synchronously and returns only a yes or no.
 */
interface DniValidator {
    fun isValidSync(dni: String): Boolean
}
