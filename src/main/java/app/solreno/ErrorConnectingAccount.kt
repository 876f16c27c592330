/*
 * Pairs a connection error's Throwable with a support email address.
 */
package app.solreno

data class ErrorConnectingAccount(
    val supportEmail: String,
    val error: Throwable
)
