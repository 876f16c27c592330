/*
 * Stores that the ads info dialog should not show again, catching any repository failure with
 * runCatching and returning it as a Result.
 */
package cl.lorviria.panicbuttonandroid.app.modules.feed.domain

import result.Result
import result.resultOf

class TurnOffAdsInfoDialog(
    private val feedRepository: FeedRepository,
) {
    suspend operator fun invoke(): Result<Unit> = (
        runCatching {
            feedRepository.setShouldShowAdsInfoDialog(false)
        }
    ).resultOf()
}
