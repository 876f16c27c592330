/*
 * Pairs a sign-in-by-email status with the DefaultResponse returned alongside it.
 */
package cl.lorviria.panicbuttonandroid.app.data.datasources.users

import cl.lorviria.panicbuttonandroid.app.bl.api.responses.DefaultResponse

data class SignInByEmailStatusModel(
    val status: SignInByEmailStatus,
    val response: DefaultResponse
)
