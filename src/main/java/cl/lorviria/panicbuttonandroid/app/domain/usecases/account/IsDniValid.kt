/*
 * Answers whether a DNI string is valid by delegating synchronously to the injected DniValidator.
 */
package cl.lorviria.panicbuttonandroid.app.domain.usecases.account

import cl.lorviria.panicbuttonandroid.app.domain.services.account.DniValidator

class IsDniValid(
    private val dniValidator: DniValidator
) {
    operator fun invoke(dni: String): Boolean = dniValidator.isValidSync(dni)
}
