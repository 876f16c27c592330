/*
 * Runs a real scan view model, built by its factory with the real link parser, the tag-status use
 * case over a stub-backed repository, a custom tab launcher and first-scan preferences. A test
 * dispatches a scanned string, then awaitEffect idles the main looper and polls for the emitted
 * effect, and the state the view model holds afterwards is checked too. The four cases cover a
 * free tag, a tag linked by another user, a foreign host and a backend that cannot be reached.
 */
package cl.lorviria.brinono.presentation.scan

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.brinono.api.BrinoNoServiceProvider
import app.brinono.ui.SafeTagViewModelFactory
import app.brinono.api.ApiBrinoNoDataSource
import app.brinono.SafeTagItemRepository
import app.deeplinks.ShortLinkMatcher
import app.provider.DefaultBrinoNoRepository
import app.ui.util.WebUrlValidator
import brinono.avatar.FirstTimeScanPreferences
import brinono.ui.SafeTagConfigHolder
import brinono.usecase.GetSafeTagInfo
import brinono.usecase.SafeTagUrlParser
import brinono.usecase.UriValidationError
import browser.CustomTabLauncher
import cl.lorviria.brinono.BrinoNoStub
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.UUID

/**
 * A scanned QR goes through the screen's view model, the SAFE tag link rules and the backend's
 * "taken" check (the stub server) to the next screen.
 */
@RunWith(RobolectricTestRunner::class)
class ScanSafeTagViewModelTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val stub = BrinoNoStub()

    @Before
    fun setUp() = stub.start()

    @After
    fun tearDown() = stub.stop()

    /**
     * Each test gets a new view model with its own empty local store. fromDeepLink is false, as
     * for a scan made from the screen itself.
     */
    private fun viewModel(): ScanSafeTagViewModel {
        val repository = DefaultBrinoNoRepository(
            ApiBrinoNoDataSource(BrinoNoServiceProvider.createBrinoNoService()),
            SafeTagItemRepository(BrinoNoStub.LocalItems()),
        )
        return SafeTagViewModelFactory(
            isValidSafeTagLink = SafeTagUrlParser(ShortLinkMatcher(), WebUrlValidator()),
            getSafeTagStatus = GetSafeTagInfo(repository),
            browserTabProvider = CustomTabLauncher(context, SafeTagConfigHolder.config),
            brinoNoPrefs = FirstTimeScanPreferences(context),
            fromDeepLink = false,
        ).create(ScanSafeTagViewModel::class.java)
    }

    /**
     * Polls for up to 200 rounds of idle and a 25 ms sleep, about five seconds of sleeping, and
     * returns the first effect whose content is obtained. If none comes, it throws, so a missing
     * effect fails the test instead of hanging.
     */
    private fun awaitEffect(viewModel: ScanSafeTagViewModel): ScanSafeTagEffect {
        repeat(200) {
            // Idling runs the work posted to the main thread, so values posted from background
            // work reach viewEffect before it is read.
            shadowOf(Looper.getMainLooper()).idle()
            viewModel.viewEffect.value?.getContentIfNotHandled()?.let { return it }
            // The sleep leaves time for work off the main thread, such as the backend request, to
            // finish before the next idle.
            Thread.sleep(25)
        }
        throw AssertionError("no view effect")
    }

    private fun scan(viewModel: ScanSafeTagViewModel, value: String) =
        viewModel.dispatch(ScanSafeTagAction.NotifyScanResult(value))

    /** Links a tag to another user straight on the backend, as the owner's phone would have. */
    private fun linkOnBackend(tagUuid: String) {
        // The tag is taken by a separately signed-up user, so the scanner finds it already linked.
        stub.post("/brinono/$tagUuid/take", """{"name":"Keys"}""", stub.signUp("+56911112222"))
    }

    @Test
    fun aFreeTagOpensTheLinkScreenAndStopsScanning() {
        val tagUuid = UUID.randomUUID().toString()
        val viewModel = viewModel()

        scan(viewModel, "https://alertapp.example/safetag/$tagUuid")

        // A free tag yields the link screen effect carrying the same uuid, and Handled(false)
        // records that scanning stops.
        assertEquals(ScanSafeTagEffect.NavigateToLinkTagView(tagUuid), awaitEffect(viewModel))
        assertEquals(ScanSafeTagState.Handled(false), viewModel.safeTagState.value)
    }

    @Test
    fun aLinkedTagOpensItsPageAndKeepsScanning() {
        val tagUuid = UUID.randomUUID().toString()
        linkOnBackend(tagUuid)
        val viewModel = viewModel()

        scan(viewModel, "https://alertapp.example/safetag/$tagUuid")

        // A linked tag yields the browser effect, and Handled(true) keeps scanning.
        assertEquals(ScanSafeTagEffect.NavigateToBrowser, awaitEffect(viewModel))
        assertEquals(ScanSafeTagState.Handled(true), viewModel.safeTagState.value)
    }

    @Test
    fun aCodeOfAnotherHostIsAnInvalidTag() {
        val viewModel = viewModel()

        // Only the host differs from the valid URLs above, so the parser's host check alone causes
        // the refusal.
        scan(viewModel, "https://elsewhere.example/safetag/${UUID.randomUUID()}")

        val effect = awaitEffect(viewModel) as ScanSafeTagEffect.ShowInvalidTagError
        assertEquals(UriValidationError.INVALID_HOST, effect.reason)
        // The state stops at Validated(false) and never reaches Handled, since no backend check
        // runs for an invalid link.
        assertEquals(ScanSafeTagState.Validated(false), viewModel.safeTagState.value)
    }

    @Test
    fun anUnreachableBackendShowsTheUnknownErrorAndKeepsScanning() {
        val viewModel = viewModel()
        // The stub is stopped before the scan, so the link passes validation and only the backend
        // call fails.
        stub.stop()

        scan(viewModel, "https://alertapp.example/safetag/${UUID.randomUUID()}")

        val effect = awaitEffect(viewModel)
        // Even with the backend down the state is Handled(true), so the scanner keeps going after
        // the unknown-error effect.
        assertTrue(effect is ScanSafeTagEffect.ShowUnknownError)
        assertEquals(ScanSafeTagState.Handled(true), viewModel.safeTagState.value)
    }
}
