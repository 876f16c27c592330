/*
 * Pairs an email with an access token in one immutable value.
 */
package cl.lorviria.panicbuttonandroid.app.modules.phoneverification.domain

data class WhatsAppLoginInfo(
        val email: String,
        val accessToken: String
)
