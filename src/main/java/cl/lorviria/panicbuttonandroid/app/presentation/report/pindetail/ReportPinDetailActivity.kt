/*
 * Shows one report's location on a map in its own screen. `launch` looks up the report's type
 * through `ReportCategoryRepository`, attaches it when found, and starts the activity with the
 * report as a serializable extra, whether the lookup succeeds or fails. `onCreate` reads that
 * extra, adds the map fragment, splits the address into two text lines and colors the toolbar.
 * Once the map reports it is ready, the report pin and any stored home marker are drawn and the
 * camera centers on the pin; `onResume` reapplies the stored map type.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.report.pindetail

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import app.media.ImageSource
import app.crash.CrashReporter
import app.maps2.BaseMapFragment
import analytics.Analytics
import analytics2.AnalyticsProvider2
import kotlinx.coroutines.CoroutineScope
import map.model.GeoPoint
import map.model.MapMarker
import map.model.MarkerAnchor
import map2.MapEventListener
import settings.map.MapSettings
import app.ui.binding.ActivityReportPinDetailBinding
import app.ui.binding.ToolbarBinding
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.data.datasources.address.AddressLocalDataSource
import cl.lorviria.panicbuttonandroid.app.data.repositories.AddressRepositoryImpl
import cl.lorviria.panicbuttonandroid.app.domain.repositories.AddressRepository
import cl.lorviria.panicbuttonandroid.app.models.remote.assets.AssetRepository
import cl.lorviria.panicbuttonandroid.app.models.remote.assets.PinDescriptorInfo
import cl.lorviria.panicbuttonandroid.app.models.remote.assets.PinDescriptorListener
import cl.lorviria.panicbuttonandroid.app.models.remote.categories.GetReportTypeListener
import cl.lorviria.panicbuttonandroid.app.models.remote.categories.ReportCategoryRepository
import cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.mappers.PinDescriptorInfoMappers
import cl.lorviria.panicbuttonandroid.app.presentation.map.MapFragmentFactory
import cl.lorviria.panicbuttonandroid.app.ui.BaseActivity
import cl.lorviria.shared.data.database.entities.reports.Report
import cl.lorviria.shared.data.database.entities.reports.ReportType

class ReportPinDetailActivity : BaseActivity() {

    private lateinit var binding: ActivityReportPinDetailBinding
    private lateinit var report: Report
    private lateinit var mapFragment: BaseMapFragment

    private lateinit var addressRepository: AddressRepository
    private val mapsPreferences: MapSettings by lazy { MapSettings(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.enter_right, R.anim.stay)

        binding = ActivityReportPinDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        addressRepository = AddressRepositoryImpl(
            AddressLocalDataSource()
        )

        // The cast throws if the extra is missing or is not a `Report`. `report` must be set
        // before the three calls below, because all of them read it.
        report = intent.getSerializableExtra(EXTRA_REPORT) as Report
        initMap()
        setupAddress()
        setupToolbar()
    }

    /**
     * Only the type value 33 takes this branch, and it affects only the pin's anchor factor.
     */
    private fun isCommunityReport(type: Int) = type == 33

    private fun initMap() {
        mapFragment = MapFragmentFactory.create(this, mapsPreferences)
        supportFragmentManager.beginTransaction().add(R.id.mapContainer, mapFragment).commit()
        // Markers are added only from `onMapReady`, so nothing is drawn on the fragment before it
        // signals readiness.
        mapFragment.addMapListener(object : MapEventListener {
            override fun onMapReady() {
                setupMap()
                showHomeIcon()
            }

            override fun onMapRefreshed() {}
        })
    }

    private fun setupAddress() {
        showAddress(report.location)
    }

    private fun setupMap() {
        mapFragment.drawOverlays()
        val pinLocation = GeoPoint(latitude = report.latitude, longitude = report.longitude)
        // Community reports get an anchor factor of 0.5f and every other type gets 1f.
        val noneGradientFactoor = if (isCommunityReport(report.type)) 0.5f else 1F;
        val pinMarker = MapMarker(
            tag = "report-pin-marker", position = pinLocation,
            anchor = MarkerAnchor(noneGradientFactoor)
        )

        // With no `reportType` (for example when the lookup in `launch` failed), no pin is added,
        // but the camera below still moves. The icon is fetched asynchronously, and the marker is
        // added only from the success callback.
        report.reportType?.let { reportType ->
            AssetRepository.getPinDescriptor(
                reportType.pinName, this,
                object : PinDescriptorListener {
                    override fun success(pinDescriptor: PinDescriptorInfo) {
                        pinMarker.icon = with(PinDescriptorInfoMappers) { pinDescriptor.toImageModel() }
                        mapFragment.addMarker(pinMarker)
                    }
                },
                reportType.viewData.color
            )
        }

        // Runs right away, without waiting for the pin icon, and centers on the report at zoom 15.
        mapFragment.moveCameraTo(position = pinLocation, zoom = 15F)
    }

    private fun setupToolbar() {
        val toolbarBinding = ToolbarBinding.bind(binding.root)
        // A null title resource falls back to an empty title.
        toolbarBinding.toolbar.title = report.titleResource ?: ""
        // The toolbar and status bar colors change only when the report supplies a color string.
        report.typeColor?.let { color ->
            toolbarBinding.toolbar.setBackgroundColor(Color.parseColor(color))
        }
        report.statusBarColor?.let { color ->
            window.statusBarColor = Color.parseColor(color)
        }
        // The toolbar must become the action bar before `supportActionBar` is non-null. The up
        // arrow then arrives in `onOptionsItemSelected` as `android.R.id.home`.
        setSupportActionBar(toolbarBinding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun showAddress(address: String) {
        try {
            // Example: "Street 1, City, Country" splits into "Street 1", " City" and " Country".
            // The first part becomes the address line, and the rest is rejoined as " City,
            // Country" and trimmed to "City, Country".
            val addressParts = address.split(",".toRegex())
                .dropLastWhile { it.isEmpty() }
                .toTypedArray()

            // With no comma there is only one part, so reading index 1 throws and the catch hides
            // the whole location block. An empty string leaves no parts at all, so index 0 throws.
            binding.address.text = addressParts[0]

            var cityRegionCountry = addressParts[1]
            if (addressParts.size > 2) {
                for (i in 2 until addressParts.size) {
                    cityRegionCountry += ",${addressParts[i]}"
                }
            }

            // Trimming characters up to ' ' removes spaces and control characters at both ends.
            binding.city.text = cityRegionCountry.trim { it <= ' ' }
        } catch (e: Exception) {
            // Address could not be split into street and city parts
            binding.locationContainer.visibility = View.GONE
        }
    }

    private fun showHomeIcon() {
        // When no home address is stored, `get()` yields null and no home marker is drawn.
        val sosAddress = addressRepository.get()
        sosAddress?.let {
            val homeLocation =
                GeoPoint(latitude = sosAddress.latitude, longitude = sosAddress.longitude)
            val homeMarker = MapMarker(
                tag = "report-pin-home",
                position = homeLocation,
                icon = ImageSource.ResourceSource(R.drawable.ic_my_home_24dp)
            )
            mapFragment.addMarker(homeMarker)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The exit animation is set after `super` so it applies to the closing transition.
        overridePendingTransition(R.anim.stay, R.anim.exit_right)
    }

    override fun onResume() {
        super.onResume()
        Analytics.trackEventWithMap(
            AnalyticsProvider2.AMPLITUDE,
            "Viewed Report Pin Map"
        )

        // Reads the map type currently stored in `MapSettings` on every resume, so a change made
        // elsewhere shows on return.
        if (::mapFragment.isInitialized) {
            updateMapTypeIfNeeded()
        }
    }

    private fun updateMapTypeIfNeeded() {
        val newMapType = mapsPreferences.mapType
        mapFragment.mapType = newMapType
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {

        private const val EXTRA_REPORT = "EXTRA_REPORT"

        @JvmStatic
        fun launch(context: Context, workScope: CoroutineScope, report: Report) {
            val intent = Intent(context, ReportPinDetailActivity::class.java)

            // The activity starts only once this callback fires, so the report extra already
            // carries any resolved type.
            ReportCategoryRepository.getById(
                report.type,
                workScope,
                31,
                object : GetReportTypeListener {
                    override fun success(reportType: ReportType?) {
                        if (reportType != null) {
                            // A null result leaves whatever `reportType` the caller's report
                            // already had. The report object is changed in place.
                            report.reportType = reportType
                        }
                        intent.putExtra(
                            EXTRA_REPORT,
                            report
                        )
                        context.startActivity(intent)
                    }

                    // On failure the throwable is logged and the activity still opens, with the
                    // report as it was passed in.
                    override fun failure(throwable: Throwable?) {
                        throwable?.let { CrashReporter.logThrowable(it) }
                        intent.putExtra(EXTRA_REPORT, report)
                        context.startActivity(intent)
                    }
                }
            )
        }
    }
}
