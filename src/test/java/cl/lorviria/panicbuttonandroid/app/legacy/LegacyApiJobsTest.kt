/*
 * Runs the legacy panic-event and section API entries against the server that SignedInApp stands
 * up, then checks what the server stored and what was logged. setUp plants a debug Timber tree so
 * log calls reach ShadowLog, and tearDown uproots it before stopping the app. The panic entry
 * takes no callback, so those tests wait for a log line. The section entries take Retrofit
 * callbacks, which answer() turns into a blocking wait. Each test starts the app with a phone
 * number before it makes any call.
 */
package cl.lorviria.panicbuttonandroid.app.legacy

import cl.lorviria.panicbuttonandroid.app.authstore.AuthenticationStore
import cl.lorviria.panicbuttonandroid.app.bl.api.PanicEventAPI
import cl.lorviria.panicbuttonandroid.app.bl.api.SectionAPI
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.DefaultResponse
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.SectionResponse
import cl.lorviria.panicbuttonandroid.app.jobs.SignedInApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

/**
 * The legacy REST jobs, which nothing in the app starts: a panic event (PanicEventAPI) and
 * the sections a user chooses in a zone (SectionAPI), each run by its API entry.
 */
@RunWith(RobolectricTestRunner::class)
class LegacyApiJobsTest {
    /**
     * JUnit builds a new instance for each test method, so each test gets its own SignedInApp.
     */
    private val app = SignedInApp()
    /** The app plants a tree that logs nothing (a release build's); the panic API only logs its outcome. */
    private val log = Timber.DebugTree()

    @Before
    fun setUp() = Timber.plant(log)

    @After
    fun tearDown() {
        // Timber's forest is global, so the tree is removed here or it would still be planted in
        // the next test.
        Timber.uproot(log)
        app.stop()
    }

    /**
     * Only valid after app.start(), since the store holds the signed-in user's id.
     */
    private fun userId() = AuthenticationStore.getUserId(app.app)

    /** Enqueues a call through [start] and waits for its answer on the main thread. */
    private fun <T> answer(start: (Callback<T>) -> Unit): Response<T> {
        // Filled in by the callback. The wait below polls it until it is non-null or the wait
        // times out.
        var answer: Response<T>? = null
        start(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) { answer = response }
            // A transport failure is rethrown as an AssertionError carrying the cause, rather than
            // leaving the wait to time out.
            override fun onFailure(call: Call<T>, t: Throwable) = throw AssertionError(t)
        })
        // A false from waitFor means no response arrived within the limit, so the `!!` below
        // cannot meet null.
        assertTrue(app.waitFor(10) { answer != null })
        return answer!!
    }

    @Test
    fun aPanicEventIsKeptForTheUserAndItsStartLogged() {
        app.start("56911117401")
        PanicEventAPI.startPanicEvent("-33.4372", "-70.6506", "3")

        // The "[PE]" log line is the only completion signal, because startPanicEvent returns
        // nothing to wait on.
        assertTrue(app.waitFor(10) { ShadowLog.getLogsForTag("[PE]").isNotEmpty() })
        val event = app.server.panicEvents(userId()).single()
        // toString() of a JSON string keeps its quotes, so trim('"') turns "\"pending\"" into
        // pending. The types array prints as [3] with no quotes to strip.
        assertEquals(listOf("pending", "-33.4372", "-70.6506", "[3]"), listOf("status", "latitude", "longitude", "types").map { event[it].toString().trim('"') })
        // This ties the logged event_id to the id the server stored, not just to any panic event.
        assertTrue(ShadowLog.getLogsForTag("[PE]").single().msg.contains("\"event_id\":${event["id"]}"))
    }

    @Test
    fun aPanicTypeTheBackendDoesNotKnowIsLoggedAsAnError() {
        app.start("56911117402")
        PanicEventAPI.startPanicEvent("-33.4372", "-70.6506", "4")

        assertTrue(app.waitFor(10) { ShadowLog.getLogsForTag("PanicEventAPI").any { it.msg == "Error starting panic event" } })
        // A rejected type leaves no event behind.
        assertTrue(app.server.panicEvents(userId()).isEmpty())
    }

    @Test
    fun sectionsAddedAndRemovedShowInTheZoneList() {
        app.start("56911117403")
        assertTrue(answer<DefaultResponse> { SectionAPI.send(longArrayOf(31, 33), it) }.body()!!.isSuccessful)
        // After adding 31 and 33 and removing 31, exactly one section of the zone should still
        // read "added".
        assertTrue(answer<DefaultResponse> { SectionAPI.delete(31, it) }.body()!!.isSuccessful)

        val sections = answer<SectionResponse> { SectionAPI.get("norte", "4410", it) }.body()!!.sections
        assertEquals(mapOf("Torre A" to "available", "Torre B" to "available", "Estacionamientos" to "added"),
            sections.associate { it.sectionName to it.toJson()!!.getString("status") })
    }
}
