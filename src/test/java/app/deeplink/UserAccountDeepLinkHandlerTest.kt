/*
 * Drives UserAccountDeepLinkHandler with a real IsUserSessionValid over a fake session store, so
 * only the token can vary between cases. One case follows a full link through to the intent it
 * builds and the navigation arguments inside it. The others check two things: that a link without
 * serviceCode yields a failure task, and that canHandle refuses links on another path or scheme.
 */
package app.deeplink

import android.content.Context
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.deeplinks.DeepLinkAction
import app.deeplinks.DeepLinkTask
import cl.lorviria.navigation.brireno.BrireNoNavigation
import cl.lorviria.shared.data.actions.IsUserSessionValid
import cl.lorviria.shared.data.authstore.AuthenticationStoreAdapter
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A linked service's link lorviria://linked-services/user-account opens the account of that
 * service for a signed-in user.
 */
@RunWith(RobolectricTestRunner::class)
class UserAccountDeepLinkHandlerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Fake store: every getter returns a fixed value except the token, and the validity checks
     * only test for a positive id or a non-blank string.
     */
    private class Session(private val token: String?) : AuthenticationStoreAdapter {
        override fun getToken(context: Context) = token
        override fun getEncryptedToken(context: Context) = token
        override fun getUserId(context: Context) = 7
        override fun getUserId() = 7
        override fun getUserEmail(context: Context): String? = null
        override fun getUserUuid(context: Context): String? = null
        override fun getUserUuid(): String? = null
        override fun isUserIdValid(userID: Int) = userID > 0
        override fun isUserUuidValid(userUuid: String?) = !userUuid.isNullOrBlank()
        override fun isTokenValid(token: String?) = !token.isNullOrBlank()
        override fun getUserFirstName(): String? = null
        override fun getVerifiedPhoneNumbers(context: Context) = emptyList<String>()
    }

    /**
     * Each test builds a fresh handler from the shared application context and the given token.
     */
    private fun handler(token: String?) = UserAccountDeepLinkHandler(context, IsUserSessionValid(Session(token), context))

    @Test
    fun signedInUserOpensTheServiceAccount() = runBlocking {
        val uri = Uri.parse("lorviria://linked-services/user-account?serviceCode=smartlab&source=push")
        val handler = handler("token")
        assertTrue(handler.canHandle(uri))
        val task = handler.buildTaskResult(uri) as DeepLinkTask.NavigationTask
        val intent = (task.navigation as DeepLinkAction.IntentAction).intent!!
        assertEquals("brireno.host.action.open", intent.action)
        // The args are found by scanning every extra rather than by key, so the test does not rely
        // on the extra's name; single fails unless exactly one such value is present.
        val args = intent.extras!!.keySet().map { intent.extras!!.get(it) }
            .filterIsInstance<BrireNoNavigation.ConnectAppByAccountArgs>().single()
        // serviceCode and source from the query string become the two constructor arguments, in
        // that order.
        assertEquals(BrireNoNavigation.ConnectAppByAccountArgs("smartlab", "push"), args)
    }

    @Test
    fun linkWithoutServiceCodeFails() = runBlocking {
        val task = handler("token").buildTaskResult(Uri.parse("lorviria://linked-services/user-account"))
        assertTrue(task is DeepLinkTask.FailureTask)
    }

    @Test
    fun otherLinksAreNotHandled() {
        assertFalse(handler("token").canHandle(Uri.parse("lorviria://linked-services/user-to-connect")))
        // The same path under an https scheme and another host is still refused, so matching
        // depends on more than the path.
        assertFalse(handler("token").canHandle(Uri.parse("https://alertapp.example/linked-services/user-account")))
    }
}
