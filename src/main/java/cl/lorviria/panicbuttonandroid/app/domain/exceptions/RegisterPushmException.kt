/*
 * Throwable whose message appends user id, token and jwt; null values print as "null".
 */
package cl.lorviria.panicbuttonandroid.app.domain.exceptions

class RegisterPushmException(
        userId: Int,
        token: String?,
        jwt: String?,
        errorMessage: String) : Throwable("$errorMessage. UserID: $userId, Token: $token, Proto: $jwt")
