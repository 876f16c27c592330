/*
 * Shows a screen where the user rates the companies linked to one report, found by a uuid extra,
 * and then sees a summary of the ratings. The activity is the passive view of RateReportPresenter:
 * onCreate builds the presenter and calls init, and the presenter then drives the screen through
 * the RateReportView callbacks for the map, report, companies, tags, stars, summary and loading
 * state. Star taps, tag taps and the rate button are passed to the presenter, which holds the
 * chosen rating and tags. setupMap must run before loadReport, because loadPin uses the lateinit
 * map fragment to place the report's pin and move the camera, and the loading skeleton is hidden
 * once that camera work ends.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.ratereport

import android.animation.LayoutTransition
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ShareCompat

import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.Rating
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.ReportInfo
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.TagOption
import cl.lorviria.panicbuttonandroid.app.models.remote.assets.AssetRepository
import cl.lorviria.panicbuttonandroid.app.models.remote.assets.PinDescriptorInfo
import cl.lorviria.panicbuttonandroid.app.models.remote.assets.PinDescriptorListener
import cl.lorviria.panicbuttonandroid.app.models.remote.categories.ReportCategoryRepository
import cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.mappers.PinDescriptorInfoMappers
import cl.lorviria.panicbuttonandroid.app.presentation.map.MapFragmentFactory
import cl.lorviria.panicbuttonandroid.app.ui.BaseActivity
import cl.lorviria.panicbuttonandroid.app.ui.animations.AnimationUtils
import cl.lorviria.panicbuttonandroid.app.ui.rate.CompaniesCoversController
import cl.lorviria.panicbuttonandroid.app.ui.rate.RateReportPresenter
import cl.lorviria.panicbuttonandroid.app.ui.rate.RateReportView
import cl.lorviria.shared.data.database.entities.reports.ReportType

import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.squareup.picasso.Picasso

import de.hdodenhof.circleimageview.CircleImageView

import analytics.Analytics
import analytics2.AnalyticsProvider2
import app.core.dpToPx
import app.core.formatDisplayDate
import app.core.toVisibility
import app.crash.CrashReporter
import app.maps2.BaseMapFragment
import app.ui.binding.RateCompanyBinding
import app.util.getScreenHeight
import map.model.GeoPoint
import map.model.MapMarker
import map.model.MarkerAnchor
import cl.lorviria.panicbuttonandroid.app.presentation.map.SSMapCameraListener as CameraCallback
import map2.MapEventListener
import settings.map.MapSettings

import kotlin.math.roundToInt

import org.json.JSONArray

class RateCompanyActivity : BaseActivity(), RateReportView {

    /**
     * Inflated first thing in onCreate; every view callback reads its views through it.
     */
    private lateinit var binding: RateCompanyBinding
    /**
     * Assigned in onCreate before init is called, so calls that go through the presenter must come
     * after that point.
     */
    private lateinit var presenter: RateReportPresenter
    /**
     * Assigned only in setupMap; loadPin reads it without a check, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mapFragment : BaseMapFragment
    /**
     * Filled in setupStarsBar in the order star1 to star5, so fillStar and unfillStar take a
     * 0-based index: index 0 is star1 and index 4 is star5.
     */
    private val starViews = ArrayList<ImageView>()
    /**
     * Built lazily on first use in setupMap, when the activity is already usable as a Context.
     */
    private val mapsPreferences: MapSettings by lazy { MapSettings(this) }

    /**
     * Makes loadPin place the marker and move the camera once, even if loadReport is called again.
     */
    private var pinAdded = false

    companion object {

        /**
         * File name for the SharedPreferences written in
         * createShowRateAppOnGooglePlayPreferenceIfNotExists.
         */
        const val RATE_PREFERENCES_NAME = "sos_rate_preferences"
        const val USER_HAS_ALREADY_RATED_KEY = "user_has_already_rated"
        const val MUST_SHOW_RATE_DIALOG_KEY = "must_show_rate_dialog"

        /**
         * The "report_uuid" key must match the key onCreate reads back.
         */
        @JvmStatic
        fun createIntent(context: Context, reportUuid: String): Intent {
            val intent = Intent(context, RateCompanyActivity::class.java)
            intent.putExtra("report_uuid", reportUuid)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RateCompanyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Null when the intent has no extras or no "report_uuid"; it is passed to the presenter
        // unchanged.
        val reportUuid = intent?.extras?.getString("report_uuid")
        presenter = RateReportPresenter(this, reportUuid)
        presenter.init()
        // Called after the presenter is assigned, since it may call
        // presenter.markNotificationAsSeen.
        markNotificationAsSeenIfCorresponding()

        setupToolbar()
        setupStarsBar()
        setupCardAnimation()
        binding.rateButton.setOnClickListener { onRateButtonClicked() }
    }

    /**
     * Places the report's pin and then moves the camera twice: first to the pin, then to a point
     * offset by a 65dp margin. The pin icon arrives through a callback, and the marker is added
     * only in success, so a failed icon load leaves no marker while the camera still moves.
     */
    private fun loadPin(report: ReportInfo, type: ReportType) {
        if (!pinAdded) {
            pinAdded = true
            val geopoint = GeoPoint(report.latitude, report.longitude)
            val actualMarker = MapMarker(
                tag = "rate-company-report",
                position = geopoint,
                anchor = MarkerAnchor(if (isCommunityReport(report.type)) 0.5f else 1.0f)
            )
            AssetRepository.getPinDescriptor(type.pinName, this, object : PinDescriptorListener {
                override fun success(pinDescriptor: PinDescriptorInfo) {
                    val imageModel = with(PinDescriptorInfoMappers) { pinDescriptor.toImageModel() }
                    actualMarker.icon = imageModel
                    mapFragment.addMarker(actualMarker)
                }
            }, type.viewData.color)
            mapFragment.moveCameraTo(geopoint, 16f, animate = true, object : CameraCallback {
                override fun onFinish() {
                    // Each `?: return loading(false)` below leaves onFinish early but still hides
                    // the skeleton, so a missing region, centre or projection never leaves the
                    // screen loading.
                    val region = mapFragment.getVisibleCircularRegion()
                    (region?.center ?: return loading(false)).let {
                        val rateCardY = mapFragment.toScreenPoint(it)?.y ?: return loading(false)

                        rateCardY?.let { y ->
                            // Recenter so the report pin ends up 65dp above the region's reference point
                            val margin = dpToPx(65).roundToInt()
                            val reportMarkerGeo = GeoPoint(report.latitude, report.longitude)
                            val positionForReportPin = mapFragment.toScreenPoint(reportMarkerGeo) ?: return loading(false)
                            // Keeps the pin's screen x and replaces its y. For example, if the
                            // region centre projects to y = 900 and dpToPx(65) rounds to 130, the
                            // target screen point is (pinX, 770), which toLatLng turns back into a
                            // map position.
                            positionForReportPin.y = y - margin
                            val newGeoPoint = mapFragment.toLatLng(positionForReportPin) ?: return loading(false)
                            // The skeleton is hidden when this second move ends, whether it
                            // finishes or is cancelled (or earlier, when the first move is
                            // cancelled or a point can't be computed).
                            mapFragment.moveCameraTo(newGeoPoint, 16f, animate = true, object: CameraCallback {
                                override fun onCancel() {
                                    loading(false)
                                }

                                override fun onFinish() {
                                    loading(false)
                                }
                            })
                        }
                    }
                }

                // A cancelled first move never starts the second one, so the skeleton is hidden
                // here instead.
                override fun onCancel() {
                    loading(false)
                }
            })
        }
    }
    /**
     * Acts only when the extras contain "fromNotification", whatever its value, and also a
     * non-empty "notification_uuid". A missing uuid defaults to "" and is skipped.
     */
    private fun markNotificationAsSeenIfCorresponding() {
        intent.extras?.let {
            if (it.containsKey("fromNotification")) {
                val notificationId = it.getString("notification_uuid", "")
                if (notificationId.isNotEmpty()) {
                    presenter.markNotificationAsSeen(notificationId)
                }
            }
        }
    }

    /**
     * Sends one analytics event per company rating while presenter.info.ready is false. Every
     * event carries the same star value and the same tag list as a JSONArray of strings.
     * rateButtonPressed runs in every case.
     */
    private fun onRateButtonClicked() {
        if (!presenter.info.ready) {
            for (rating in presenter.info.ratings) {
                val tagsIds = JSONArray()
                for (tagId in presenter.selectedTags) {
                    tagsIds.put(tagId.toString())
                }
                val metadata = mapOf(
                    "Report ID" to presenter.info.report.id.toString(),
                    "Report Type" to presenter.info.report.type.toString(),
                    "Report URL" to presenter.info.report.share,
                    "Company ID" to rating.company.id.toString(),
                    "Stars" to presenter.rateValue.toString(),
                    "Reason Type" to tagsIds
                )
                Analytics.trackEventWithMap(AnalyticsProvider2.AMPLITUDE, "Rate Report - Rate", metadata)
            }
        }

        presenter.rateButtonPressed()
    }
    /**
     * Shows the filled image and plays a 300 ms pulse on the star at the given 0-based index.
     */
    override fun fillStar(index: Int) {
        starViews[index].setImageResource(R.drawable.star_filled)
        YoYo.with(Techniques.Pulse).duration(300).playOn(starViews[index])
    }

    /**
     * Restores the empty image with no animation.
     */
    override fun unfillStar(index: Int) {
        starViews[index].setImageResource(R.drawable.star_unfilled)
    }

    /**
     * Collects the non-null, non-empty cover values. If no rating has one, the problem is logged
     * with the report uuid and the screen closes before anything is drawn.
     */
    override fun loadCompanies(ratings: List<Rating>) {
        var hasCompaniesCovers = false
        val companies = ArrayList<String>()

        for (rating in ratings) {
            rating.company.cover?.let {
                if (it.isNotEmpty()) {
                    hasCompaniesCovers = true
                    companies.add(rating.company.cover)
                }
            }
        }

        if (!hasCompaniesCovers) {
            CrashReporter.logException(RuntimeException("Rate doesnt have companies covers. UUID: ${presenter.info.report.uuid}"))
            exit()
            return
        }

        val companiesLayout = binding.cardRateCompany.circleCompanies.root
        // With more than three covers, the container's layout params are replaced by full width,
        // wrap-content height and zero margins, which drops whatever params the layout file gave
        // it.
        if (companies.size > 3) {
            val layout = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            layout.setMargins(0, 0, 0, 0)
            companiesLayout.layoutParams = layout
        }

        // The controller gets the count of all ratings, which can be larger than the number of
        // covers when some covers are empty, plus the cover list and an offset of -70 passed as
        // is.
        val controller = CompaniesCoversController(companiesLayout, ratings.size, companies, -70)
        controller.render()
    }

    /**
     * Shows a fixed error toast and closes the activity.
     */
    override fun errorLoading() {
        Toast.makeText(this, "ERROR LOADING", Toast.LENGTH_LONG).show()
        exit()
    }

    override fun loadReport(report: ReportInfo) {
        supportActionBar?.title = getString(R.string.rate_report_title)
        // The !! throws if the repository has no category for the report's type id.
        val reportType = ReportCategoryRepository.getByIdSync(report.type)!!

        binding.cardRateReportType.apply {
            AssetRepository.loadButton(
                reportType.btnName,
                reportTypeIcon,
                this@RateCompanyActivity,
                reportType.viewData.color
            )
            reportTypeName.text = reportType.name
            // When a location is present the line becomes "<date> - <location>"; otherwise only
            // the formatted date is shown.
            reportDateAndCity.text = report.createdAt.formatDisplayDate()
            if (report.location.isNotEmpty()) {
                reportDateAndCity.text = "${reportDateAndCity.text} - ${report.location}"
            }
        }
        // Runs last, after the card is filled; it reads mapFragment, so setupMap must already have
        // run.
        loadPin(report, reportType)
    }

    override fun addTag(tag: TagOption) {
        val inflater = layoutInflater
        // Inflated with a null parent, so the root layout params from the item file are not
        // applied. The root must be a TextView or the cast below throws.
        val tagLayout = inflater.inflate(R.layout.item_layout_tag, null)
        val tagView = tagLayout as TextView
        tagView.text = tag.name
        tagView.setOnClickListener {
            // The view's selected state is flipped here, and the presenter is told the tag id
            // separately; the two are kept in step only by both changing on each tap.
            it.isSelected = !it.isSelected
            presenter.tagClicked(tag.id)
        }
        binding.cardRateCompany.tagsContainer.addView(tagView)
    }

    override fun clearTags() {
        binding.cardRateCompany.tagsContainer.removeAllViews()
    }

    /**
     * Adds one summary row per company. isLastItem hides the divider line so the last row has none
     * below it.
     */
    override fun addRating(rating: Rating, isLastItem: Boolean) {
        val inflater = layoutInflater
        val summaryItem = inflater.inflate(R.layout.item_rate_summary, null)
        if (isLastItem) {
            val line = summaryItem.findViewById<View>(R.id.line)
            line.visibility = View.INVISIBLE
        }
        val companyName = summaryItem.findViewById<TextView>(R.id.summary_item_company_name)
        companyName.text = rating.company.name
        val companyLogo = summaryItem.findViewById<CircleImageView>(R.id.summary_item_company_logo)

        // A non-empty cover is appended to a fixed base address and loaded with Picasso. The
        // default company avatar serves as placeholder and error image, and is loaded directly
        // when the cover is empty.
        if (rating.company.cover.isNotEmpty()) {
            val picasso = Picasso.get()
            picasso.load("https://api.company.example/" + rating.company.cover).placeholder(R.drawable.avatar_default_company).error(R.drawable.avatar_default_company).into(companyLogo)
        } else {
            val picasso = Picasso.get()
            picasso.load(R.drawable.avatar_default_company).placeholder(R.drawable.avatar_default_company).error(R.drawable.avatar_default_company).into(companyLogo)
        }

        // Fills the first `points` of the five stars in order; for example, 3 fills star_1 to
        // star_3. With 0 or fewer points every star keeps its inflated image.
        if (rating.rate.points > 0) {
            val stars = ArrayList<View>()
            stars.add(summaryItem.findViewById(R.id.star_1))
            stars.add(summaryItem.findViewById(R.id.star_2))
            stars.add(summaryItem.findViewById(R.id.star_3))
            stars.add(summaryItem.findViewById(R.id.star_4))
            stars.add(summaryItem.findViewById(R.id.star_5))
            for (i in 0 until rating.rate.points) {
                (stars[i] as ImageView).setImageResource(R.drawable.star_filled)
            }
        }
        binding.cardRateSummary.summary.addView(summaryItem)
    }

    override fun showRateTitle(title: String) {
        binding.cardRateCompany.rateTitle.apply {
            text = title
            visibility = View.VISIBLE
        }
    }

    /**
     * Shows or hides the prompt and the tag container together, then scrolls if the container is
     * off screen on a short display.
     */
    override fun showTagsContainer(isVisible: Boolean) {
        binding.cardRateCompany.selectTags.visibility = isVisible.toVisibility()
        binding.cardRateCompany.tagsContainer.visibility = isVisible.toVisibility()
        scrollDownIfTagContainerAreNotVisible()
    }

    override fun showSelectAnyTag(isVisible: Boolean) {
        binding.cardRateCompany.selectTags.visibility = isVisible.toVisibility()
    }

    /**
     * Logs the view event with every company id, fades in the rating card, hides the summary card
     * and sets the button to its rate label.
     */
    override fun showRate() {
        val companiesIds = JSONArray()
        for (rating in presenter.info.ratings) {
            companiesIds.put(rating.company.id.toString())
        }
        val metadata = mapOf(
            "Report ID" to presenter.info.report.id.toString(),
            "Report Type" to presenter.info.report.type.toString(),
            "Report URL" to presenter.info.report.share,
            "Company ID" to companiesIds
        )
        Analytics.trackEventWithMap(AnalyticsProvider2.AMPLITUDE, "Viewed Rate Report", metadata)
        AnimationUtils.fadeIn(binding.cardRateCompany.root)
        binding.cardRateSummary.root.visibility = View.GONE
        binding.rateButton.text = getString(R.string.rate_button_title)
    }

    /**
     * Writes true under MUST_SHOW_RATE_DIALOG_KEY on every call, overwriting any stored value.
     * apply() saves the change in the background.
     */
    override fun createShowRateAppOnGooglePlayPreferenceIfNotExists() {
        getSharedPreferences(RATE_PREFERENCES_NAME, Context.MODE_PRIVATE)
            .edit()
            .putBoolean(MUST_SHOW_RATE_DIALOG_KEY, true)
            .apply()
    }
    /**
     * Reveals the share row and hides the spacer. The chooser shares the shareUrl argument inside
     * the formatted text, while the analytics event logs the report's own share field.
     */
    override fun showSummaryShare(shareUrl: String) {
        val summaryBind = binding.cardRateSummary
        summaryBind.shareRate.visibility = View.VISIBLE
        summaryBind.margin.visibility = View.GONE
        summaryBind.shareButton.setOnClickListener {
            val metadata = mapOf(
                "Report ID" to presenter.info.report.id.toString(),
                "Report Type" to presenter.info.report.type.toString(),
                "Report URL" to presenter.info.report.share
            )
            Analytics.trackEventWithMap(AnalyticsProvider2.AMPLITUDE, "Rate Report Done - Share", metadata)
            val text = getString(R.string.report_share_text, shareUrl)
            val intent = ShareCompat.IntentBuilder.from(this)
                .setType("text/plain")
                .setText(text)
                .createChooserIntent()
            startActivity(intent)
        }
    }

    /**
     * commit() is asynchronous, but mapFragment is assigned right away. The presenter learns the
     * map is usable only through onMapReady, so anything that touches the map should wait for that
     * call.
     */
    override fun setupMap() {
        mapFragment = MapFragmentFactory.create(this, mapsPreferences)
        supportFragmentManager.beginTransaction().add(R.id.mapContainer, mapFragment).commit()
        mapFragment.addMapListener(object : MapEventListener{
            override fun onMapReady() {
                presenter.onMapReady()
            }

            override fun onMapRefreshed() {}
        })

    }
    /**
     * Replaces the rating card with the summary card and turns the button into an enabled "done"
     * button.
     */
    override fun showSummary() {
        Analytics.trackEventWithMap(AnalyticsProvider2.AMPLITUDE, "Viewed Rate Report Done")
        supportActionBar?.title = getString(R.string.rate_report_title_thanks)
        binding.cardRateCompany.root.visibility = View.GONE
        AnimationUtils.fadeIn(binding.cardRateSummary.root)
        binding.rateButton.apply {
            text = getString(R.string.rate_button_title_done)
            isEnabled = true
        }
    }

    override fun enableButton(isEnabled: Boolean) {
        binding.rateButton.isEnabled = isEnabled
    }
    /**
     * The skeleton and the rate button always have opposite visibility. Hiding the skeleton also
     * triggers the star scroll check.
     */
    override fun loading(isLoading: Boolean) {
        binding.progressSkeleton.root.visibility = isLoading.toVisibility()
        binding.rateButton.visibility = (!isLoading).toVisibility()
        if (!isLoading) {
            scrollDownIfStarsAreNotVisible()
        }
    }

    override fun exit() {
        finish()
    }

    /**
     * Makes the toolbar's up arrow act like the back button.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
    /**
     * Only when getScreenHeight() returns 800 or less, scrolls to the bottom edge of the company
     * covers.
     */
    private fun scrollDownIfStarsAreNotVisible() {
        if (getScreenHeight() <= 800) {
            scrollTo(binding.cardRateCompany.circleCompanies.root.bottom)
        }
    }

    /**
     * Scrolls to the top of the button area when the tag container has no visible part and the
     * screen height is 800 or less.
     */
    private fun scrollDownIfTagContainerAreNotVisible() {
        val tagContainer = binding.cardRateCompany.tagsContainer
        val scrollView = binding.scrollView

        if (!tagContainer.isShowingOn(scrollView) && getScreenHeight() <= 800) {
            val buttonY = binding.buttonLayout.top
            scrollTo(buttonY)
        }
    }

    private fun scrollTo(scrollTop: Int) {
        binding.scrollView.smoothScrollTo(scrollTop)
    }

    /**
     * Posting defers the scroll until queued layout work has run, so positions read after a
     * visibility change are current. Inside the lambda, the two-argument call resolves to
     * ScrollView's own method, not to this extension.
     */
    private fun ScrollView.smoothScrollTo(scrollTop: Int) {
        post { smoothScrollTo(0, scrollTop) }
    }

    // The container's hit rect is checked against this view's visible area
    private fun ViewGroup.isShowingOn(parent: ViewGroup) : Boolean {
        return isShowingOn(parent = parent, parent2 = null)
    }

    /**
     * Returns true when parent is non-null and getLocalVisibleRect reports some part of the
     * receiver visible, or when parent2 is non-null and the same check passes. With both null it
     * returns false.
     */
    private fun ViewGroup.isShowingOn(parent: ViewGroup? = null, parent2: View? = null) : Boolean {
        val isShowing = Rect()
        getHitRect(isShowing)
        if (parent != null && getLocalVisibleRect(isShowing)) {
            return true
        }
        return parent2 != null && getLocalVisibleRect(isShowing)
    }


    /**
     * Enables CHANGING transitions so the card animates its size changes, for example when tags
     * appear. The card's layout must already have a LayoutTransition, because the result is used
     * without a null check.
     */
    private fun setupCardAnimation() {
        val layoutTransition = (binding.cardRateCompany.root as ViewGroup).layoutTransition
        layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
    }

    /**
     * Star taps send a 1-based count (star3 sends 3), while fillStar and unfillStar receive a
     * 0-based index.
     */
    private fun setupStarsBar() {
        val rateCompanyBind = binding.cardRateCompany
        starViews.add(rateCompanyBind.star1)
        starViews.add(rateCompanyBind.star2)
        starViews.add(rateCompanyBind.star3)
        starViews.add(rateCompanyBind.star4)
        starViews.add(rateCompanyBind.star5)

        rateCompanyBind.star1.setOnClickListener {
            starsSelected(1)
        }
        rateCompanyBind.star2.setOnClickListener {
            starsSelected(2)
        }
        rateCompanyBind.star3.setOnClickListener {
            starsSelected(3)
        }
        rateCompanyBind.star4.setOnClickListener {
            starsSelected(4)
        }
        rateCompanyBind.star5.setOnClickListener {
            starsSelected(5)
        }
    }

    /**
     * Starts with an empty title; loadReport and showSummary set the real one later.
     */
    private fun setupToolbar() {
        val toolbar = binding.toolbar
        toolbar.title = ""
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun starsSelected(rateValue: Int) {
        presenter.starsSelected(rateValue)
    }

    // Report type id 33 is treated as a community report
    private fun isCommunityReport(type: Int): Boolean = 33 == type
}
