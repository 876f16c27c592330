/*
 * Turns screen navigation arguments into a details view item paired with the navigation source
 * they arrived with. Arguments by UUID are fetched through GetSafeTagDetails and mapped with
 * toViewItem, and a failed fetch is returned unchanged. Null arguments become a Failure carrying
 * an InvalidSafeTagException with reason UNKNOWN, so callers only ever handle a Result.
 */
package cl.lorviria.brinono.presentation.details

import cl.lorviria.navigation.brinono.SafeTagDetailsNavigationArgs
import cl.lorviria.navigation.brinono.SafeTagDetailsNavigationSource
import cl.lorviria.brinono.domain.exceptions.InvalidSafeTagException
import result.Result
import brinono.usecase.GetSafeTagDetails

class GetSafeTagDetailsItemByNavigation(
    private val getFetchedSafeTagItem: GetSafeTagDetails
) {

    suspend operator fun invoke(
        args: SafeTagDetailsNavigationArgs?
    ): Result<Pair<SafeTagDetailsViewItem, SafeTagDetailsNavigationSource>> =
        args?.let {
            val navSource = args.source
            when (args) {
                is SafeTagDetailsNavigationArgs.ByUuid -> {
                    when (val fetchedResult = getFetchedSafeTagItem.getDetails(args.safeTagUuid)) {
                        is Result.Success -> Result.Success(fetchedResult.value!!.toViewItem() to navSource)
                        is Result.Failure -> fetchedResult
                    }
                }
            }
        } ?: Result.Failure(
            InvalidSafeTagException(
                message = "Invalid navigation args",
                reason = InvalidSafeTagException.InvalidSafeTagReason.UNKNOWN
            )
        )

}
