/*
 * A compound input view that pairs a text field with a send icon, which is faded in and enabled
 * only when the field has content, the text is within the maximum length, and the caller has not
 * disabled sending. Each text change runs refreshControlsState, which may fade the icon, and then
 * reports either a keystroke or stop-typing to the TypingListener. Tapping the icon notifies the
 * click listener, hands the current text to the MessageSendHandler, and then clears the field.
 * setSendMessageHandler must be called before the first send, because the default handler throws.
 * Styling is read from the XML attributes once, during init.
 */
package cl.lorviria.messages.presentation.components

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import cl.lorviria.messages.presentation.components.internal.MessageInputFieldView
import cl.lorviria.messages.presentation.components.styles.MessageInputViewStyle
import cl.lorviria.messages.presentation.components.viewmodels.ViewMessage
import app.ui.binding3.MessageInputBinding

class MessageInputView : ConstraintLayout {

    private lateinit var binding: MessageInputBinding
    private lateinit var style: MessageInputViewStyle

    /**
     * The default handler throws IllegalStateException, so a tap before setSendMessageHandler
     * fails loudly instead of dropping the text.
     */
    private var sendMessageHandler: MessageSendHandler = EMPTY_MESSAGE_SEND_HANDLER
    private var typingListener: TypingListener? = null
    private var onSendButtonClickListener: OnMessageSendButtonClickListener? = null
    /**
     * This is kept so that a new fade can cancel the one still running; otherwise two animators
     * would write alpha at the same time.
     */
    private var currentAnimatorSet: AnimatorSet? = null
    /**
     * This is a caller-controlled gate that is ANDed with the content checks in
     * setSendMessageButtonEnabled, so while it is false the icon stays hidden even when the text
     * is valid.
     */
    private var isSendButtonEnabled: Boolean = true

    interface OnMessageSendButtonClickListener {
        fun onClick()
    }

    interface MessageSendHandler {
        fun sendMessage(messageText: String, message: ViewMessage? = null)
    }

    interface TypingListener {

        fun onKeystroke()
        fun onStopTyping()
    }

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    /**
     * It re-evaluates immediately so the icon fades out at once, even if text is already typed.
     */
    fun disableSendButton() {
        isSendButtonEnabled = false
        refreshControlsState()
    }

    fun enableSendButton() {
        isSendButtonEnabled = true
        refreshControlsState()
    }

    fun getMessageText(): String {
        return binding.inputField.messageText
    }

    fun setMaxMessageLength(maxMessageLength: Int) {
        binding.inputField.setMaxMessageLength(maxMessageLength)
    }

    fun setMessageText(text: String) {
        binding.inputField.messageText = text
    }

    fun setOnSendButtonClickListener(onSendButtonClickListener: OnMessageSendButtonClickListener?) {
        this.onSendButtonClickListener = onSendButtonClickListener
    }

    fun setSendMessageHandler(handler: MessageSendHandler) {
        this.sendMessageHandler = handler
    }

    fun setTypingListener(typingListener: TypingListener?) {
        this.typingListener = typingListener
    }

    private fun animateSendButton(
        toShow: Boolean,
        durationMilliSeconds: Long = 200,
    ) {
        // The new animation starts from the icon's current alpha, so reversing halfway (alpha 0.4)
        // runs from 0.4 to 1 over the full duration instead of jumping.
        currentAnimatorSet?.cancel()

        val toAlpha = if (toShow) 1f else 0f
        currentAnimatorSet = AnimatorSet().apply {
            duration = durationMilliSeconds
            play(ObjectAnimator.ofFloat(binding.sendIcon, "alpha", binding.sendIcon.alpha, toAlpha))
        }.also { it.start() }
    }

    private fun configSendButton() {
        binding.sendIcon.apply {
            style.getSendButtonIcon()?.let { setImageDrawable(it) }
            // The icon starts hidden and disabled to match the empty field;
            // setSendMessageButtonEnabled compares against this isEnabled value, so the first
            // valid text triggers the fade in.
            alpha = 0f
            isEnabled = false
        }
    }

    private fun configSendButtonListener() {
        binding.sendIcon.setOnClickListener {
            onSendButtonClickListener?.onClick()
            // The order matters: sendMessage reads the field's text, so clearing first would hand
            // the handler whatever clearContent leaves behind.
            sendMessage()
            binding.inputField.clearContent()
        }
    }

    private fun configTextInput() {
        binding.inputField.setContentChangeListener(
            contentChangeListener = object : MessageInputFieldView.ContentChangeListener {
                override fun onMessageTextChanged(messageText: String) {
                    refreshControlsState()
                    handleKeyStroke()
                }
            },
        )

        with(binding.inputField) {
            setTextColor(style.getMessageInputTextColor())
            setHintTextColor(style.getMessageInputHintTextColor())
            setTextSizePx(style.getMessageInputTextSize())
            setInputFieldScrollBarEnabled(style.getMessageInputScrollbarEnabled())
            setInputFieldScrollbarFadingEnabled(style.getMessageInputScrollbarFadingEnabled())
            setInputViewPaddingStartPx(style.getMessageInputPaddingStart())
            setInputViewPaddingEndPx(style.getMessageInputPaddingEnd())
        }
    }

    private fun handleKeyStroke() {
        // Every change that leaves text fires onKeystroke, and a change that empties the field,
        // such as deleting the last character, fires onStopTyping.
        if (binding.inputField.messageText.isNotEmpty()) typingListener?.onKeystroke() else typingListener?.onStopTyping()
    }

    private fun init(
        context: Context,
        attrs: AttributeSet? = null,
    ) {
        // The binding and style must exist before the config calls below, because each of them
        // reads binding or style.
        binding = MessageInputBinding.inflate(LayoutInflater.from(context), this, true)
        style = MessageInputViewStyle(context, attrs)

        configTextInput()
        configSendButton()
        configSendButtonListener()
    }

    private fun refreshControlsState() {
        val hasContent = binding.inputField.hasContent()
        val maxMessageLengthExceeded = binding.inputField.isMaxMessageLengthExceeded()
        setSendMessageButtonEnabled(hasContent && !maxMessageLengthExceeded)
    }

    private fun sendMessage(messageToEdit: ViewMessage? = null) {
        sendMessageHandler.sendMessage(binding.inputField.messageText, messageToEdit)
    }

    private fun setSendMessageButtonEnabled(enabled: Boolean) {
        // Example: the text is present and under the limit (enabled = true), but disableSendButton
        // was called, so the result is false and the icon fades out.
        val isSendButtonEnabledInternal = enabled && isSendButtonEnabled
        // Returning early when nothing changes avoids restarting the fade on every keystroke while
        // the state stays the same.
        if (binding.sendIcon.isEnabled == isSendButtonEnabledInternal) return

        animateSendButton(toShow = isSendButtonEnabledInternal)
        binding.sendIcon.isEnabled = isSendButtonEnabledInternal
    }

    private companion object {
        val EMPTY_MESSAGE_SEND_HANDLER = object : MessageSendHandler {
            override fun sendMessage(messageText: String, message: ViewMessage?) {
                throw IllegalStateException("MessageInputView#messageSendHandler needs to be configured to send messages")
            }
        }
    }
}
