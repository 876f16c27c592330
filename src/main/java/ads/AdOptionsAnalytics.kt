package ads

import ads.options.AdOptionsSheet
import analytics.Analytics
import timber.log.Timber

/**
 * Tracks which option of a native ad card's options sheet was selected, and on which card.
 *
 * The event name this is sent under is not in the tree, so the call only logs its properties;
 * no event name is made up here.
 */
class AdOptionsAnalytics(private val analytics: Analytics) {

    enum class Source { FEED_NATIVE_CARD, REPORT_NATIVE_CARD }

    fun trackOptionSelected(selectedOption: AdOptionsSheet.AdOption, source: Source) {
        Timber.d("Ad option selected: %s", mapOf("option" to selectedOption.name, "source" to source.name))
    }
}
