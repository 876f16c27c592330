/*
 * Drives the report-rating screen through RateReportView. init sets up the map, onMapReady fetches
 * rate info, and infoReceived stores it and renders either the finished summary or the rating
 * form, depending on info.ready. Star taps pick the tag options and tag taps toggle selectedTags.
 * rateButtonPressed marks the info ready, stamps the chosen points on every rating, re-renders the
 * summary and posts the rate. info must be loaded before the stars, tags or button are used.
 */
package cl.lorviria.panicbuttonandroid.app.ui.rate

import cl.lorviria.panicbuttonandroid.app.bl.api.entities.PostRateBody
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.RateInfo
import app.notifications2.NotificationsRepository
import app.remoteconfig.RemoteConfigHelper

class RateReportPresenter(val view: RateReportView, val reportUuid: String?) : GetRateInfoCallback {

    private val notificationRepository = NotificationsRepository()
    var repository = RateReportRepository()
    var selectedTags = ArrayList<Int>()

    companion object {
        private const val MAX_RATE_POINTS = 5
    }

    private var mapReady = false
    private var infoLoaded = false
    lateinit var info: RateInfo
    var rateValue = 0

    /**
     * Example: value 3 fills stars 0, 1 and 2 and unfills stars 3 and 4.
     */
    private fun handleStarsComponent(value: Int) {
        //Stars
        //Enable stars according selected value
        for (i in 0 until value) view.fillStar(i)
        //Disable not selected stars
        for (i in value until MAX_RATE_POINTS) view.unfillStar(i)
    }

    /**
     * Changing the star value drops any selected tags. Values outside 1 to 4, including 0, use the
     * five-star options. At five stars the tags are hidden and the button is enabled at once;
     * otherwise it stays disabled until tagClicked selects a tag.
     */
    private fun handleTagsComponent(value: Int) {

        //Tags
        selectedTags = ArrayList()
        var starsOptions = when (value) {
            1 -> info.tags.oneStar
            2 -> info.tags.twoStars
            3 -> info.tags.threeStars
            4 -> info.tags.fourStars
            else -> info.tags.fiveStars
        }

        view.showRateTitle(starsOptions.title)
        view.showTagsContainer(value != MAX_RATE_POINTS)
        view.clearTags()

        starsOptions.options.forEach {
            view.addTag(it)
        }

        view.enableButton(value == MAX_RATE_POINTS)
    }

    private fun showResult() {

        view.loadReport(info.report)
        view.loadCompanies(info.ratings)

        // Ready info shows each rating, flagging the last, and offers sharing only when the first
        // rating has full points.
        if (info.ready) {
            info.ratings.forEachIndexed { index, rating ->
                view.addRating(rating, isLastRating = (index == (info.ratings.size - 1)))
            }
            view.showSummary()
            if (info.ratings[0].rate.points == MAX_RATE_POINTS) {
                view.showSummaryShare(info.report.share)
            }
        } else {
            view.showRate()
        }
    }

    fun init() {
        view.setupMap()
        view.loading(loading = true)
    }

    fun onMapReady() {
        mapReady = true
        repository.getInfo(reportUuid, this)
    }

    override fun infoReceived(rateInfo: RateInfo) {
        infoLoaded = true
        this.info = rateInfo
        // Renders only once the map is ready; the request itself starts from onMapReady.
        if (mapReady) showResult()
    }

    override fun errorGettingInfo() {
        view.errorLoading()
    }

    fun markNotificationAsSeen(notificationUuid: String) {
        notificationRepository.markUuidAsSeen(notificationUuid)
    }

    fun rateButtonPressed() {

        // A second press after rating just closes the screen.
        if (info.ready) {
            view.exit()
        } else {

            info.ready = true
            // Every rating gets the same chosen points, so the summary reflects this rate before
            // the request is sent.
            info.ratings.forEach {
                it.rate.points = rateValue
            }

            showResult()

            //If enabled and rate is 5, ask user to rate app on Google Play
            if (RemoteConfigHelper.getBoolean("show_rate_dialog_is_enabled") && rateValue == MAX_RATE_POINTS) {
                view.createShowRateAppOnGooglePlayPreferenceIfNotExists()
            }

            //Send
            val body = PostRateBody(rateValue, selectedTags)
            repository.sendRate(reportUuid, body)
        }
    }

    fun tagClicked(id: Int) {
        // Toggles by value; the button stays enabled only while at least one tag is selected.
        if (selectedTags.contains(id)) {
            selectedTags.remove(id)
        } else {
            selectedTags.add(id)
        }

        view.showSelectAnyTag(selectedTags.isEmpty())
        view.enableButton(selectedTags.isNotEmpty())

    }

    fun starsSelected(value: Int) {

        // Repeating the current value is ignored, which keeps the selected tags; rateValue starts
        // at 0, so the first tap of 1 to 5 always renders.
        if (value != rateValue) {
            rateValue = value
            handleStarsComponent(value)
            handleTagsComponent(value)
        }
    }
}
