/*
 * Models an install referrer lookup as one of three states: still initializing, succeeded with a
 * response, or failed with an InstallReferrerException.
 */
package app.installreferrer

import cl.lorviria.shared.infrastructure.providers.deeplinks.referrer.InstallReferrerException

sealed class InstallReferrerResult {
  object Initializing : InstallReferrerResult()
  data class Success(val response: InstallReferrerResponse) : InstallReferrerResult()
  data class Error(val exception: InstallReferrerException) : InstallReferrerResult()
}
