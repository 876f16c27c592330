/*
 * Holds the referrer data string and the install timestamp from a connection.
 */
package app.installreferrer

data class InstallReferrerResponse(
    val referrerData: String,
    val installTimeStamp: Long
)
