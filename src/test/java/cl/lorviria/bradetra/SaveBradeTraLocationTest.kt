package cl.lorviria.bradetra

import app.actions.ActionMapper.toDomainAction
import app.lorridex.ApiBradeTraDataSource
import bradetra.modules.BradeTraServiceProvider
import cl.lorviria.shared.infrastructure.exceptions.SFHttpApiException
import domain.bradetra.BradeTraLatitude
import domain.bradetra.BradeTraLocation
import domain.bradetra.BradeTraLongitude
import domain.bradetra.BradeTraTrackerCommand
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import result.Result

/**
 * What Protect Me sends for each location (POST /user-location/save-current-location on the stub
 * server): the command label and the coordinates, accepted only with a session.
 */
@RunWith(RobolectricTestRunner::class)
class SaveBradeTraLocationTest {
    private val stub = ProtectStub()
    /**
     * Fixed coordinates that the first test looks for in the JSON body.
     */
    private val location = BradeTraLocation(
        latitude = BradeTraLatitude(-33.45),
        longitude = BradeTraLongitude(-70.66),
        horizontalAccuracy = null,
        altitude = null,
        rawProvider = "gps",
        rawCreatedAt = 1_700_000_000L,
    )

    @Before
    fun setUp() = stub.start()

    @After
    fun tearDown() = stub.stop()

    /**
     * Builds a new data source and service on each call; runBlocking waits for the suspending
     * save.
     */
    private fun send(command: BradeTraTrackerCommand) = runBlocking {
        ApiBradeTraDataSource(BradeTraServiceProvider.createBradeTraService())
            .saveLocation(location.toDomainAction(command))
    }

    @Test
    fun aSignedInUsersLocationIsSavedWithItsCommand() {
        stub.token = stub.signUp("+56922223333")

        val result = send(BradeTraTrackerCommand.CONNECT)

        // Success wraps a response; isSuccessful additionally requires an HTTP success status.
        assertTrue((result as Result.Success).value.isSuccessful)
        // single fails if zero or several saves were logged.
        val body = stub.sent.single { it.startsWith("POST /user-location/save-current-location") }
        assertTrue(body, body.contains("\"action\":\"connect\""))
        assertTrue(body, body.contains("\"latitude\":-33.45") && body.contains("\"longitude\":-70.66"))
    }

    @Test
    fun withoutASessionTheBackendRefusesTheLocation() {
        val result = send(BradeTraTrackerCommand.SEND_LOCATION)

        // The refusal surfaces as a Failure holding SFHttpApiException with status 401.
        assertEquals(401, ((result as Result.Failure).throwable as SFHttpApiException).statusCode)
    }
}
