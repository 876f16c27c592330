/*
 * Display operations the rate presenter calls: loading report and company data, switching between
 * the rating form and the summary, star and tag rendering, button state, loading and error states,
 * and leaving the screen. Positions given to fillStar and unfillStar range from 0 to 4.
 */
package cl.lorviria.panicbuttonandroid.app.ui.rate

import cl.lorviria.panicbuttonandroid.app.bl.api.responses.Rating
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.ReportInfo
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.TagOption

interface RateReportView {
    fun clearTags()
    fun loadReport(info: ReportInfo)
    fun loadCompanies(ratings: List<Rating>)
    fun addRating(rating: Rating, isLastRating: Boolean)
    fun showSummary()
    fun showSummaryShare(share: String)
    fun showRate()
    fun showRateTitle(text: String)
    fun enableButton(enable: Boolean)
    fun showSelectAnyTag(show: Boolean)
    fun fillStar(position: Int)
    fun unfillStar(position: Int)
    fun exit()
    fun errorLoading()
    fun showTagsContainer(show: Boolean)
    fun addTag(tagOption: TagOption)
    fun setupMap()
    fun loading(loading: Boolean)
    fun createShowRateAppOnGooglePlayPreferenceIfNotExists()
}
