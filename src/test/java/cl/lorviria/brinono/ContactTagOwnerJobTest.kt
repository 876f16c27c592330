package cl.lorviria.brinono

import android.app.Activity
import android.view.View
import cl.lorviria.messages.presentation.MessagesActivity
import cl.lorviria.messages.presentation.components.MessageInputView
import cl.lorviria.panicbuttonandroid.app.jobs.SignedInApp
import cl.lorviria.shared.data.security.CryptKeyStore
import com.google.firebase.firestore.FirebaseFirestore
import encryption.SafeStringCrypto
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import screenres.ScreenIdRes
import java.net.URLEncoder

/**
 * A finder opens the contact-owner link of a tag's page (lorviria://safetag/contact-owner/…,
 * its data encrypted with the app's link key): the chat with the tag's owner opens, its room got
 * from the backend's safe-tag contact call, with the tag's message written in; sent, it lands in that room.
 */
@RunWith(RobolectricTestRunner::class)
class ContactTagOwnerJobTest {
    private val app = SignedInApp()

    @After
    fun stop() = app.stop()

    private fun contactLink(ownerUuid: String): String {
        val data = """{"userUuid":"$ownerUuid","defaultMessage":"I found your keys"}"""
        val sealed = SafeStringCrypto.factory.create()
            .encryptStringSync(URLEncoder.encode(data, "UTF-8"), CryptKeyStore.Factory.create().currentKey)!!
        return "lorviria://safetag/contact-owner/$sealed"
    }

    @Test
    fun theContactLinkOpensAChatWithTheTagOwner() {
        app.start("+56955550020")
        val owner = app.post("/new-phone-account", """{"phone":"56955550021","first_name":"Bea"}""").get("uuid").asString
        app.openLink<Activity>(contactLink(owner))
        val chat = app.launch<MessagesActivity>(app.nextStarted("messages.action.open")).get()
        assertTrue(app.waitFor { !chat.findViewById<View>(ScreenIdRes.vProgressLoadingDrawer).isShown })
        assertTrue("Bea" in app.texts(chat.window.decorView))
        // The tag's message for finders comes written in the input; the finder sends it.
        assertTrue(app.waitFor { "I found your keys" in app.texts(chat.findViewById<MessageInputView>(ScreenIdRes.vInputBar)) })
        chat.findViewById<View>(res.ScreenIdRes.sendIcon).performClick()
        val room = app.post("/messages/direct-messages/contact-safetag-owner", """{"safetagOwnerUuid":"$owner"}""")
            .getAsJsonObject("room")["id"].asString
        assertTrue(app.waitFor {
            FirebaseFirestore.getInstance().collection("messagesProd").whereEqualTo("room", room).get().result.documents.isNotEmpty()
        })
        assertEquals("I found your keys", FirebaseFirestore.getInstance().collection("messagesProd").whereEqualTo("room", room)
            .get().result.documents.single().let { (it.get("content") as Map<*, *>)["text"] })
    }
}
