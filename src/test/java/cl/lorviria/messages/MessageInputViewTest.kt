package cl.lorviria.messages

import android.view.View
import androidx.test.core.app.ApplicationProvider
import cl.lorviria.messages.presentation.components.MessageInputView
import cl.lorviria.messages.presentation.components.viewmodels.ViewMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The chat's input: send is enabled only for non-blank text within the length limit;
 * sending hands the text over and clears the field.
 */
@RunWith(RobolectricTestRunner::class)
class MessageInputViewTest {
    private val view = MessageInputView(ApplicationProvider.getApplicationContext())
    private val sendIcon: View get() = view.findViewById(res.ScreenIdRes.sendIcon)

    @Test
    fun sendIsEnabledOnlyForTextWithinTheLimitAndSendingClearsTheField() {
        val sent = mutableListOf<String>()
        view.setSendMessageHandler(object : MessageInputView.MessageSendHandler {
            override fun sendMessage(messageText: String, message: ViewMessage?) {
                sent += messageText
            }
        })
        view.setMaxMessageLength(5)

        view.setMessageText("   ")
        assertFalse(sendIcon.isEnabled)
        view.setMessageText("toolong")
        assertFalse(sendIcon.isEnabled)
        view.setMessageText("hola")
        assertTrue(sendIcon.isEnabled)

        sendIcon.performClick()
        assertEquals(listOf("hola"), sent)
        assertEquals("", view.getMessageText())
        assertFalse(sendIcon.isEnabled)
    }
}
