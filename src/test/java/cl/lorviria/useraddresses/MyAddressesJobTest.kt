package cl.lorviria.useraddresses

import android.app.Activity
import android.content.Intent
import cl.lorviria.panicbuttonandroid.app.jobs.SignedInApp
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** G1: my saved addresses, opened by the host action, listed from the backend. */
@RunWith(RobolectricTestRunner::class)
class MyAddressesJobTest {
    private val app = SignedInApp()

    @After
    fun stop() = app.stop()

    @Test
    fun myAddressesListsWhatTheBackendHolds() {
        app.start("+56955550001")
        app.post("/user-addresses", """{"address":"Av. Matta 100, Santiago","addressName":"Casa","defaultLocation":{"lat":-33.46,"lng":-70.64}}""")
        val screen = app.launch<Activity>(Intent("user_addresses.action.open")).get()
        val root = screen.window.decorView
        assertTrue(app.texts(root).toString(), app.waitFor { "Casa" in app.texts(root) })
    }
}
