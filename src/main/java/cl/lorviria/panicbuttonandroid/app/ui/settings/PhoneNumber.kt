/*
 * Wraps a phone number string in an inline value class without validation.
 */
package cl.lorviria.panicbuttonandroid.app.ui.settings

@JvmInline
value class PhoneNumber(val value: String)
