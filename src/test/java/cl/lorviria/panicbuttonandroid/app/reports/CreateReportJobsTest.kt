/*
 * Walks the app's report creation flows against the stub backend. These cover the keypad built for
 * a place and the screens each type opens (standard, emergency, web form and custom form). They
 * also cover editing, photos from the gallery and from cameras, an address picked on the map,
 * partner links, offline sending and plate checks. Screens are chained by taking each started
 * intent from Robolectric and building the named activity, and results are handed back with
 * receiveResult, since no real activity stack runs. Most tests end by reading the user's reports
 * from the backend over HTTPS, so an assertion only passes once the report is on the server.
 */
package cl.lorviria.panicbuttonandroid.app.reports

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import app.remoteconfig.RemoteConfigDefaults
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.authstore.AuthenticationStore
import cl.lorviria.panicbuttonandroid.app.jobs.SignedInApp
import cl.lorviria.panicbuttonandroid.app.modules.reports.infrastructure.workers.SyncOfflineReportsWorkExecutor
import cl.lorviria.panicbuttonandroid.app.modules.reports.presentation.ReportsNavigation
import cl.lorviria.panicbuttonandroid.app.models.remote.categories.ReportCategoryRepository
import cl.lorviria.panicbuttonandroid.app.ui.plates.PatentsActivity
import cl.lorviria.sfcamera.presentation.DefaultCameraActivity
import cl.lorviria.sfcamera.presentation.huawei.HuaweiCameraActivity
import cl.lorviria.sfcamera.presentation.huawei.ImagePreviewActivity
import cl.lorviria.shared.data.database.LorviriaDatabase
import app.maps2.BaseMapFragment
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import encryption.SafeStringCrypto
import map.model.GeoPoint
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File
import java.net.URL
import javax.net.ssl.HttpsURLConnection

