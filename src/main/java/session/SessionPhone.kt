/*
 * Pairs a phone number with a flag saying whether it is verified.
 */
package session

data class SessionPhone(
    val number: String,
    val isVerified: Boolean)
