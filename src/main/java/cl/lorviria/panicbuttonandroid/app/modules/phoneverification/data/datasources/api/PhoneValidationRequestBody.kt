/*
 * Body for phone validation; clientPlatform defaults to "android", so callers pass only phone.
 */
package cl.lorviria.panicbuttonandroid.app.modules.phoneverification.data.datasources.api

data class PhoneValidationRequestBody(
    val phone: String,
    val clientPlatform: String = "android",
)