/** The report keypad and the report screens it opens, as the user goes through them. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF) // a sandbox of its own: no client cached by earlier tests' servers
class CreateReportJobsTest {
    /**
     * The harness of every test; tearDown stops it after each one.
     */
    private val app = SignedInApp()
    /**
     * The single place the tests share: the simulated GPS fix, the keypad's place and the
     * coordinates of reports posted directly.
     */
    private val here = GeoPoint(-33.45, -70.66)

    @After
    fun tearDown() = app.stop()

    /** A device at [here] with its GPS on and the location permission given, online or not. */
    private fun device(online: Boolean = true) {
        // Location permissions are granted up front, so no prompt interrupts the flows.
        shadowOf(app.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val network = app.app.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        // Offline is modeled by leaving out the internet capability while keeping the Wi-Fi
        // transport, so that capability is the only difference between the two modes.
        if (online) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(network).setNetworkCapabilities(network.activeNetwork, capabilities)
        val gps = app.app.getSystemService(LocationManager::class.java)
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(gps).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = here.latitude; longitude = here.longitude; time = 1 })
    }

    /** The keypad the report button opens (ReportsNavigation.openChooseReportType from home), on a device online at [here]. */
    private fun keypad(): AppCompatActivity {
        // Each keypad starts online at here; the offline test cuts the network later through
        // beforeTap.
        device()
        return app.launch<AppCompatActivity>(ReportsNavigation.buildChooseReportType(app.app, here)).get()
    }

    /** Taps the keypad button named [name] and opens the screen it starts. */
    private fun choose(keypad: Activity, name: String, beforeTap: () -> Unit = {}): Activity {
        // the keypad fills once the types of the place are synced (a slower machine may take a while)
        assertTrue((1..4).any { app.waitFor { name in app.texts(keypad.window.decorView) } })
        // Runs after the keypad has filled but before the tap, which lets the offline test go
        // offline only once the types are loaded.
        beforeTap()
        // Matches the exact visible label; the isShown check leaves out hidden views carrying the
        // same text.
        var view: View = find(keypad.window.decorView) { it is TextView && it.text.toString() == name && it.isShown }!!
        // Climbs from the label to the list item whose parent is the RecyclerView, since that item
        // takes the click; a label outside any RecyclerView ends in a cast error at the root.
        while (view.parent !is RecyclerView) view = view.parent as View
        view.performClick()
        return started(keypad)
    }

    /** The screen [from] starts next, created and shown. */
    private fun started(from: Activity): Activity {
        // The wait's result is not checked; if nothing has started, the next line fails on the
        // missing intent.
        app.waitFor { shadowOf(from).peekNextStartedActivity() != null }
        val next = shadowOf(from).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
    }

    /** The next screen started for a result that is a [screen] (others skipped). */
    private fun startedForResult(screen: Class<out Activity>): Intent {
        var found: Intent? = null
        // Drains the app-wide record of result starts until one names the given screen; starts
        // skipped on the way are consumed and cannot be found again.
        app.waitFor(10) {
            generateSequence { shadowOf(app.app).nextStartedActivityForResult }.firstOrNull { it.intent.component?.className == screen.name }?.also { found = it.intent } != null
        }
        // Fails with the screen's simple name when none appeared within the wait.
        return found ?: throw AssertionError("${screen.simpleName} not started")
    }

    /**
     * Depth-first search that returns the first view passing the test, the root included, or null
     * when no view does.
     */
    private fun find(view: View, test: (View) -> Boolean): View? = if (test(view)) view
        else (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), test) } }

    /**
     * Plain GET to the stub server, using the stub's SSL context for the handshake and the current
     * token as the access header, with the body parsed as a JSON object.
     */
    private fun get(path: String): JsonObject = (URL(app.server.baseUrl() + path).openConnection() as HttpsURLConnection).run {
        sslSocketFactory = app.server.sslContext().socketFactory
        setRequestProperty("X-LORVIRIA-ACCESSTOKEN", app.token)
        inputStream.use { JsonParser.parseString(it.reader().readText()).asJsonObject }
    }

    /** The user's reports as the backend lists them, once there are [count]. */
    private fun myReports(count: Int = 1): List<JsonObject> {
        val path = "/user-reports/${AuthenticationStore.getUserUuid()}"
        // Waits for exactly count reports, so an extra report or a missing one both fail the wait.
        assertTrue(app.waitFor(10) { get(path).getAsJsonArray("reports").size() == count })
        // Fetches once more after the wait instead of keeping a response from the polling.
        return get(path).getAsJsonArray("reports").map { it.asJsonObject }
    }

    /**
     * Types into the description field, which has the same id on the standard, emergency and edit
     * screens.
     */
    private fun describe(screen: Activity, text: String) = screen.findViewById<EditText>(R.id.edit_text_description).setText(text)

    /**
     * Taps the send button, which has the same id on every report screen these tests use.
     */
    private fun send(screen: Activity) = screen.findViewById<View>(R.id.button_report).performClick()

    @Test
    fun standardReportIsPostedAndListedNearItsPlace() {
        app.start("56911120001")
        val keypad = keypad()
        // The category heading shows once the place's types are synced and the keypad is filled.
        assertTrue(app.waitFor(10) { "SECURITY" in app.texts(keypad.window.decorView) })
        val create = choose(keypad, "Robbery")
        describe(create, "Two men took a bike")
        send(create)
        val posted = myReports().single()
        assertEquals("Two men took a bike", posted.get("description").asString)
        // The keypad's Robbery button is posted as type 1.
        assertEquals(1, posted.get("type").asInt)
        // The backend's listing of reports near the same coordinates must put the new report
        // first.
        val near = app.post("/app-reports/near/${AuthenticationStore.getUserUuid()}?latitude=${here.latitude}&longitude=${here.longitude}", method = "GET").getAsJsonArray("reports")
        assertEquals(posted.get("uuid"), near[0].asJsonObject.get("uuid"))
    }

    @Test
    fun anUnverifiedPhoneIsAskedToVerifyFromTheKeypad() {
        app.start("56911120002")
        // Turns the remote phone verification check on and clears the user's reminder flag in the
        // local database, after which the keypad must show the verify snackbar.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(RemoteConfigDefaults.defaults + ("is_phone_verify_validation_enabled" to true))
        LorviriaDatabase.getInstance(app.app).openHelper.writableDatabase.execSQL("UPDATE users SET show_reminder_phone_verification = 0")
        val keypad = keypad()
        val snackbar = keypad.findViewById<View>(R.id.verify_phone_snackbar)
        assertTrue(app.waitFor { snackbar.isShown })
        app.clickableWith(snackbar, keypad.getString(R.string.report_verify_phone_action))!!.performClick()
        // The snackbar's action must open account settings with should_verify_phone set.
        assertTrue(app.nextStarted("AccountSettingsActivity").getBooleanExtra("should_verify_phone", false))
    }

    @Test
    fun emergencyReportIsSentWithItsType() {
        app.start("56911120003")
        // Fire opens CreateSosReportActivity rather than the standard report screen.
        val sos = choose(keypad(), "Fire")
        assertEquals("CreateSosReportActivity", sos.javaClass.simpleName)
        describe(sos, "Smoke on the third floor")
        send(sos)
        val posted = myReports().single()
        // The emergency type is recorded on the backend as 19.
        assertEquals(19, posted.get("type").asInt)
        assertEquals("Smoke on the third floor", posted.get("description").asString)
    }

    @Test
    fun webReportTypeOpensTheBackendsFormForThePlace() {
        app.start("56911120004")
        val web = choose(keypad(), "Noise")
        val page = web.findViewById<WebView>(R.id.webview)
        // Waits for the WebView's first load; its URL must lead to the stub backend's web report
        // path and carry type 24 and the place's latitude.
        assertTrue(app.waitFor { shadowOf(page).lastLoadedUrl != null })
        val url = shadowOf(page).lastLoadedUrl
        assertTrue(url, url.startsWith(app.server.baseUrl() + "/web-report") && "type=24" in url && "latitude=${here.latitude}" in url)
    }

    @Test
    fun customFormFieldsAreAskedBeforeSendingAndPostedWithTheReport() {
        app.start("56911120005")
        val create = choose(keypad(), "Street light out")
        describe(create, "The corner is dark")
        send(create)
        // For this type, sending opens its custom form rather than posting at once.
        val form = started(create)
        val field = form.findViewById<RecyclerView>(R.id.fieldsRecyclerView)
        assertTrue(app.waitFor { find(field) { it is EditText } != null })
        (find(field) { it is EditText } as EditText).setText("P-118")
        // the submit button takes taps once the required field is filled
        val submit = { find(field) { it.id == R.id.submitButton }?.let { button -> find(button) { it.hasOnClickListeners() } } }
        // Waits until the submit row exists and a child inside it has a click listener.
        assertTrue(app.waitFor { submit() != null })
        submit()!!.performClick()
        // Hands the form's result back to the report screen by hand, using an empty intent as the
        // request when no result start was recorded.
        shadowOf(create).receiveResult(shadowOf(create).nextStartedActivityForResult?.intent ?: Intent(), shadowOf(form).resultCode, shadowOf(form).resultIntent)
        // The typed value must reach the posted report's custom_form.
        assertTrue("P-118" in myReports().single().get("custom_form").toString())
    }

    /** The form's list reuses a text row for a later field: the row shows that field's value, not the text typed before. */
    @Test
    fun textTypedIntoAFormFieldStaysWithItsFieldAsTheFormScrolls() {
        app.start("56911120019")
        // the backend's form for a type takes in the fields of the type's earlier reports
        val details = (1..11).joinToString(",") { """{"id":"detail_$it","type":"text","required":false,"title":{"en":"Detail $it","es":"Detalle $it","pt":"Detalhe $it","fr":"Détail $it"},"placeholder":{"en":"","es":"","pt":"","fr":""}}""" }
        // Posts an earlier type 22 report with eleven optional text fields, which makes the form
        // long enough to scroll and reuse its rows.
        app.post("/reports", """{"description":"Dark street","latitude":${here.latitude},"longitude":${here.longitude},"type":22,"custom_form":[$details]}""")
        val create = choose(keypad(), "Street light out")
        describe(create, "The corner is dark")
        send(create)
        val list = started(create).findViewById<RecyclerView>(R.id.fieldsRecyclerView)
        assertTrue(app.waitFor { find(list) { it is EditText } != null })
        (find(list) { it is EditText } as EditText).setText("P-118")
        // Scrolls down 100 pixels per poll until the list can't go further, which reuses the first
        // row for a later field.
        assertTrue(app.waitFor { list.scrollBy(0, 100); !list.canScrollVertically(1) })
        // At the bottom the last field shows, and the typed value must not appear in any reused
        // row.
        assertTrue(app.texts(list).toString(), "Detail 11" in app.texts(list) && "P-118" !in app.texts(list))
        assertTrue(app.waitFor { list.scrollBy(0, -100); !list.canScrollVertically(-1) })
        // Back at the top, the first row must show its title together with the value typed into
        // it.
        assertEquals(listOf("Pole number", "P-118"), app.texts(list.getChildAt(0)))
    }

    @Test
    fun ownReportIsEditedFromItsDetailOptions() {
        app.start("56911120010")
        // the reports earlier tests of this process cached stay under the ids this stub gives again
        LorviriaDatabase.getInstance(app.app).openHelper.writableDatabase.execSQL("DELETE FROM reports")
        device()
        val id = app.post("/reports", """{"type":1,"description":"Bike stolen","latitude":${here.latitude},"longitude":${here.longitude}}""").get("report_id").asInt
        // Opens the detail screen by its implicit action, with the report id and a source extra.
        val detail = app.launch<AppCompatActivity>(Intent("report_details.action.open").putExtra("reportId", id).putExtra("source", "Feed")).get()
        assertTrue(app.waitFor { "Bike stolen" in app.texts(detail.window.decorView) })
        detail.findViewById<View>(R.id.item_more).performClick()
        assertTrue(app.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true })
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        // The update entry may appear only after the sheet shows, so it is waited for.
        assertTrue(app.waitFor { app.clickableWith(sheet, detail.getString(R.string.report_update_button)) != null })
        app.clickableWith(sheet, detail.getString(R.string.report_update_button))!!.performClick()
        val edit = started(detail)
        describe(edit, "Bike stolen, a red one")
        send(edit)
        // The edit must change the same report rather than add one, because myReports still
        // expects exactly one report.
        assertTrue(app.waitFor { myReports().single().get("description").asString == "Bike stolen, a red one" })
    }

    @Test
    fun galleryPhotoIsPickedPreviewedAndSentWithTheReport() {
        app.start("56911120012")
        app.storageAtStub()
        galleryWithOnePhoto(app)
        val create = choose(keypad(), "Robbery")
        create.findViewById<View>(R.id.gallery).performClick()
        pickFirstInGallery(app, create)
        // the picked photo shows on the report screen and a long press opens it full size
        val picked = create.findViewById<RecyclerView>(R.id.recycler_gallery)
        assertTrue(app.waitFor { picked.childCount > 0 })
        // A long press on the thumbnail, not a tap, must open the media preview.
        picked.getChildAt(0).findViewById<View>(R.id.thumbnail).performLongClick()
        assertEquals("MediaPreviewActivity", started(create).javaClass.simpleName)
        describe(create, "The thief, photographed")
        send(create)
        val picture = { myReports().single().getAsJsonArray("files_media").single().asJsonObject }
        // Waits, with a larger limit for the upload, for the same processed status the camera
        // tests wait for.
        assertTrue(myReports().toString(), app.waitFor(20) { picture().get("status").asString == "1" })
    }

    @Test // The place on the map named by the device's geocoder
    @Config(shadows = [PlaceGeocoder::class])
    fun addressPickedOnTheMapIsSentWithTheReport() {
        app.start("56911120014")
        val create = choose(keypad(), "Robbery")
        create.findViewById<View>(R.id.address_container).performClick()
        val edit = started(create) as AppCompatActivity
        // the user drags the map north of the report's place; the pin's new place is looked up
        val map = edit.supportFragmentManager.fragments.filterIsInstance<BaseMapFragment>().single()
        // Moving the camera shifts the pin; the PlaceGeocoder shadow installed for this test must
        // then name the new place NORTH.
        map.moveCameraTo(GeoPoint(-33.43, -70.61))
        val address = edit.findViewById<EditText>(R.id.addressEditText)
        assertTrue(address.text.toString(), app.waitFor(10) { address.text.toString() == PlaceGeocoder.NORTH })
        edit.findViewById<View>(R.id.confirmButton).performClick()
        // Passes the address screen's result back to the report screen, as the system would.
        shadowOf(create).receiveResult(shadowOf(create).nextStartedActivityForResult?.intent ?: Intent(), shadowOf(edit).resultCode, shadowOf(edit).resultIntent)
        describe(create, "Car window smashed")
        send(create)
        // The backend's location field must hold the geocoded name.
        assertEquals(PlaceGeocoder.NORTH, myReports().single().get("location").asString)
    }

    @Test // A partner's link carries the report (type, text, place) encrypted with the app's key
    fun reportLinkOpensTheFilledReportScreen() {
        app.start("56911120013") // a fresh install: the report types come from the bundled table
        device()
        // The link carries the report JSON encrypted with the key held in the cp string resource.
        app.openLink<Activity>(createLink("""{"type":2,"description":"Man trying car doors","location":{"latitude":${here.latitude},"longitude":${here.longitude}}}"""))
        val intent = app.nextStarted("CreateReportActivity")
        // The report screen is built from the started intent so that the link's data fills it, and
        // it is sent straight away to check the prefilled type and text.
        val create = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
        send(create)
        assertEquals(2, myReports().single().get("type").asInt)
        assertEquals("Man trying car doors", myReports().single().get("description").asString)
    }

    @Test // The partner's report link of reportLinkOpensTheFilledReportScreen, on a device where nobody is signed in
    fun reportLinkOpenedSignedOutLeadsToOnboarding() {
        app.start()
        app.openLink<Activity>(createLink("""{"type":2,"description":"Man trying car doors"}"""))
        // With nobody signed in, the same kind of link must lead to onboarding instead.
        app.nextStarted("OnboardingActivity")
    }

    /**
     * The link is the fixed scheme and path, followed by the encrypted JSON.
     */
    private fun createLink(data: String) =
        "lorviria://event/create/" + SafeStringCrypto.createCipher().encryptStringSync(data, app.app.getString(R.string.cp))

    @Test
    fun reportMadeOfflineIsSentOnceTheDeviceIsOnline() {
        app.start("56911120006")
        // A test WorkManager with a synchronous executor, so queued work runs on the test thread
        // once its constraints are met.
        WorkManagerTestInitHelper.initializeTestWorkManager(app.app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        // The device goes offline only after the keypad has filled, so the types still load
        // online.
        val create = choose(keypad(), "Robbery") { device(online = false) }
        describe(create, "Broken window, no signal here")
        send(create)
        // Dismisses the dialog that shows after sending offline, before the work queue is checked.
        ShadowDialog.getLatestDialog().dismiss()
        val work = WorkManager.getInstance(app.app)
        val queued = { work.getWorkInfosForUniqueWork(SyncOfflineReportsWorkExecutor.REPORTS_WORKER_TAG).get() }
        // Sending offline must enqueue the offline reports work under its unique name.
        assertTrue(app.waitFor { queued().any { it.state == WorkInfo.State.ENQUEUED } })
        // Nothing may have reached the backend yet; this direct get avoids the wait inside
        // myReports.
        assertEquals(0, get("/user-reports/${AuthenticationStore.getUserUuid()}").getAsJsonArray("reports").size())
        device(online = true)
        // Marks every constraint met for the single queued request, and the synchronous executor
        // then sends the report.
        WorkManagerTestInitHelper.getTestDriver(app.app)!!.setAllConstraintsMet(queued().single().id)
        assertEquals("Broken window, no signal here", myReports().single().get("description").asString)
    }

    @Test
    fun aPlateReportedStolenIsShownSoAndReportedAgainFromTheCheck() {
        app.start("56911120007")
        app.post("/reports", """{"type":1,"description":"Car stolen, plate AB-CD-12","latitude":${here.latitude},"longitude":${here.longitude}}""")
        // the report types of the place were synced before (here by the keypad, as home does)
        keypad().finish()
        // Type 1 must be in the local category repository before the plate check runs.
        assertTrue(app.waitFor(10) { ReportCategoryRepository.getByIdSync(1) != null })
        val plates = app.launch<Activity>(Intent(app.app, PatentsActivity::class.java).putExtra(PatentsActivity.EXTRA_SOURCE, "main_menu")).get()
        // The plate is typed without dashes, yet the check must still match the earlier report
        // that names it with dashes.
        plates.findViewById<EditText>(R.id.patent_input).setText("ABCD12")
        plates.findViewById<View>(R.id.button_check_patent).performClick()
        val stolen = plates.findViewById<View>(R.id.not_layout)
        assertTrue(app.waitFor { stolen.isShown })
        stolen.findViewById<View>(R.id.button_report).performClick()
        val create = started(plates)
        send(create)
        // Two reports are expected now: the one posted in setup and the new one, whose description
        // must contain the typed plate.
        assertTrue(myReports(2).any { "ABCD12" in it.get("description").asString })
    }

    @Test
    fun photoFromTheCameraIsUploadedWithTheReport() {
        app.start("56911120008")
        app.storageAtStub()
        shadowOf(app.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        shadowOf(app.app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true)
        val create = choose(keypad(), "Robbery")
        // the camera button opens the app's camera screen, which hands the system camera a file to write
        create.findViewById<View>(R.id.icon_take).performClick()
        // The camera button starts the app's camera screen for a result.
        val cameraScreen = shadowOf(create).nextStartedActivityForResult
        val camera = Robolectric.buildActivity(DefaultCameraActivity::class.java, cameraScreen.intent).setup().get()
        val capture = shadowOf(camera).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.action)
        // the camera app writes the photo into the file the uri names (the app's pictures folder)
        val file = File(app.app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), capture.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.lastPathSegment!!)
        file.outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // The system camera's answer carries no data, since the photo is the file it wrote.
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null)
        // The camera screen's result is passed back to the report screen.
        shadowOf(create).receiveResult(cameraScreen.intent, shadowOf(camera).resultCode, shadowOf(camera).resultIntent)
        describe(create, "The car, photographed")
        send(create)
        // the backend marks the report's picture processed once its file reached storage
        val picture = { myReports().single().getAsJsonArray("files_media").single().asJsonObject }
        assertTrue(picture().toString(), app.waitFor(20) { picture().get("status").asString == "1" })
    }

    /** On a device the app takes for a Huawei one (HMS Core, a Kirin 990), with the remote flag on, the camera button opens CameraKit's camera. */
    @Test
    fun photoFromTheHuaweiCameraIsUploadedWithTheReport() {
        app.start("56911120018")
        app.storageAtStub()
        ShadowBuild.setManufacturer("HUAWEI")
        ShadowBuild.setHardware("kirin990")
        shadowOf(app.app.packageManager).installPackage(PackageInfo().apply { packageName = "com.huawei.hwid"; versionCode = 40003300 })
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(RemoteConfigDefaults.defaults + ("is_hms_camera_kit_enabled" to true))
        shadowOf(app.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        shadowOf(app.app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true)
        val create = choose(keypad(), "Robbery")
        create.findViewById<View>(R.id.icon_take).performClick()
        // Other result starts are skipped until the Huawei camera screen's start is found.
        val cameraScreen = startedForResult(HuaweiCameraActivity::class.java)
        // The screen is only created at this point, so the surface texture can be in place before
        // start and resume.
        val opening = Robolectric.buildActivity(HuaweiCameraActivity::class.java, cameraScreen).create()
        val viewfinder = opening.get().findViewById<TextureView>(R.id.textureView)
        viewfinder.setSurfaceTexture(SurfaceTexture(false)) // as the window gives it once shown
        val camera = opening.start().resume().visible().get()
        val shutter = camera.findViewById<View>(R.id.captureButton)
        // the viewfinder takes the camera's 3:4 once its mode is set up
        assertTrue(app.waitFor(10) { viewfinder.height == viewfinder.width * 4 / 3 && shutter.isEnabled })
        shutter.performClick()
        val shown = startedForResult(ImagePreviewActivity::class.java)
        val preview = Robolectric.buildActivity(ImagePreviewActivity::class.java, shown).setup().get()
        preview.findViewById<View>(R.id.okButton).performClick()
        // The preview's result goes back to the camera screen first, and then the camera's result
        // goes back to the report screen.
        shadowOf(camera).receiveResult(shown, shadowOf(preview).resultCode, null)
        shadowOf(create).receiveResult(cameraScreen, shadowOf(camera).resultCode, shadowOf(camera).resultIntent)
        describe(create, "The car, photographed on a Huawei")
        send(create)
        val picture = { myReports().single().getAsJsonArray("files_media").single().asJsonObject }
        assertTrue(picture().toString(), app.waitFor(20) { picture().get("status").asString == "1" })
    }
}
